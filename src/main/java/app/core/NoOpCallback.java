package app.core;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import de.daldazo.dmplib.model.guide_inform.Destination;

import retrofit2.Response;

/**
 * Callback implementation with no behaviour of its own. One stateless shared instance serves every
 * delete whose response is ignored, so no per-call allocation is needed.
 */
final class NoOpCallback extends Lambda implements Function1 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    NoOpCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object response) {
        handleResponse((Response) response);
        return Unit.INSTANCE;
    }

    // The result is ignored.
    public final void handleResponse(Response<Destination> response) {
    }
}

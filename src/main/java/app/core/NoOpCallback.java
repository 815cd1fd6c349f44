package app.core;

import app.core.Z0QMzblxgR;
import app.core.mkIu9Lafrt;
import app.core.qlMIVv98en;

import retrofit2.Response;

/**
 * Callback implementation with no behaviour of its own. One stateless shared instance serves every
 * delete whose response is ignored, so no per-call allocation is needed.
 */
final class NoOpCallback extends Z0QMzblxgR implements mkIu9Lafrt {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    NoOpCallback() {
        super(1);
    }

    @Override
    public Object dG4XlsXYvK(Object response) {
        handleResponse((Response) response);
        return qlMIVv98en.dG4XlsXYvK;
    }

    // The result is ignored.
    public final void handleResponse(Response<Destination> response) {
    }
}

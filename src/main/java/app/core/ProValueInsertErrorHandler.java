/*
 * Singleton one-argument callback that ProValuesMonitor passes to ProValue inserts; when invoked
 * with an exception, it logs a fixed error message under the monitor's tag and returns Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProValueInsertErrorHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
    public static final ProValueInsertErrorHandler instance = new ProValueInsertErrorHandler();

    ProValueInsertErrorHandler() {
        // Declares an arity of one for Kotlin's Lambda base, which matches Function1.
        super(1);
    }

    @Override
    public Unit invoke(Exception exception) {
        logInsertError(exception);
        return Unit.INSTANCE;
    }

    public final void logInsertError(Exception exception) {
        String tag = ProValuesMonitor.getTag();
        AppLogger.error(tag, "Error while inserting ProValue into database");
    }
}

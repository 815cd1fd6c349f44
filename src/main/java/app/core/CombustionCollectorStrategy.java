package app.core;

import de.daldazo.pdu.model.CarData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Data collection for a combustion car: the configured requests are sent once each, in order, and
 * every response goes to the callback.
 */
public final class CombustionCollectorStrategy extends ADataCollectorStrategy {
    public CombustionCollectorStrategy(String vin, Function1<? super CarData, Unit> carDataCallback, int maxPicks, ConfigSection[] configurations) {
        super(vin, carDataCallback, maxPicks, configurations);
    }
}

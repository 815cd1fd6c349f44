/*
 * Chooses the data-collection strategy for a vehicle. It returns either a general collector,
 * picked by whether the callback reports an electric vehicle, or a state-of-charge collector built
 * from a config section looked up by VIN. The callback is queried on every call, so the choice
 * follows its current answer.
 */
package app.core;

import de.daldazo.pdu.model.CarData;
import de.daldazo.pdu.util.DataCollectorConfigProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StrategyProvider {
    private final IIsElectricVehicleCallback callback;

    static {
        new Companion(null);
    }

    public StrategyProvider(IIsElectricVehicleCallback callback) {
        super();
        this.callback = callback;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final ADataCollectorStrategy provideDataCollectorStrategy(String vin, Function1<? super CarData, Unit> carDataCallback, ConfigSection... configurations) {
        if (this.callback.isElectricVehicle()) {
            return new ElectroCollectorStrategy(vin, carDataCallback, 1, configurations);
        }
        return new CombustionCollectorStrategy(vin, carDataCallback, 1, configurations);
    }

    public final ADataCollectorStrategy provideStateOfChargeStrategy(String vin) {
        // The lookup with false is tried first; only when it yields null is the lookup repeated
        // with true, which the log text describes as fetching.
        ConfigSection configSection = DataCollectorConfigProvider.INSTANCE.findCollectorConfig(vin, false);
        if (configSection == null) {
            VwcLogger.Companion.logWtf("pdulib", "StateOfChargeConfig was null, fetching...");
            configSection = DataCollectorConfigProvider.INSTANCE.findCollectorConfig(vin, true);
            if (configSection == null) {
                VwcLogger.Companion.logWtf("pdulib", "StateOfChargeConfig was null after fetching, continue with normal collection");
            }
        }
        // If both lookups return null, the array still holds one null element, and the strategy is
        // built anyway.
        return new StateOfChargeStrategy(vin, 1, new ConfigSection[]{configSection});
    }
}

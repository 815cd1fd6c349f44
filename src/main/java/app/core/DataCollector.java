package app.core;

import java.util.LinkedList;

public abstract class DataCollector implements ISchedulerStrategy {
    private final String carVin;
    private final CallbackFunction<CarData, CallbackResult> carDataCallback;
    private final int dataType;

    private final LinkedList<PickedItem> configuredPicks = new LinkedList<>();

    private final String logTag = "DataCollection";

    /**
     * Null sections and sections whose requests are null are skipped. Every request becomes one
     * PickedItem, in array order.
     */
    public DataCollector(String vin, CallbackFunction<? super CarData, CallbackResult> carDataCallback, int dataType, ConfigSection[] configurations) {
        ParamChecks.checkNotNull(vin, "vin");
        ParamChecks.checkNotNull(carDataCallback, "carDataCallback");
        ParamChecks.checkNotNull(configurations, "configurations");
        this.carVin = vin;
        // The callback accepts a supertype of CarData, so invoking it with CarData is sound.
        this.carDataCallback = (CallbackFunction<CarData, CallbackResult>) carDataCallback;
        this.dataType = dataType;
        for (ConfigSection configSection : configurations) {
            if ((configSection != null ? configSection.getRequests() : null) != null) {
                for (ScheduleRequest scheduleRequest : configSection.getRequests()) {
                    this.configuredPicks.add(new PickedItem(scheduleRequest));
                }
            }
        }
    }

    protected final int getDataType() {
        return this.dataType;
    }

    protected final String getVin() {
        return this.carVin;
    }

    @Override // app.core.ISchedulerStrategy
    public boolean isEnabled() {
        return true;
    }

    /**
     * Returns the live list, so changes to it affect hasNoPicks.
     */
    public final LinkedList<PickedItem> getConfiguredPicks() {
        return this.configuredPicks;
    }

    @Override // app.core.ISchedulerStrategy
    public boolean hasNoPicks() {
        return this.configuredPicks.isEmpty();
    }

    @Override // app.core.ISchedulerStrategy
    public void finish() {
        ISchedulerStrategy.DefaultImpls.finish(this);
    }

    @Override // app.core.ISchedulerStrategy
    public void onDataReceived(long id, PduResponseWithInt pduResponseWithInt, PickedItem originalPicked) {
        ParamChecks.checkNotNull(originalPicked, "originalPicked");
        if (pduResponseWithInt == null) {
            this.carDataCallback.invoke(null);
        } else {
            this.carDataCallback.invoke(CarData.Companion.create(pduResponseWithInt, originalPicked, this.logTag + id, this.carVin));
        }
    }
}

/*
 * Hands out the schedule requests of a car's configuration sections to a scheduler in small
 * batches and turns each response into a CarData value for a callback. The constructor flattens
 * every section's requests into one queue. pickItems then takes batches off the front of that
 * queue, and shouldStop reports true once the queue is empty. Each call to onResponse invokes the
 * callback exactly once, with null when there is no response.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import de.daldazo.pdu.model.CarData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ADataCollectorStrategy implements ISchedulerStrategy {
    private final String carVin;
    private final Function1<CarData, Unit> carDataCallback;
    private final int dataType;

    /**
     * Pending picks in configuration order. The list only shrinks as pickItems pops from the
     * front, and getConfiguredPicks hands out this same live list rather than a copy.
     */
    private final LinkedList<PickedItem> configuredPicks = new LinkedList<>();

    private final String logTag = "DataCollection";

    public ADataCollectorStrategy(String vin, Function1<? super CarData, Unit> carDataCallback, int dataType, ConfigSection[] configurations) {
        Intrinsics.checkNotNullParameter(vin, "vin");
        Intrinsics.checkNotNullParameter(carDataCallback, "carDataCallback");
        Intrinsics.checkNotNullParameter(configurations, "configurations");
        this.carVin = vin;
        this.carDataCallback = (Function1<CarData, Unit>) carDataCallback;
        this.dataType = dataType;
        // Null sections and sections whose requests are null are skipped. For example, sections [A
        // with 2 requests, null, B with 1] queue A1, A2, B1.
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
    public boolean shouldProceedOnError() {
        return true;
    }

    public final LinkedList<PickedItem> getConfiguredPicks() {
        return this.configuredPicks;
    }

    /**
     * Takes the next picks off the configured list, at most as many as the constructor's count
     * (1 for every strategy the provider makes).
     */
    @Override // app.core.ISchedulerStrategy
    public List<PickedItem> pickItems() {
        List<PickedItem> picks = new ArrayList<>();
        // For example, a dataType of 1 with three queued picks returns one pick on each of three
        // calls and an empty list after that.
        while (picks.size() < this.dataType && !this.configuredPicks.isEmpty()) {
            picks.add(this.configuredPicks.pop());
        }
        return picks;
    }

    @Override // app.core.ISchedulerStrategy
    public boolean shouldStop() {
        return this.configuredPicks.isEmpty();
    }

    @Override // app.core.ISchedulerStrategy
    public void reset() {
        // Only the interface default runs here. That default cannot reach the private queue, so a
        // reset does not refill picks that were already taken.
        ISchedulerStrategy.super.reset();
    }

    @Override // app.core.ISchedulerStrategy
    public void onResponse(long id, PduResponseWithInt pduResponseWithInt, PickedItem originalPicked) {
        Intrinsics.checkNotNullParameter(originalPicked, "originalPicked");
        if (pduResponseWithInt == null) {
            // A missing response still reaches the callback, so the callback sees one call per
            // onResponse either way.
            this.carDataCallback.invoke(null);
        } else {
            // The log tag gets the request id appended; id 7 gives "DataCollection7".
            this.carDataCallback.invoke(CarData.Companion.create(pduResponseWithInt, originalPicked, this.logTag + id, this.carVin));
        }
    }
}

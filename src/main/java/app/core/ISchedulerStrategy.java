package app.core;

import java.util.List;

/**
 * What a scheduler runs: it picks the requests to send next, hears each response, and tells the
 * scheduler when to stop and whether to go on after an error.
 */
public interface ISchedulerStrategy {

    /** Called once when the strategy is started. */
    default void start() {
    }

    /** The requests to send next; empty when nothing is to be sent now. */
    List<PickedItem> pickItems();

    /** The response (null when none could be read) to a picked item. */
    void onResponse(long schedulerStartTime, PduResponseWithInt response, PickedItem originalPicked);

    boolean shouldStop();

    boolean shouldProceedOnError();

    /** Called when sending failed, before the scheduler asks {@link #shouldProceedOnError()}. */
    default void reset() {
    }

    /** True while the strategy is in the middle of work that should not be interrupted. */
    default boolean isBusy() {
        return false;
    }
}

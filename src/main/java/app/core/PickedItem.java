package app.core;

/**
 * A request a scheduler strategy has picked to be sent: the request, the time it was sent (epoch
 * milliseconds, set by the scheduler) and how often it has been tried.
 */
public final class PickedItem {
    private final ScheduleRequest request;
    private long time;
    private int attempts;

    public PickedItem(ScheduleRequest request) {
        this.request = request;
    }

    public ScheduleRequest getRequest() {
        return request;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }
}

package app.core;

/**
 * The kind of scheduler strategy that identifies the car's control units (the tingel tour). A
 * running tour is not interrupted by other strategies.
 */
public interface TourStrategy extends ISchedulerStrategy {
}

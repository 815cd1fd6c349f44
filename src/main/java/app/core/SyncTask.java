/*
 * Value holder with three constructors: a named entry with a start time, a ChallengeLevel or a
 * Challenge, each with a priority and timestamp. Fields a constructor leaves unset keep their
 * defaults of null or zero, and there are no setters.
 */
package app.core;

public class SyncTask {
	private String name;
	/**
	 * The -1 default never survives construction, since every constructor assigns priority.
	 */
	private int priority = -1;
	private ChallengeLevel vehicle;
	private Challenge trip;
	private long timestamp;
	private long startTime;

	public SyncTask(long startTime, String name, int priority, long timestamp) {
		this.startTime = startTime;
		this.name = name;
		this.priority = priority;
		this.timestamp = timestamp;
	}

	public SyncTask(ChallengeLevel vehicle, int priority, long timestamp) {
		this.vehicle = vehicle;
		this.priority = priority;
		this.timestamp = timestamp;
	}

	public SyncTask(Challenge trip, int priority, long timestamp) {
		this.trip = trip;
		this.priority = priority;
		this.timestamp = timestamp;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getName() {
		return name;
	}

	public int getPriority() {
		return priority;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public Challenge getTrip() {
		return trip;
	}

	public ChallengeLevel getVehicle() {
		return vehicle;
	}
}

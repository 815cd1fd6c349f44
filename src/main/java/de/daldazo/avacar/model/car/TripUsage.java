/*
 * Records one amount that came from a trip, a challenge or a usage, along with its name, source
 * name, start time, sequence and label. Each instance also has a local id and a remote id that
 * doubles as the server id. The source kind follows from which ids are non-negative: the ids start
 * at -1, and isTrip and isChallenge test them with >= 0. Equality and hash code use only the local
 * id.
 */
package de.daldazo.avacar.model.car;

import java.util.UUID;

import app.core.HasId;
import de.daldazo.avacar.persistence.IdentifiableEntity;

/**
 * Stores an amount that comes from a trip, a challenge or a usage
 */
public class TripUsage implements IdentifiableEntity, HasId {
    private long tripUsageId;
    private long challengeId = -1;
    private long usageId = -1;
    private long tripId = -1;
    private String name;
    private String sourceName;
    private long startTime = -1;
    private int amount;
    private int sequence;
    private String label;
    private long remoteId = -1;

    public TripUsage() {
    }

    /**
     * Fills label with a random UUID string, so each instance built this way gets its own label.
     * tripId arrives as an int and is widened to long.
     */
    public TripUsage(int tripId, long usageId, int amount, long challengeId, long startTime) {
        this(tripId, usageId, amount, challengeId, startTime, UUID.randomUUID().toString());
    }

    /**
     * Leaves name, sourceName, sequence and remoteId at their defaults, so remoteId stays -1.
     */
    public TripUsage(int tripId, long usageId, int amount, long challengeId, long startTime, String label) {
        this.tripId = tripId;
        this.usageId = usageId;
        this.amount = amount;
        this.challengeId = challengeId;
        this.startTime = startTime;
        this.label = label;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getUsageId() {
        return usageId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getChallengeId() {
        return challengeId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public boolean isChallenge() {
        // An id of 0 counts as a challenge; only negative values, such as the default -1, mean no
        // challenge.
        return challengeId >= 0;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setChallengeId(long challengeId) {
        this.challengeId = challengeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getRemoteId() {
        return remoteId;
    }

    /** The backend's id of this score is its remote id. */
    @Override
    public long getServerId() {
        return remoteId;
    }

    /**
     * Writes the same field as setRemoteId, so whichever of the two setters runs last decides the
     * stored value.
     */
    @Override
    public void setServerId(long serverId) {
        this.remoteId = serverId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public void setId(long id) {
        this.tripUsageId = id;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TripUsage.class != o.getClass()) return false;
        TripUsage that = (TripUsage) o;
        return tripUsageId == that.tripUsageId;
    }

    @Override
    public long getId() {
        return tripUsageId;
    }

    public long getTripId() {
        return tripId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit local id into 32 bits by XOR-ing its high and low halves. It stays
        // consistent with equals, which also compares only tripUsageId.
        return (int) (tripUsageId ^ (tripUsageId >>> 32));
    }

    public boolean isTrip() {
        return tripId >= 0;
    }

    public int getSequence() {
        return sequence;
    }

    public void setUsageId(long usageId) {
        this.usageId = usageId;
    }

    public int getAmount() {
        return amount;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // A trip takes precedence over a challenge when both ids are non-negative. For example,
        // amount 50 with tripId 3 and challengeId 7 prints "50 from trip". With neither id set it
        // prints "50 from usage", whatever usageId holds.
        return amount + " from " + (isTrip() ? "trip" : isChallenge() ? "challenge" : "usage");
    }
}

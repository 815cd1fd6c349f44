/*
 * Stores a minimum and a maximum bound for one integer level, with a local id and a version
 * number. Both bounds start at -1 and have their own setters. Nothing here checks that the minimum
 * stays at or below the maximum: setting a maximum of 10 while the minimum is 20 is accepted as
 * is. Callers that need an ordered range must keep it themselves.
 */
package de.daldazo.avacar.model.car;

import java.io.Serializable;

import de.daldazo.avacar.persistence.IdentifiableEntity;

/**
 * A range (min, max) for a level.
 */
public class Threshold implements Serializable, IdentifiableEntity {

    /* ***********************************************************
     * member
     * ***********************************************************/
    /** id of threshold */
    private long thresholdId;
    /** level */
    private int level;
    /** min. value */
    private long minimum = -1;
    /** max. value */
    private long maximum = -1;
    /** version of this entity */
    private int version;

    public int getLevel() {
        return level;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setMaximum(long maximum) {
        this.maximum = maximum;
    }

    public long getMinimum() {
        return minimum;
    }

    public void setMinimum(long minimum) {
        this.minimum = minimum;
    }

    public long getMaximum() {
        return maximum;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void setId(long id) {
        this.thresholdId = id;
    }

    @Override
    public long getId() {
        return thresholdId;
    }

    public int getVersion() {
        return version;
    }

}

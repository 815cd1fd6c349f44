/*
 * Entity for one smooth drive rating band: a from and to bound, a value, a sensitivity and a
 * terrain criterion, with an id from IdentifiableEntity.
 */
package de.daldazo.avacar.model.car;

import app.core.SmoothDriveCriterion;

import de.daldazo.avacar.persistence.IdentifiableEntity;

public class SmoothDriveCriteria implements IdentifiableEntity {

    private long recordId;
    /**
     * Boxed so they stay null after the no-argument constructor.
     */
    private Double from;
    private Double to;
    private Integer value;
    /**
     * Neither value constructor sets this or terrain, leaving 0 and null.
     */
    private int sensitivity;
    private SmoothDriveCriterion terrain;

    public SmoothDriveCriteria() {
    }

    /**
     * Widens the ints, so (0, 50, 3) stores 0.0 and 50.0.
     */
    public SmoothDriveCriteria(int from, int to, int value) {
        this.from = Double.valueOf(from);
        this.to = Double.valueOf(to);
        this.value = value;
    }

    /**
     * Null bounds pass through unchanged.
     */
    public SmoothDriveCriteria(Double from, Double to, int value) {
        this.from = from;
        this.to = to;
        this.value = value;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setTo(Double to) {
        this.to = to;
    }

    public SmoothDriveCriterion getTerrain() {
        return terrain;
    }

    public Double getFrom() {
        return from;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    @Override
    public void setId(long localId) {
        this.recordId = localId;
    }

    public void setFrom(Double from) {
        this.from = from;
    }

    /**
     * Accepts null here, though both value constructors take a primitive int.
     */
    public void setValue(Integer value) {
        this.value = value;
    }

    public void setTerrain(SmoothDriveCriterion terrain) {
        this.terrain = terrain;
    }

    @Override
    public long getId() {
        return recordId;
    }

    public Double getTo() {
        return to;
    }

    public Integer getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Leaves out id, sensitivity and terrain; there is no equals override, so instances
        // compare by identity.
        return "SmoothDriveCriteria{" + "from=" + from + ", to=" + to + ", value=" + value + '}';
    }
}

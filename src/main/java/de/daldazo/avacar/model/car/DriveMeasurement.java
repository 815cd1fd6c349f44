/*
 * Holds one sampled reading of a drive as a mutable bean: position, heading, speed, engine and
 * temperature values, plus status flags, a label, a note and a source name, all filled through
 * setters and read through getters. Identity comes only from the id set through the HasId and
 * IdentifiableEntity contracts, and equals and hashCode both use it alone. tripId, timestamp and
 * sequence start at -1 rather than Java's default 0, and note starts as an empty string rather
 * than null.
 */
package de.daldazo.avacar.model.car;

import app.core.HasId;
import de.daldazo.avacar.persistence.IdentifiableEntity;

public class DriveMeasurement implements IdentifiableEntity, HasId {

	private double pressure;
	private double heading;
	private double latitude;
	private double longitude;
	private double altitude;
	private double velocity;
	private double acceleration;
	private String unit;
	private double distance;
	private double rpm;
	private double throttle;
	private double coolant;
	private boolean valid;
	private double intakeTemp;
	private double oilTemp;
	private boolean smooth;
	private double fuelLevel;
	private String label;
	private int gear;
	private boolean flagged;
	/**
	 * Starts as an empty string, so getNote returns "" rather than null until setNote is called;
	 * setNote stores whatever it is given, null included.
	 */
	private String note = "";
	private long id;
	private double turboSpeed;
	private String sourceName;
	/**
	 * Stays -1 until setTripId is called, and getTripId returns it unchanged, so callers see -1
	 * for a reading not yet given a trip.
	 */
	private long tripId = -1;
	private boolean snapped;
	private long timestamp = -1;
	/**
	 * Like timestamp, stays -1 until its setter runs, so an unset sequence is told apart from a
	 * real sequence of 0.
	 */
	private long sequence = -1;

	public void setHeading(double heading) {
		this.heading = heading;
	}

	public double getPressure() {
		return pressure;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public void setLatitude(double posx) {
		this.latitude = posx;
	}

	public boolean isSmooth() {
		return this.smooth;
	}

	public double getThrottle() {
		return throttle;
	}

	public void setPressure(double pressure) {
		this.pressure = pressure;
	}

	public boolean isSnapped() {
		return snapped;
	}

	public String getSourceName() {
		return sourceName;
	}

	/**
	 * Only getter for the velocity field, which setVelocity writes.
	 */
	public double getVelocity2() {
		return velocity;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getNote() {
		return note;
	}

	public void setFuelLevel(double fuelLevel) {
		this.fuelLevel = fuelLevel;
	}

	public void setTripId(long tripId) {
		this.tripId = tripId;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public boolean isValid() {
		return valid;
	}

	public double getIntakeTemp() {
		return intakeTemp;
	}

	public void setVelocity(double speed) {
		this.velocity = speed;
	}

	public double getTurboSpeed() {
		return turboSpeed;
	}

	public double getRpm() {
		return rpm;
	}

	public void setThrottle(double throttle) {
		this.throttle = throttle;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setTurboSpeed(double trbSpd) {
		this.turboSpeed = trbSpd;
	}

	public long getSequence() {
		return sequence;
	}

	public String getLabel() {
		return label;
	}

	public double getAcceleration() {
		return acceleration;
	}

	public void setCoolant(double coolant) {
		this.coolant = coolant;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public long getTripId() {
		return tripId;
	}

	public void setAcceleration(double acceleration) {
		this.acceleration = acceleration;
	}

	public void setGear(int gear) {
		this.gear = gear;
	}

	@Override
    public void setId(long id) {
        this.id = id;
    }

	public void setNote(String note) {
		this.note = note;
	}

	public void setSnapped(boolean snapped) {
		this.snapped = snapped;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// DriveMeasurement even with the same id.
		if (getClass() != obj.getClass())
			return false;

		DriveMeasurement other = (DriveMeasurement) obj;
		// Every other field is ignored: two readings with the same id but different positions or
		// sensor values are equal.
		if (id != other.id)
			return false;

		return true;
	}

	@Override
    public long getId() {
		return this.id;
	}

	public double getOilTemp() {
		return oilTemp;
	}

	public void setIntakeTemp(double intakeTemp) {
		this.intakeTemp = intakeTemp;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int by XOR-ing its high and low halves, matching equals by
		// using only id; for id 2^32 + 5 the halves are 1 and 5, giving 4.
		return (int) (id ^ (id >>> 32));
	}

	public String getUnit() {
		return unit;
	}

	public double getHeading() {
		return heading;
	}

	public void setLongitude(double posy) {
		this.longitude = posy;
	}

	public double getFuelLevel() {
		return fuelLevel;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setSourceName(String caller) {
		this.sourceName = caller;
	}

	public void setSmooth(boolean smooth) {
		this.smooth = smooth;
	}

	public boolean hasPosition() {
		// Both coordinates must be non-zero; a reading with latitude exactly 0 and longitude 13.4
		// returns false, as does one still at the default 0, 0.
		if (latitude != 0 && longitude != 0) {
			return true;
		}
		return false;
	}

	public double getCoolant() {
		return coolant;
	}

	public void setOilTemp(double oilTemp) {
		this.oilTemp = oilTemp;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getGear() {
		return gear;
	}

	public void setRpm(double rpm) {
		this.rpm = rpm;
	}

	public double getDistance() {
		return distance;
	}
}

/*
 * Holds one reading with a wider set of engine values (turbo speed and pressure, exhaust and
 * intake temperatures, absolute and relative throttle, odometer) as a mutable bean filled through
 * setters after the no-argument constructor. As in DriveMeasurement, identity is the id alone:
 * equals and hashCode both read it through getId, so readings with the same id compare equal
 * whatever their sensor values. It carries a tripId that starts at -1 and a separate trackId that
 * starts at 0, and nothing here links the two.
 */
package de.daldazo.avacar.model.car;

import app.core.HasId;
import de.daldazo.avacar.persistence.IdentifiableEntity;

public class SmoothDriveMeasurement implements IdentifiableEntity, HasId {
	private long id;
	private long tripId = -1;
	private double longitude;
	private double latitude;
	private double heading;
	private double acceleration;
	private double speed;
	/**
	 * Starts at 0, unlike the -1 default DriveMeasurement uses, so an unset timestamp reads as 0
	 * here.
	 */
	private long timestamp;
	private double rpm;
	private double coolant;
	private boolean isSmooth;
	private boolean snapped = false;
	private double oilTemp;
	private double turboBoosterPressure;
	private double turboBoosterSpeed;
	private double exhaustTemp;
	private double intakeAirTemp;

	private double throttleAbs;
	private double throttleRel;
	private double fuelLevel;
	/**
	 * Separate from tripId and left at 0 until setTrackId is called.
	 */
	private long trackId;
	private double odometer;

	public double getFuelLevel() {
		return fuelLevel;
	}

	public void setOilTemp(double oilTemp) {
		this.oilTemp = oilTemp;
	}

	public double getTurboBoosterSpeed() {
		return turboBoosterSpeed;
	}

	public double getIntakeAirTemp() {
		return intakeAirTemp;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getThrottleRel() {
		return throttleRel;
	}

	public void setTurboBoosterPressure(double turboBoosterPressure) {
		this.turboBoosterPressure = turboBoosterPressure;
	}

	public double getThrottleAbs() {
		return throttleAbs;
	}

	public void setThrottleRel(double throttleRel) {
		this.throttleRel = throttleRel;
	}

	public double getAcceleration() {
		return acceleration;
	}

	public void setHeading(double heading) {
		this.heading = heading;
	}

	public void setTripId(long tripId) {
		this.tripId = tripId;
	}

	public void setOdometer(double odometer) {
		this.odometer = odometer;
	}

	/**
	 * Leaves every field at its declared default; callers fill the reading through the setters
	 * afterwards.
	 */
	public SmoothDriveMeasurement() {

	}

	public void setSnapped(boolean snapped) {
		this.snapped = snapped;
	}

	public double getOilTemp() {
		return oilTemp;
	}

	public void setRpm(double rpm) {
		this.rpm = rpm;
	}

	public boolean hasPosition() {
		// Same rule as DriveMeasurement: true only when both coordinates are non-zero, so a fresh
		// instance at 0, 0 reports no position.
		if (latitude != 0 && longitude != 0) {
			return true;
		}
		return false;
	}

	public double getRpm() {
		return rpm;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTurboBoosterSpeed(double turboBoosterSpeed) {
		this.turboBoosterSpeed = turboBoosterSpeed;
	}

	public boolean isSnapped() {
		return snapped;
	}

	public double getTurboBoosterPressure() {
		return turboBoosterPressure;
	}

	public double getHeading() {
		return heading;
	}

	public void setCoolant(double coolant) {
		this.coolant = coolant;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTripId() {
		return tripId;
	}

	public void setAcceleration(double acceleration) {
		this.acceleration = acceleration;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public void setSmooth(boolean isSmooth) {
		this.isSmooth = isSmooth;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see Object#equals(Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so a subclass instance never equals a SmoothDriveMeasurement.
		if (getClass() != obj.getClass())
			return false;
		SmoothDriveMeasurement other = (SmoothDriveMeasurement) obj;
		// Compares only the id, read through getId, which hashCode also uses, keeping the two
		// consistent.
		if (getId() != other.getId())
			return false;
		return true;
	}

	@Override
	public long getId() {
		return this.id;
	}

	public double getLatitude() {
		return this.latitude;
	}

	public double getLongitude() {
		return this.longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// XOR of the id's upper and lower 32 bits; for id 7 the upper half is 0 and the result is
		// 7.
		return (int) (getId() ^ (getId() >>> 32));
	}

	public boolean isSmooth() {
		return isSmooth;
	}

	public double getSpeed() {
		return speed;
	}

	public void setThrottleAbs(double throttleAbs) {
		this.throttleAbs = throttleAbs;
	}

	public double getCoolant() {
		return coolant;
	}

	public void setExhaustTemp(double exhaustTemp) {
		this.exhaustTemp = exhaustTemp;
	}

	public void setTrackId(long trackId) {
		this.trackId = trackId;
	}

	public double getExhaustTemp() {
		return exhaustTemp;
	}

	public void setIntakeAirTemp(double intakeTemp) {
		// Writes intakeAirTemp, the field getIntakeAirTemp returns.
		intakeAirTemp = intakeTemp;
	}

	public double getLongitude2() {
		// Returns the same longitude field as getLongitude.
		return longitude;
	}

	public void setFuelLevel(double fuelLevel) {
		this.fuelLevel = fuelLevel;
	}

	@Override
	public String toString() {
		// Builds a one-line summary of the reading; heading, fuelLevel and odometer do not appear
		// in it.
		return "SmoothDriveMeasurement{id=" + id + ", tripId=" + trackId + ", timestamp=" + timestamp
				+ ", latitude=" + latitude + ", longitude=" + longitude + ", rpm=" + rpm + ", acceleration=" + acceleration
				+ ", coolant=" + coolant
				+ ", isSmooth=" + isSmooth +
				", speed=" + speed
				+ ", snapped=" + snapped + ", oilTemp=" + oilTemp + ", turboBoosterPressure=" + turboBoosterPressure
				+ ", turboBoosterSpeed=" + turboBoosterSpeed
				+ ", exhaustTemp=" + exhaustTemp + ", intakeAirTemp=" + intakeAirTemp + ", throttleAbs="
				+ throttleAbs + ", throttleRel=" + throttleRel + "}";
	}

	public long getTrackId() {
		return trackId;
	}
}

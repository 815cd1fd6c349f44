/*
 * Holds the persisted state of one automatic service lead. That state covers whether the lead is
 * activated, whether the service partner was contacted, the related timestamps and the card and
 * dialog display flags. Callers change the flags through setters, and isDialogDue combines two of
 * them. reset clears the contact-related state but keeps id, name, the activation flag and times,
 * the service partner id and lastSyncTime.
 */
package de.daldazo.avacar.model.car;

import app.core.HasId;
import de.daldazo.avacar.persistence.IdentifiableEntity;

public class AutomaticServiceLead implements IdentifiableEntity, HasId {

	private long id;

	private String name = "";
	private boolean activated;
	private boolean contacted = false;
	private long lastBackendTransmitionTime;
	private String servicePartnerKvpsId;
	private long activationTime;
	private long deactivationTime;
	private long contactFavouriteSPTime;
	/**
	 * -1 means no service interval timestamp has been recorded yet, and reset puts this same value
	 * back rather than 0.
	 */
	private long lastServiceIntervalTimestamp = -1L;
	private boolean hideCard = false;
	private boolean alreadyShownDialog = false;
	/**
	 * -1 means no sync has been recorded; only getLastSyncTime and setLastSyncTime read or write
	 * this field.
	 */
	private long lastSyncTime = -1L;

	public long getLastSyncTime() {
		return lastSyncTime;
	}

	public long getLastServiceIntervalTimestamp() {
		return lastServiceIntervalTimestamp;
	}

	public AutomaticServiceLead() {
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	/**
	 * True only between contact and the first showing of the dialog. For example, contacted=true
	 * and alreadyShownDialog=false give true; once setAlreadyShownDialog(true) runs it gives false
	 * until reset clears both flags.
	 */
	public boolean isDialogDue() {
		return this.contacted && !this.alreadyShownDialog;
	}

	public boolean isActivated() {
		return activated;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}

	public boolean isHideCard() {
		return hideCard;
	}

	public void setHideCard(boolean hideCard) {
		this.hideCard = hideCard;
	}

	public boolean isContacted() {
		return contacted;
	}

	public void setContacted(boolean contacted) {
		this.contacted = contacted;
	}

	public long getLastBackendTransmitionTime() {
		return lastBackendTransmitionTime;
	}

	public void setLastBackendTransmitionTime(long lastBackendTransmitionTime) {
		this.lastBackendTransmitionTime = lastBackendTransmitionTime;
	}

	public void setActivationTime(long value) {
		this.activationTime = value;
	}

	public long getActivationTime() {
		return this.activationTime;
	}

	public void setDeactivationTime(long value) {
		this.deactivationTime = value;
	}

	public long getDeactivationTime() {
		return this.deactivationTime;
	}

	public void setContactFavouriteSPTime(long value) {
		this.contactFavouriteSPTime = value;
	}

	public long getContactFavouriteSPTime() {
		return this.contactFavouriteSPTime;
	}

	public void setLastServiceIntervalTimestamp(long lastServiceIntervalTimestamp) {
		this.lastServiceIntervalTimestamp = lastServiceIntervalTimestamp;
	}

	public String getServicePartnerKvpsId() {
		return servicePartnerKvpsId;
	}

	public void setServicePartnerKvpsId(String servicePartnerKvpsId) {
		this.servicePartnerKvpsId = servicePartnerKvpsId;
	}

	public void setAlreadyShownDialog(boolean alreadyShownDialog) {
		this.alreadyShownDialog = alreadyShownDialog;
	}

	public boolean isAlreadyShownDialog() {
		return alreadyShownDialog;
	}

	/**
	 * Puts the lead back into its uncontacted state so the contact, card and dialog cycle can run
	 * again. The transmission time and contact time go to 0, the service interval timestamp goes
	 * back to its -1 sentinel, and activation, the partner id, name and id are kept.
	 */
	public void reset() {
		this.contacted = false;
		this.lastBackendTransmitionTime = 0;
		this.contactFavouriteSPTime = 0;
		this.lastServiceIntervalTimestamp = -1L;
		this.hideCard = false;
		this.alreadyShownDialog = false;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public long getId() {
		return id;
	}

	public long getSyncTime() {
		return 0;
	}

	public void setSyncTime(long syncTime) {

	}

	public void setLastSyncTime(long lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	/**
	 * Lists every field except lastSyncTime.
	 */
	@Override
	public String toString() {
		return "AutomaticServiceLead{" +
				"id=" + id +
				", name=" + name +
				", activated=" + activated +
				", contacted=" + contacted +
				", lastBackendTransmitionTime=" + lastBackendTransmitionTime +
				", servicePartnerKVPSID='" + servicePartnerKvpsId +
				", activationTime=" + activationTime +
				", deactivationTime=" + deactivationTime +
				", contactFavouriteSPTime=" + contactFavouriteSPTime +
				", lastServiceIntervalTimestamp=" + lastServiceIntervalTimestamp +
				", hideCard=" + hideCard +
				", alreadyShownDialog=" + alreadyShownDialog +
				'}';
	}
}

/*
 * Models a booked service appointment: partner name, description, booking reference, attached
 * services, and scheduled, expiry, sync and reminder times, together with the reason it was
 * booked. The nested AppointmentReason enum ties each reason to a string resource, an icon and a
 * lowercase code. It also decides, per reason, whether that reason can be offered for the current
 * car, using the car profile and an optional feature toggle. getAvailableReasons runs that check
 * over every constant to build the list of reasons that can be offered.
 */
package de.daldazo.avacar.model.car;

import cz.skodaauto.connectlite.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.core.CarProfileManager;
import app.core.FeatureToggle;
import app.core.HasId;
import de.daldazo.avacar.persistence.IdentifiableEntity;

public class ServiceAppointment implements Serializable, IdentifiableEntity, HasId {
	private long id;
	private AppointmentReason reason;

	private String partnerName;
	private String description;
	private String bookingReference;
	private List<Attachment> services;
	private long scheduledTime;
	private String legacyNote;
	private long expirationTime;
	/**
	 * syncTime and reminderTime start at -1, meaning not set. expirationTime starts at 0 instead,
	 * and isExpired treats that as no expiry.
	 */
	private long syncTime = -1L;
	private long reminderTime = -1L;

	public ServiceAppointment() {
	}

	public AppointmentReason getReason() {
		return reason;
	}

	public AppointmentReason getLead() {
		return getReason();
	}

	public void setReason(AppointmentReason reason) {
		this.reason = reason;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setBookingReference(String bookingReference) {
		this.bookingReference = bookingReference;
	}

	public String getBookingReference() {
		return bookingReference;
	}

	public void setServices(List<Attachment> services) {
		this.services = services;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this
	 * appointment.
	 */
	public List<Attachment> getServices() {
		return services;
	}

	/** The name the appointment history sets the attachments under. */
	public void setAttachments(List<Attachment> attachments) {
		setServices(attachments);
	}

	public void setSyncTime(long syncTime) {
		this.syncTime = syncTime;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public long getId() {
		return this.id;
	}

	public long getSyncTime() {
		return syncTime;
	}

	public void setScheduledTime(long scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	public long getScheduledTime() {
		return scheduledTime;
	}

	@Deprecated
	public void setLegacyNote(String legacyNote) {
		this.legacyNote = legacyNote;
	}

	@Deprecated
	public String getLegacyNote() {
		return legacyNote;
	}

	public void setExpirationTime(long expirationTime) {
		this.expirationTime = expirationTime;
	}

	public long getExpirationTime() {
		return this.expirationTime;
	}

	/**
	 * An expirationTime of 0 or less never expires. Any positive value is compared with the
	 * current wall-clock time, so a value already in the past gives true and a future value gives
	 * false until that moment passes.
	 */
	public boolean isExpired() {
		return expirationTime > 0 && expirationTime < System.currentTimeMillis();
	}

	public long getReminderTime() {
		return this.reminderTime;
	}

	public void setReminderTime(long reminderTime) {
		this.reminderTime = reminderTime;
	}

	/**
	 * Each constant carries a name string resource, an icon drawable, a code string, an alone
	 * flag, an optional feature toggle and an Availability; every constructor overload ends in the
	 * six-argument one.
	 */
	public enum AppointmentReason {
		/**
		 * Some codes are built by lowercasing a literal, e.g. "batteryvoltage" here and
		 * "oilservice" for OILSERVICE; the other constants store their literal unchanged.
		 */
		BATTERY(R.string.appointment_reason_batterie, R.drawable.date_topic_voltage,
				"BatteryVoltage".toLowerCase()),
		TIRES(R.string.appointment_reason_tire_rims, R.drawable.date_topic_tyres,
				"tire_rims"),
		OILSERVICE(R.string.appointment_reason_oil_service, R.drawable.date_topic_oilservice,
				"OilService".toLowerCase(), Availability.AVAILABLE_IN_NON_ELECTRIC_VEHICLES_ONLY),
		INSPECTION(R.string.appointment_reason_inspection, R.drawable.date_topic_inspection,
				"Service".toLowerCase()),
		GLASS(R.string.appointment_reason_paintwork_damage, R.drawable.date_topic_glass,
				"paint_glass_damage"),
		CLIMA(R.string.appointment_reason_air_conditioner, R.drawable.date_topic_clima,
				"air_conditioner"),
		LIGHT(R.string.appointment_reason_light, R.drawable.date_topic_light,
				"light"),
		MARTEN(R.string.appointment_reason_marten_damage, R.drawable.date_topic_marten,
				"marten_damage", FeatureToggle.MARTEN_SERVICE_APPOINMENT),
		BRAKE(R.string.appointment_reason_brake, R.drawable.date_topic_brake,
				"brake"),
		ADBLUE(R.string.ad_blue, R.drawable.date_adblue,
				"adblue", Availability.AVAILABLE_IN_NON_ELECTRIC_VEHICLES_ONLY),
		OTHER(R.string.appointment_reason_others, R.drawable.date_topic_other,
				"others"),
		/**
		 * WARRANTY and MAINTENANCE are the only constants built with alone set to true, through
		 * the boolean overload.
		 */
		WARRANTY(R.string.extended_warranty, R.drawable.insurance_service_partner,
				"warranty_extension", true),
		MAINTENANCE(R.string.maintenance_and_inspection, R.drawable.insurance_service_partner,
				"maintenance_inspection", true),
		GENERAL_INSPECTION(R.string.appointment_reason_general_mandatory_inspection, R.drawable.myvw_generalinspection,
				"generalinspection"),
		HIGH_VOLTAGE_BATTERY(R.string.appointment_reason_high_voltage_battery, R.drawable.electro_date_topic_voltage, "high_voltage_battery", Availability.AVAILABLE_IN_ELECTRIC_VEHICLES_ONLY);

		private int nameId;
		private int iconId;
		private String code;
		private boolean alone;
		private FeatureToggle feature;
		private Availability availability;

		/**
		 * Builds a new list on every call, in declaration order, keeping constants whose
		 * isAvailable is true. Each call reads the car profile and toggles again, so the result
		 * can differ between calls and can be empty.
		 */
		public static List<AppointmentReason> getAvailableReasons(){
			List<AppointmentReason> reasons = new ArrayList<>();
			for(AppointmentReason r : values()){
				if(r.isAvailable()){
					reasons.add(r);
				}
			}
			return reasons;
		}

		/**
		 * Used only by MARTEN: it keeps alone false and availability AVALIABLE_ALWAYS, so the
		 * toggle is the only thing that can hide it.
		 */
		AppointmentReason(int nameId, int iconId, String code, FeatureToggle feature) {
			this(nameId, iconId, code, false, feature, Availability.AVALIABLE_ALWAYS);
		}

		/**
		 * Chains through the boolean overload with alone false, which then fills in no toggle and
		 * AVALIABLE_ALWAYS.
		 */
		AppointmentReason(int nameId, int iconId, String code){
			this(nameId, iconId, code, false);
		}

		/**
		 * A null toggle here makes isAvailable skip the toggle check, so only the electric or
		 * non-electric rule applies.
		 */
		AppointmentReason(int nameId, int iconId, String code, Availability availability){
			this(nameId, iconId, code, false, null, availability);
		}

		AppointmentReason(int nameId, int iconId, String code, boolean alone){
			this(nameId, iconId, code, alone, null, Availability.AVALIABLE_ALWAYS);
		}

		AppointmentReason(int nameId, int iconId, String code, boolean alone, FeatureToggle feature, Availability
				availability){
			this.nameId = nameId;
			this.iconId = iconId;
			this.code = code;
			this.alone = alone;
			this.feature = feature;
			this.availability = availability;
		}

		public int getIconId() {
			return iconId;
		}

		public int getNameId() {
			return nameId;
		}

		public String getCode() {
			return code;
		}

		public boolean isAlone() {
			return alone;
		}

		/**
		 * The profile manager's online-capable flag is used as the electric test. OILSERVICE or
		 * ADBLUE on an online-capable car gives false, and HIGH_VOLTAGE_BATTERY on a car that is
		 * not online-capable gives false. Every other case falls through to the toggle: no toggle
		 * means true, otherwise the toggle's isEnabled decides.
		 */
		public boolean isAvailable(){
			boolean isElectric = CarProfileManager.getInstance().isOnlineCapable();
			if(isElectric && availability == Availability.AVAILABLE_IN_NON_ELECTRIC_VEHICLES_ONLY){
				return false;
			}
			if( ! isElectric && availability == Availability.AVAILABLE_IN_ELECTRIC_VEHICLES_ONLY) {
				return false;
			}
			return feature == null || feature.isEnabled();
		}
	}

	/**
	 * Package-private, so outside code sees availability only through isAvailable and
	 * getAvailableReasons.
	 */
	enum Availability{
		AVALIABLE_ALWAYS,
		AVAILABLE_IN_NON_ELECTRIC_VEHICLES_ONLY,
		AVAILABLE_IN_ELECTRIC_VEHICLES_ONLY;
	}
}

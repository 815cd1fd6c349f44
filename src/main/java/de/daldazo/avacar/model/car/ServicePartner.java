/*
 * Represents a service partner with contact, address and coordinate data, plus a distance held as
 * a float. That distance is recomputed from two Location objects whenever a coordinate or the
 * partner location is set. Equality and hashing rest on uniqueKey alone, while the natural
 * ordering sorts by the stored distance. Instances can travel as a Parcelable, written and read in
 * one fixed field order. They can also use Java serialization, where the transient Locations are
 * rebuilt from four doubles written after the default fields.
 */
package de.daldazo.avacar.model.car;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import de.daldazo.avacar.persistence.IdentifiableEntity;

public class ServicePartner implements Comparable<ServicePartner>, Serializable, IdentifiableEntity, Parcelable {
	private long id;
	private String uniqueKey;
	private int rank;
	private String name;
	private String city;
	private String street;
	private String postalCode;
	private String phone;
	private String email;
	private String website;
	private String description;
	private double latitude;
	private double longitude;

	private String displayAddress;
	private String country;
	private String openingTimes;

	/**
	 * Left out of default serialization; writeObject and readObject carry only their latitude and
	 * longitude, so the provider and any other Location data are not kept.
	 */
	private transient Location userLocation;
	private transient Location partnerLocation;

	/**
	 * Meters as returned by Location.distanceTo. Only setLatitude, setLongitude and
	 * setPartnerLocation change it, and it stays 0 until one of them runs.
	 */
	private float distance;
	private long lastUpdated;

	/**
	 * Both locations start with provider "" and coordinates 0,0, so the setters can call
	 * distanceTo before any real coordinates arrive.
	 */
	public ServicePartner() {
		userLocation = new Location("");
		partnerLocation = new Location("");
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Adding a field means adding it
	 * at the same position in both methods; otherwise every later value comes from the wrong slot.
	 */
	protected ServicePartner(Parcel in) {
		id = in.readLong();
		uniqueKey = in.readString();
		rank = in.readInt();
		name = in.readString();
		city = in.readString();
		street = in.readString();
		postalCode = in.readString();
		phone = in.readString();
		email = in.readString();
		website = in.readString();
		description = in.readString();
		latitude = in.readDouble();
		longitude = in.readDouble();
		displayAddress = in.readString();
		country = in.readString();
		openingTimes = in.readString();

		userLocation = in.readParcelable(Location.class.getClassLoader());
		partnerLocation = in.readParcelable(Location.class.getClassLoader());

		distance = in.readFloat();
		lastUpdated = in.readLong();
	}

	/**
	 * Parcelable hook that rebuilds instances through the protected Parcel constructor.
	 */
	public static final Creator<ServicePartner> CREATOR = new Creator<ServicePartner>() {
		@Override
		public ServicePartner createFromParcel(Parcel source) {
			return new ServicePartner(source);
		}

		@Override
		public ServicePartner[] newArray(int size) {
			return new ServicePartner[size];
		}
	};

	@Override
	public long getId() {
		return this.id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getUniqueKey() {
		return this.uniqueKey;
	}

	public void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Stores the value in the field and in userLocation, then recomputes distance against
	 * partnerLocation; setLongitude does the same for the other coordinate.
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
		this.userLocation.setLatitude(this.latitude);
		this.distance = userLocation.distanceTo(this.partnerLocation);
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
		this.userLocation.setLongitude(this.longitude);
		this.distance = userLocation.distanceTo(this.partnerLocation);
	}

	public double getLongitude() {
		return longitude;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreet() {
		return street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWebsite() {
		return website;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getDisplayAddress() {
		return displayAddress;
	}

	public void setDisplayAddress(String displayAddress) {
		this.displayAddress = displayAddress;
	}

	public void setOpeningTimes(String openingTimes) {
		this.openingTimes = openingTimes;
	}

	public String getOpeningTimes() {
		return openingTimes;
	}

	/**
	 * Null parts are skipped. The comma is added only when street is set and both postal code and
	 * city are non-empty. For example, street "Main 1", postal "12345" and city "Town" give "Main
	 * 1, 12345 Town", while street "Main 1" with city "Town" alone gives "Main 1 Town".
	 */
	public String getFullAddress() {
		StringBuffer buff = new StringBuffer();

		// Verify the input variables and concatenate them
		if (street != null) {
			buff.append(street);
			if (!TextUtils.isEmpty(postalCode) && !TextUtils.isEmpty(city)) {
				buff.append(',');
			}
		}
		if (postalCode != null) {
			if (!"".equals(buff.toString())) {
				buff.append(' ');
			}
			buff.append(postalCode);
		}
		if (city != null) {
			if (!"".equals(buff.toString())) {
				buff.append(' ');
			}
			buff.append(city);
		}

		return buff.toString();
	}

	/**
	 * A null argument keeps the previous partner location, but distance is still recomputed from
	 * it.
	 */
	public void setPartnerLocation(Location partnerLocation) {
		if (partnerLocation != null) {
			this.partnerLocation = partnerLocation;
		}
		this.distance = userLocation.distanceTo(this.partnerLocation);
	}

	public Location getUserLocation() {
		return userLocation;
	}

	public Location getPartnerLocation() {
		return partnerLocation;
	}

	public float getDistance() {
		return distance;
	}

	public void setLastUpdated(long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public long getLastUpdated() {
		return lastUpdated;
	}

	/**
	 * Joins the non-empty postal code and city with one space, e.g. "12345 Town", or just
	 * whichever part is non-empty. Both empty or null give "".
	 */
	public String getPostalCity() {
		StringBuilder buf = new StringBuilder();
		if (!TextUtils.isEmpty(postalCode)) {
			buf.append(postalCode);
			if (!TextUtils.isEmpty(city)) {
				buf.append(' ');
			}
		}
		if (!TextUtils.isEmpty(city)) {
			buf.append(city);
		}
		return buf.toString();
	}

	/**
	 * Only uniqueKey decides equality, so two instances with different addresses or distances are
	 * equal when their keys match.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof ServicePartner))
			return false;

		ServicePartner that = (ServicePartner) o;

		return this.uniqueKey.equals(that.getUniqueKey());
	}

	/**
	 * Hashes the same uniqueKey that equals compares, so equal partners land in the same hash
	 * bucket.
	 */
	@Override
	public int hashCode() {
		return this.uniqueKey.hashCode();
	}

	/**
	 * Sort considering the distance.
	 */
	@Override
	public int compareTo(ServicePartner s) {
		// Orders by ascending distance, e.g. 1200 against 800 returns 1, so sorting puts the
		// nearest partner first. Two different partners at the same distance compare as 0 even
		// when equals says they differ.
		if (this == s) {
			return 0;
		}
		if (this.distance < s.distance) {
			return -1;
		} else if (this.distance > s.distance) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must stay in the same field order as the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(uniqueKey);
		dest.writeInt(rank);
		dest.writeString(name);
		dest.writeString(city);
		dest.writeString(street);
		dest.writeString(postalCode);
		dest.writeString(phone);
		dest.writeString(email);
		dest.writeString(website);
		dest.writeString(description);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(displayAddress);
		dest.writeString(country);
		dest.writeString(openingTimes);
		dest.writeParcelable(userLocation, flags);
		dest.writeParcelable(partnerLocation, flags);
		dest.writeFloat(distance);
		dest.writeLong(lastUpdated);
	}

	/**
	 * After the default fields, writes four doubles in a fixed order: user latitude, user
	 * longitude, partner latitude, partner longitude. readObject reads them back in that same
	 * order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeDouble(userLocation.getLatitude());
		out.writeDouble(userLocation.getLongitude());
		out.writeDouble(partnerLocation.getLatitude());
		out.writeDouble(partnerLocation.getLongitude());
	}

	/**
	 * The transient Locations are null after defaultReadObject, so both are rebuilt with provider
	 * "". distance is restored as a serialized field rather than recomputed.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		userLocation = new Location("");
		userLocation.setLatitude(in.readDouble());
		userLocation.setLongitude(in.readDouble());
		partnerLocation = new Location("");
		partnerLocation.setLatitude(in.readDouble());
		partnerLocation.setLongitude(in.readDouble());
	}
}

/*
 * Holds one trip value entry for a vehicle: a local row id and a server id through
 * IdentifiableEntity and HasId, the owning vehicle id, a TripValue type, unlocked and available
 * flags, and order and rank positions. Only type, unlocked, order, available and the server id
 * carry Gson @Expose. The local id, vehicle id and rank carry no annotation.
 */
package de.daldazo.avacar.model.car;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.daldazo.avacar.persistence.IdentifiableEntity;
import de.daldazo.avacar.ui.trips.provalues.TripValue;

import app.core.HasId;

public final class ProValue
implements IdentifiableEntity, HasId {

	private long valueId;

	private long vehicleId;

	@Expose
	@SerializedName("type")
	private TripValue type = TripValue.ODO_START;

	@Expose
	@SerializedName("unlocked")
	private boolean unlocked;

	/**
	 * -1 means no order has been set; hasOrder relies on this default.
	 */
	@Expose
	@SerializedName("order")
	private int order = -1;

	@Expose
	@SerializedName("available")
	private boolean available = true;

	private int rank = -1;

	/**
	 * The JSON key "id" maps to serverId, not to the local valueId; -1 marks an entry with no
	 * server id yet.
	 */
	@Expose
	@SerializedName("id")
	private long serverId = -1;

	final public long getVehicleId() {
		return vehicleId;
	}

	final public int getRank() {
		return rank;
	}

	final public void setOrder(int order) {
		this.order = order;
	}

	@Override
	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	final public int getOrder() {
		return order;
	}

	final public void setVehicleId(long vehicleId) {
		this.vehicleId = vehicleId;
	}

	@Override
	public long getServerId() {
		return serverId;
	}

	final public void setRank(int rank) {
		this.rank = rank;
	}

	@Override
	public void setId(long id) {
		this.valueId = id;
	}

	@Override
	public long getId() {
		return valueId;
	}

	/**
	 * Any order of 0 or above counts as set, so order 0 returns true and only negative values,
	 * such as the default -1, return false.
	 */
	final public boolean hasOrder() {
		return order >= 0;
	}

	final public void setUnlocked(boolean status) {
		this.unlocked = status;
	}

	@SuppressWarnings ("unused")
	final public boolean isUnlocked() {
		return unlocked;
	}

	final public void setType(TripValue type) {
		this.type = type;
	}

	final public TripValue getType() {
		return type;
	}

	@Override
	public String toString() {
		return "ProValue{" + "id=" + valueId + ", vehicle=" + vehicleId + ", type=" + type + ", unlocked=" +
		unlocked + ", order=" + order + '}';
	}
}

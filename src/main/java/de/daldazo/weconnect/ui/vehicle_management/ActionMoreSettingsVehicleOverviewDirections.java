/*
 * Builds the two navigation moves out of the vehicle overview screen: a static factory returns one
 * object per destination, and each object pairs a fixed action resource id with a map of named
 * arguments. Navigation code reads getActionId and getArguments to carry out the move, and
 * getArguments copies only the keys that were stored into a fresh Bundle. The detail move needs a
 * vehicle id when it is built, while the homescreen move starts empty and can take a vehicle id
 * through a chained setter. equals and hashCode cover the action id and the stored arguments.
 */
package de.daldazo.weconnect.ui.vehicle_management;

import android.os.Bundle;
import android.os.Parcelable;

import cz.skodaauto.connectlite.R;

import de.evnodex.wecommercesdk.Offer;
import de.daldazo.avacar.ui.pdu.PDUPopupType;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ActionMoreSettingsVehicleOverviewDirections {
  /**
   * Takes the id as a required argument, so the returned object always holds the "VehicleID" key.
   */
  public static ActionMoreSettingsVehicleOverviewToMoreSettingsVehicleDetail actionToMoreSettingsVehicleDetail(
      long VehicleID) {
    return new ActionMoreSettingsVehicleOverviewToMoreSettingsVehicleDetail(VehicleID);
  }

  /**
   * Returns a move with no arguments stored; call setVehicleId on the result to add one before
   * navigating.
   */
  public static ActionMoreSettingsVehicleOverviewToHomescreen actionToHomescreen() {
    return new ActionMoreSettingsVehicleOverviewToHomescreen();
  }

  @SuppressWarnings("unchecked")
  public static class ActionMoreSettingsVehicleOverviewToMoreSettingsVehicleDetail implements NavDirections {
    /**
     * Raw map from argument key to a boxed value; each getter casts the entry back to its declared
     * type.
     */
    private final HashMap arguments = new HashMap();

    private ActionMoreSettingsVehicleOverviewToMoreSettingsVehicleDetail(long VehicleID) {
      this.arguments.put("VehicleID", VehicleID);
    }

    /**
     * The constructor always stores this key, so unboxing here always finds a value.
     */
    public long getVehicleId() {
      return (long) arguments.get("VehicleID");
    }

    @Override
    public int getActionId() {
      return R.id.action_more_settings_vehicle_overview_to_more_settings_vehicle_detail;
    }

    @Override
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changes made to it by the caller do not reach the
      // stored arguments.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("VehicleID")) {
        long VehicleID = (long) arguments.get("VehicleID");
        __outBundle.putLong("VehicleID", VehicleID);
      }
      return __outBundle;
    }

    /**
     * The action id is compared last, but it is a fixed resource for this class, so in practice
     * only the vehicle id decides the result.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionMoreSettingsVehicleOverviewToMoreSettingsVehicleDetail that = (ActionMoreSettingsVehicleOverviewToMoreSettingsVehicleDetail) object;
      if (arguments.containsKey("VehicleID") != that.arguments.containsKey("VehicleID")) {
        return false;
      }
      if (getVehicleId() != that.getVehicleId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds the 64-bit id into 32 bits by XOR of its high and low halves: for id 5 the term is 5,
     * so result = 31 + 5 = 36, then 36 * 31 + the action id.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (int)(getVehicleId() ^ (getVehicleId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Shows the unboxed vehicle id, which is always present for this move.
     */
    @Override
    public String toString() {
      return "ActionMoreSettingsVehicleOverviewToMoreSettingsVehicleDetail(actionId=" + getActionId() + "){"
          + "VehicleID=" + getVehicleId()
          + "}";
    }
  }

  @SuppressWarnings("unchecked")
  public static class ActionMoreSettingsVehicleOverviewToHomescreen implements NavDirections {
    /**
     * Empty until setVehicleId runs; getArguments, hashCode and toString all tolerate absent keys.
     */
    private final HashMap arguments = new HashMap();

    private ActionMoreSettingsVehicleOverviewToHomescreen() {
    }

    /**
     * Returns this so the call can be chained onto actionToHomescreen(); calling it again replaces
     * the earlier id.
     */
    public ActionMoreSettingsVehicleOverviewToHomescreen setVehicleId(long vehicleId) {
      this.arguments.put("vehicleId", vehicleId);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_more_settings_vehicle_overview_to_homescreen;
    }

    @Override
    public Bundle getArguments() {
      // Each key is written only if it is present in the map, so the receiving screen can tell a
      // missing argument from a stored zero or false.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("vehicleId")) {
        long vehicleId = (long) arguments.get("vehicleId");
        __outBundle.putLong("vehicleId", vehicleId);
      }
      if (arguments.containsKey("idToScrollTo")) {
        int idToScrollTo = (int) arguments.get("idToScrollTo");
        __outBundle.putInt("idToScrollTo", idToScrollTo);
      }
      if (arguments.containsKey("showProValueTutorial")) {
        boolean showProValueTutorial = (boolean) arguments.get("showProValueTutorial");
        __outBundle.putBoolean("showProValueTutorial", showProValueTutorial);
      }
      if (arguments.containsKey("showRegistrationPopup")) {
        boolean showRegistrationPopup = (boolean) arguments.get("showRegistrationPopup");
        __outBundle.putBoolean("showRegistrationPopup", showRegistrationPopup);
      }
      if (arguments.containsKey("showTingelTourPopup")) {
        boolean showTingelTourPopup = (boolean) arguments.get("showTingelTourPopup");
        __outBundle.putBoolean("showTingelTourPopup", showTingelTourPopup);
      }
      if (arguments.containsKey("pduPopupType")) {
        PDUPopupType pduPopupType = (PDUPopupType) arguments.get("pduPopupType");
        // Picks the Bundle method from the declared class rather than the value: a Parcelable
        // type, or a null value, goes through putParcelable; otherwise a Serializable type goes
        // through putSerializable; a type that is neither throws at the moment the Bundle is
        // built.
        if (Parcelable.class.isAssignableFrom(PDUPopupType.class) || pduPopupType == null) {
          __outBundle.putParcelable("pduPopupType", (Parcelable) Parcelable.class.cast(pduPopupType));
        } else if (Serializable.class.isAssignableFrom(PDUPopupType.class)) {
          __outBundle.putSerializable("pduPopupType", (Serializable) Serializable.class.cast(pduPopupType));
        } else {
          throw new UnsupportedOperationException(PDUPopupType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("pduOnboardingErrorCode")) {
        String pduOnboardingErrorCode = (String) arguments.get("pduOnboardingErrorCode");
        __outBundle.putString("pduOnboardingErrorCode", pduOnboardingErrorCode);
      }
      if (arguments.containsKey("extraOffer")) {
        Offer extraOffer = (Offer) arguments.get("extraOffer");
        // Same choice as for the popup type: a null offer always takes the putParcelable path,
        // whatever Offer implements.
        if (Parcelable.class.isAssignableFrom(Offer.class) || extraOffer == null) {
          __outBundle.putParcelable("extraOffer", (Parcelable) Parcelable.class.cast(extraOffer));
        } else if (Serializable.class.isAssignableFrom(Offer.class)) {
          __outBundle.putSerializable("extraOffer", (Serializable) Serializable.class.cast(extraOffer));
        } else {
          throw new UnsupportedOperationException(Offer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    /**
     * Unboxes the stored entry, so it returns a value only after setVehicleId has run.
     */
    @SuppressWarnings("unchecked")
    public long getVehicleId() {
      return (long) arguments.get("vehicleId");
    }

    @SuppressWarnings("unchecked")
    public int getIdToScrollTo() {
      return (int) arguments.get("idToScrollTo");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowProValueTutorial() {
      return (boolean) arguments.get("showProValueTutorial");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowRegistrationPopup() {
      return (boolean) arguments.get("showRegistrationPopup");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowTingelTourPopup() {
      return (boolean) arguments.get("showTingelTourPopup");
    }

    @SuppressWarnings("unchecked")
    public PDUPopupType getPduPopupType() {
      return (PDUPopupType) arguments.get("pduPopupType");
    }

    @SuppressWarnings("unchecked")
    public String getPduOnboardingErrorCode() {
      return (String) arguments.get("pduOnboardingErrorCode");
    }

    @SuppressWarnings("unchecked")
    public Offer getExtraOffer() {
      return (Offer) arguments.get("extraOffer");
    }

    /**
     * For each argument the presence flags must match before the values are compared, so a stored
     * entry never equals a missing one.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionMoreSettingsVehicleOverviewToHomescreen that = (ActionMoreSettingsVehicleOverviewToHomescreen) object;
      if (arguments.containsKey("vehicleId") != that.arguments.containsKey("vehicleId")) {
        return false;
      }
      if (getVehicleId() != that.getVehicleId()) {
        return false;
      }
      if (arguments.containsKey("idToScrollTo") != that.arguments.containsKey("idToScrollTo")) {
        return false;
      }
      if (getIdToScrollTo() != that.getIdToScrollTo()) {
        return false;
      }
      if (arguments.containsKey("showProValueTutorial") != that.arguments.containsKey("showProValueTutorial")) {
        return false;
      }
      if (getShowProValueTutorial() != that.getShowProValueTutorial()) {
        return false;
      }
      if (arguments.containsKey("showRegistrationPopup") != that.arguments.containsKey("showRegistrationPopup")) {
        return false;
      }
      if (getShowRegistrationPopup() != that.getShowRegistrationPopup()) {
        return false;
      }
      if (arguments.containsKey("showTingelTourPopup") != that.arguments.containsKey("showTingelTourPopup")) {
        return false;
      }
      if (getShowTingelTourPopup() != that.getShowTingelTourPopup()) {
        return false;
      }
      if (arguments.containsKey("pduPopupType") != that.arguments.containsKey("pduPopupType")) {
        return false;
      }
      // Null-tolerant comparison: two nulls count as equal, and equals is called only on a
      // non-null left side.
      if (getPduPopupType() != null ? !getPduPopupType().equals(that.getPduPopupType()) : that.getPduPopupType() != null) {
        return false;
      }
      if (arguments.containsKey("pduOnboardingErrorCode") != that.arguments.containsKey("pduOnboardingErrorCode")) {
        return false;
      }
      if (getPduOnboardingErrorCode() != null ? !getPduOnboardingErrorCode().equals(that.getPduOnboardingErrorCode()) : that.getPduOnboardingErrorCode() != null) {
        return false;
      }
      if (arguments.containsKey("extraOffer") != that.arguments.containsKey("extraOffer")) {
        return false;
      }
      if (getExtraOffer() != null ? !getExtraOffer().equals(that.getExtraOffer()) : that.getExtraOffer() != null) {
        return false;
      }
      // Checked last; the id is a fixed resource for this class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Standard 31-multiplier combination over the nine parts in a fixed order, so the same
      // arguments always give the same hash.
      int result = 1;
      // Primitive parts are read only when their key is present and add 0 otherwise, so absent
      // entries are never unboxed.
      result = 31 * result + (arguments.containsKey("vehicleId") ? (int)(getVehicleId() ^ (getVehicleId() >>> 32)) : 0);
      result = 31 * result + (arguments.containsKey("idToScrollTo") ? getIdToScrollTo() : 0);
      // A boolean adds 1 only when present and true; absent and false both add 0, so they hash
      // alike even though equals separates them.
      result = 31 * result + (arguments.containsKey("showProValueTutorial") && getShowProValueTutorial() ? 1 : 0);
      result = 31 * result + (arguments.containsKey("showRegistrationPopup") && getShowRegistrationPopup() ? 1 : 0);
      result = 31 * result + (arguments.containsKey("showTingelTourPopup") && getShowTingelTourPopup() ? 1 : 0);
      // Reference parts use their own hashCode, or 0 when they are null or absent.
      result = 31 * result + (getPduPopupType() != null ? getPduPopupType().hashCode() : 0);
      result = 31 * result + (getPduOnboardingErrorCode() != null ? getPduOnboardingErrorCode().hashCode() : 0);
      result = 31 * result + (getExtraOffer() != null ? getExtraOffer().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads primitives straight from the map, so absent keys print as "null" instead of being
      // unboxed.
      return "ActionMoreSettingsVehicleOverviewToHomescreen(actionId=" + getActionId() + "){"
          + "vehicleId=" + arguments.get("vehicleId")
          + ", idToScrollTo=" + arguments.get("idToScrollTo")
          + ", showProValueTutorial=" + arguments.get("showProValueTutorial")
          + ", showRegistrationPopup=" + arguments.get("showRegistrationPopup")
          + ", showTingelTourPopup=" + arguments.get("showTingelTourPopup")
          + ", pduPopupType=" + getPduPopupType()
          + ", pduOnboardingErrorCode=" + getPduOnboardingErrorCode()
          + ", extraOffer=" + getExtraOffer()
          + "}";
    }
  }
}

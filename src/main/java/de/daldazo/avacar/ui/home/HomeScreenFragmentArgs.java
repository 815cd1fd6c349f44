/*
 * Carries the home screen's navigation arguments in one untyped HashMap keyed by argument name, so
 * an argument that was never supplied can be told apart from one holding a default value.
 * fromBundle reads only the keys present in an incoming Bundle, toBundle writes back only the keys
 * held, and the typed getters cast and unbox the stored objects. equals, hashCode and toString all
 * go through those getters. The nested Builder fills a separate map, which build() copies into a
 * new instance.
 */
package de.daldazo.avacar.ui.home;

import android.os.Bundle;
import android.os.Parcelable;

import de.evnodex.wecommercesdk.Offer;
import de.daldazo.avacar.ui.pdu.PDUPopupType;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class HomeScreenFragmentArgs implements NavArgs {
  /**
   * Key presence records which arguments were given; each value is a boxed Long, Integer or
   * Boolean, a String, a PDUPopupType or an Offer, matching its key.
   */
  private final HashMap values = new HashMap();

  private HomeScreenFragmentArgs() {
  }

  /**
   * Copies the builder's entries, so later setter calls on that Builder do not change an instance
   * that was already built.
   */
  private HomeScreenFragmentArgs(HashMap argumentsMap) {
    values.putAll(argumentsMap);
  }

  /**
   * Builds args from a navigation Bundle. A missing key leaves the map without that entry rather
   * than storing a default, so the getter for a primitive argument may only be called when its key
   * was present.
   */
  @SuppressWarnings("unchecked")
  public static HomeScreenFragmentArgs fromBundle(Bundle bundle) {
    HomeScreenFragmentArgs __result = new HomeScreenFragmentArgs();
    // Points the Bundle at this app's class loader, so PDUPopupType and Offer values stored as
    // Parcelable or Serializable can be rebuilt when the Bundle is unparcelled.
    bundle.setClassLoader(HomeScreenFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("vehicleId")) {
      long vehicleId;
      vehicleId = bundle.getLong("vehicleId");
      __result.values.put("vehicleId", vehicleId);
    }
    if (bundle.containsKey("idToScrollTo")) {
      int idToScrollTo;
      idToScrollTo = bundle.getInt("idToScrollTo");
      __result.values.put("idToScrollTo", idToScrollTo);
    }
    if (bundle.containsKey("showProValueTutorial")) {
      boolean showProValueTutorial;
      showProValueTutorial = bundle.getBoolean("showProValueTutorial");
      __result.values.put("showProValueTutorial", showProValueTutorial);
    }
    if (bundle.containsKey("showRegistrationPopup")) {
      boolean showRegistrationPopup;
      showRegistrationPopup = bundle.getBoolean("showRegistrationPopup");
      __result.values.put("showRegistrationPopup", showRegistrationPopup);
    }
    if (bundle.containsKey("showTingelTourPopup")) {
      boolean showTingelTourPopup;
      showTingelTourPopup = bundle.getBoolean("showTingelTourPopup");
      __result.values.put("showTingelTourPopup", showTingelTourPopup);
    }
    if (bundle.containsKey("pduPopupType")) {
      // This check depends only on the class, so every call either takes the read branch or
      // throws. A key that is present but holds null is rejected, because pduPopupType is
      // non-null.
      if (Parcelable.class.isAssignableFrom(PDUPopupType.class) || Serializable.class.isAssignableFrom(PDUPopupType.class)) {
        PDUPopupType pduPopupType = (PDUPopupType) bundle.get("pduPopupType");
        if (pduPopupType == null) {
          throw new IllegalArgumentException("Argument \"pduPopupType\" is marked as non-null but was passed a null value.");
        }
        __result.values.put("pduPopupType", pduPopupType);
      } else {
        throw new UnsupportedOperationException(PDUPopupType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (bundle.containsKey("pduOnboardingErrorCode")) {
      String pduOnboardingErrorCode;
      // getString can return null here, and that null is stored, so the key counts as present with
      // a null value.
      pduOnboardingErrorCode = bundle.getString("pduOnboardingErrorCode");
      __result.values.put("pduOnboardingErrorCode", pduOnboardingErrorCode);
    }
    if (bundle.containsKey("extraOffer")) {
      if (Parcelable.class.isAssignableFrom(Offer.class) || Serializable.class.isAssignableFrom(Offer.class)) {
        Offer extraOffer;
        // Unlike pduPopupType, a null Offer is accepted and stored as it is.
        extraOffer = (Offer) bundle.get("extraOffer");
        __result.values.put("extraOffer", extraOffer);
      } else {
        throw new UnsupportedOperationException(Offer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Writes only the keys held in the map, so an argument that was never set stays absent from the
   * Bundle and the receiver's containsKey check for it is false.
   */
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (values.containsKey("vehicleId")) {
      long vehicleId = (long) values.get("vehicleId");
      __result.putLong("vehicleId", vehicleId);
    }
    if (values.containsKey("idToScrollTo")) {
      int idToScrollTo = (int) values.get("idToScrollTo");
      __result.putInt("idToScrollTo", idToScrollTo);
    }
    if (values.containsKey("showProValueTutorial")) {
      boolean showProValueTutorial = (boolean) values.get("showProValueTutorial");
      __result.putBoolean("showProValueTutorial", showProValueTutorial);
    }
    if (values.containsKey("showRegistrationPopup")) {
      boolean showRegistrationPopup = (boolean) values.get("showRegistrationPopup");
      __result.putBoolean("showRegistrationPopup", showRegistrationPopup);
    }
    if (values.containsKey("showTingelTourPopup")) {
      boolean showTingelTourPopup = (boolean) values.get("showTingelTourPopup");
      __result.putBoolean("showTingelTourPopup", showTingelTourPopup);
    }
    if (values.containsKey("pduPopupType")) {
      PDUPopupType pduPopupType = (PDUPopupType) values.get("pduPopupType");
      // A null value takes the Parcelable branch whatever the class is, because casting null
      // succeeds and putParcelable accepts it, so the key is kept with a null value. Otherwise the
      // branch depends on whether PDUPopupType implements Parcelable or Serializable.
      if (Parcelable.class.isAssignableFrom(PDUPopupType.class) || pduPopupType == null) {
        __result.putParcelable("pduPopupType", Parcelable.class.cast(pduPopupType));
      } else if (Serializable.class.isAssignableFrom(PDUPopupType.class)) {
        __result.putSerializable("pduPopupType", Serializable.class.cast(pduPopupType));
      } else {
        throw new UnsupportedOperationException(PDUPopupType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (values.containsKey("pduOnboardingErrorCode")) {
      String pduOnboardingErrorCode = (String) values.get("pduOnboardingErrorCode");
      __result.putString("pduOnboardingErrorCode", pduOnboardingErrorCode);
    }
    if (values.containsKey("extraOffer")) {
      Offer extraOffer = (Offer) values.get("extraOffer");
      if (Parcelable.class.isAssignableFrom(Offer.class) || extraOffer == null) {
        __result.putParcelable("extraOffer", Parcelable.class.cast(extraOffer));
      } else if (Serializable.class.isAssignableFrom(Offer.class)) {
        __result.putSerializable("extraOffer", Serializable.class.cast(extraOffer));
      } else {
        throw new UnsupportedOperationException(Offer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Casting the stored Object to long unboxes it, so calling this when vehicleId was never set
   * throws NullPointerException. The same holds for the other primitive getters below.
   */
  public long getVehicleId() {
    return (long) values.get("vehicleId");
  }

  public int getIdToScrollTo() {
    return (int) values.get("idToScrollTo");
  }

  public boolean getShowProValueTutorial() {
    return (boolean) values.get("showProValueTutorial");
  }

  public boolean getShowRegistrationPopup() {
    return (boolean) values.get("showRegistrationPopup");
  }

  public boolean getShowTingelTourPopup() {
    return (boolean) values.get("showTingelTourPopup");
  }

  @SuppressWarnings("unchecked")
  public PDUPopupType getPduPopupType() {
    return (PDUPopupType) values.get("pduPopupType");
  }

  public String getPduOnboardingErrorCode() {
    // Returns null both when the key is absent and when it holds null.
    return (String) values.get("pduOnboardingErrorCode");
  }

  @SuppressWarnings("unchecked")
  public Offer getExtraOffer() {
    return (Offer) values.get("extraOffer");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    // Requires exactly the same class, so an instance of a subclass never compares equal.
    if (object == null || HomeScreenFragmentArgs.class != object.getClass()) {
      return false;
    }
    HomeScreenFragmentArgs that = (HomeScreenFragmentArgs) object;
    // Each argument is compared in two steps: first whether both sides hold the key, then the
    // value itself. A missing nullable argument therefore differs from one set to null.
    if (values.containsKey("vehicleId") != that.values.containsKey("vehicleId")) {
      return false;
    }
    if (getVehicleId() != that.getVehicleId()) {
      return false;
    }
    if (values.containsKey("idToScrollTo") != that.values.containsKey("idToScrollTo")) {
      return false;
    }
    if (getIdToScrollTo() != that.getIdToScrollTo()) {
      return false;
    }
    if (values.containsKey("showProValueTutorial") != that.values.containsKey("showProValueTutorial")) {
      return false;
    }
    if (getShowProValueTutorial() != that.getShowProValueTutorial()) {
      return false;
    }
    if (values.containsKey("showRegistrationPopup") != that.values.containsKey("showRegistrationPopup")) {
      return false;
    }
    if (getShowRegistrationPopup() != that.getShowRegistrationPopup()) {
      return false;
    }
    if (values.containsKey("showTingelTourPopup") != that.values.containsKey("showTingelTourPopup")) {
      return false;
    }
    if (getShowTingelTourPopup() != that.getShowTingelTourPopup()) {
      return false;
    }
    if (values.containsKey("pduPopupType") != that.values.containsKey("pduPopupType")) {
      return false;
    }
    // Null-safe comparison: two nulls match, otherwise this side's equals decides.
    if (getPduPopupType() != null ? !getPduPopupType().equals(that.getPduPopupType()) : that.getPduPopupType() != null) {
      return false;
    }
    if (values.containsKey("pduOnboardingErrorCode") != that.values.containsKey("pduOnboardingErrorCode")) {
      return false;
    }
    if (getPduOnboardingErrorCode() != null ? !getPduOnboardingErrorCode().equals(that.getPduOnboardingErrorCode()) : that.getPduOnboardingErrorCode() != null) {
      return false;
    }
    if (values.containsKey("extraOffer") != that.values.containsKey("extraOffer")) {
      return false;
    }
    if (getExtraOffer() != null ? !getExtraOffer().equals(that.getExtraOffer()) : that.getExtraOffer() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into 32 bits by XOR of its high and low halves. For vehicleId
    // 0x100000002 this is 0x100000002 ^ 0x1 = 0x100000003, which the int cast turns into 3.
    result = 31 * result + (int) (getVehicleId() ^ (getVehicleId() >>> 32));
    // Each step multiplies the running result by 31 and adds the next field, so field order
    // affects the hash. Booleans count as 1 or 0, and nulls count as 0.
    result = 31 * result + getIdToScrollTo();
    result = 31 * result + (getShowProValueTutorial() ? 1 : 0);
    result = 31 * result + (getShowRegistrationPopup() ? 1 : 0);
    result = 31 * result + (getShowTingelTourPopup() ? 1 : 0);
    result = 31 * result + (getPduPopupType() != null ? getPduPopupType().hashCode() : 0);
    result = 31 * result + (getPduOnboardingErrorCode() != null ? getPduOnboardingErrorCode().hashCode() : 0);
    result = 31 * result + (getExtraOffer() != null ? getExtraOffer().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HomeScreenFragmentArgs{"
        + "vehicleId=" + getVehicleId()
        + ", idToScrollTo=" + getIdToScrollTo()
        + ", showProValueTutorial=" + getShowProValueTutorial()
        + ", showRegistrationPopup=" + getShowRegistrationPopup()
        + ", showTingelTourPopup=" + getShowTingelTourPopup()
        + ", pduPopupType=" + getPduPopupType()
        + ", pduOnboardingErrorCode=" + getPduOnboardingErrorCode()
        + ", extraOffer=" + getExtraOffer()
        + "}";
  }

  /**
   * Starts empty, and only the setters that are called add keys. build() may be called with none
   * set, giving args whose primitive getters throw.
   */
  public static class Builder {
    private final HashMap values = new HashMap();

    public Builder() {
    }

    public HomeScreenFragmentArgs build() {
      HomeScreenFragmentArgs result = new HomeScreenFragmentArgs(values);
      return result;
    }

    public Builder setVehicleId(long vehicleId) {
      this.values.put("vehicleId", vehicleId);
      return this;
    }

    public Builder setIdToScrollTo(int idToScrollTo) {
      this.values.put("idToScrollTo", idToScrollTo);
      return this;
    }

    public Builder setShowProValueTutorial(boolean showProValueTutorial) {
      this.values.put("showProValueTutorial", showProValueTutorial);
      return this;
    }

    public Builder setShowRegistrationPopup(boolean showRegistrationPopup) {
      this.values.put("showRegistrationPopup", showRegistrationPopup);
      return this;
    }

    public Builder setShowTingelTourPopup(boolean showTingelTourPopup) {
      this.values.put("showTingelTourPopup", showTingelTourPopup);
      return this;
    }

    /**
     * Rejects null up front, matching fromBundle's check, so a built instance never holds a null
     * pduPopupType.
     */
    public Builder setPduPopupType(PDUPopupType pduPopupType) {
      if (pduPopupType == null) {
        throw new IllegalArgumentException("Argument \"pduPopupType\" is marked as non-null but was passed a null value.");
      }
      this.values.put("pduPopupType", pduPopupType);
      return this;
    }

    /**
     * Null is accepted and stored, giving a present key with a null value.
     */
    public Builder setPduOnboardingErrorCode(String pduOnboardingErrorCode) {
      this.values.put("pduOnboardingErrorCode", pduOnboardingErrorCode);
      return this;
    }
  }
}

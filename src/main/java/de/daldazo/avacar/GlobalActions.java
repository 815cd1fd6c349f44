/*
 * Builds the navigation directions for the app's global actions in an androidx Navigation graph.
 * Argument-free actions come back from static factories as a stock ActionOnlyNavDirections. Every
 * other action is a nested NavDirections class that keeps its values in its own private HashMap
 * under fixed string keys. A caller gets an instance from a factory, optionally chains setters,
 * and hands it to the navigation framework, which reads getActionId and getArguments. getArguments
 * copies only the keys present in the map into a fresh Bundle, and equals, hashCode and toString
 * read the same map through the typed getters.
 */
package de.daldazo.avacar;

import android.os.Bundle;
import android.os.Parcelable;

import cz.skodaauto.connectlite.R;

import de.evnodex.wecommercesdk.Offer;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.ui.pdu.PDUPopupType;
import de.daldazo.avacar.ui.trophy.TrophyWallSection;
import de.daldazo.dmplib.model.marketing.MarketingAgreement;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;
import androidx.navigation.ActionOnlyNavDirections;

// Global navigation actions; each action class keeps its arguments in a map and writes them to a Bundle.
public class GlobalActions {
/**
 * Has no arguments, so it returns an ActionOnlyNavDirections, whose getArguments yields an empty
 * Bundle and whose action id is the resource passed here.
 */
public static NavDirections actionMoreSettingsPdu() {
  return new ActionOnlyNavDirections(R.id.action_global_more_settings_pdu);
}

/**
 * Returns a new instance with an empty map. Its Bundle holds only keys put into that map, and this
 * factory puts none.
 */
public static ActionGlobalMapOverview actionMapOverview() {
  return new ActionGlobalMapOverview();
}

/**
 * Returns an instance with no arguments. Chain setFeatureOrdinal on the result before navigating
 * to send FEATURE_ORDINAL to the destination.
 */
public static ActionGlobalTutorialFragment actionTutorialFragment() {
  return new ActionGlobalTutorialFragment();
}

/**
 * Returns an instance with no section. Chain setInitialSection to add one; that setter rejects
 * null.
 */
public static ActionGlobalTrophyWallViewpager actionTrophyWallViewpager() {
  return new ActionGlobalTrophyWallViewpager();
}

/**
 * Like actionMoreSettingsPdu, returns an argument-free ActionOnlyNavDirections for the resource
 * named here.
 */
public static NavDirections actionDfreezeOverview() {
  return new ActionOnlyNavDirections(R.id.action_global_dfreeeze_overview);
}

/**
 * The SHOW_LAST_CARD flag stays absent from the Bundle until setShowLastCard is chained on the
 * returned object.
 */
public static ActionGlobalProvalueTutorial actionProvalueTutorial() {
  return new ActionGlobalProvalueTutorial();
}

/**
 * Each call creates a new object with its own map, so setters chained on one result never change
 * another.
 */
public static ActionGlobalServicesElectricRefuelDetail actionElectricRefuelDetail() {
  return new ActionGlobalServicesElectricRefuelDetail();
}

/**
 * Returns an empty builder. FIRST_START, FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER and isFullscreen
 * enter the Bundle only through the chained setters.
 */
public static ActionWeidSettings actionWeidSettings() {
  return new ActionWeidSettings();
}

/**
 * Another argument-free action, returned as an ActionOnlyNavDirections.
 */
public static NavDirections actionDfreezeSettings() {
  return new ActionOnlyNavDirections(R.id.action_global_dfreeeze_settings);
}

/**
 * The agreement is passed straight to the constructor, which does no null check. A null agreement
 * is therefore stored and later written with putParcelable as a null entry.
 */
public static ActionGlobalMevSettings actionMevSettings(MarketingAgreement agreement) {
  return new ActionGlobalMevSettings(agreement);
}

/**
 * The warning is required. The constructor throws IllegalArgumentException on null, so a bad value
 * fails when the direction is built, not when it is used.
 */
public static ActionGlobalDashboardDetail actionDashboardDetail(Warning DIWarning) {
  return new ActionGlobalDashboardDetail(DIWarning);
}

/**
 * Both values are stored without a null check, so nulls are accepted here and later reach the
 * Bundle as null parcelable entries.
 */
public static ActionGlobalServiceDateInquiry actionServiceDateInquiry(
    ServiceAppointment ServiceAppointment, Warning Warning) {
  return new ActionGlobalServiceDateInquiry(ServiceAppointment, Warning);
}

/**
 * Both strings are required. The constructor checks URL first, so when both are null the exception
 * names URL.
 */
public static ActionGlobalMoreLegal actionMoreLegal(String URL, String title) {
  return new ActionGlobalMoreLegal(URL, title);
}

/**
 * Argument-free action returned as an ActionOnlyNavDirections.
 */
public static NavDirections actionDfreezeOnboarding() {
  return new ActionOnlyNavDirections(R.id.action_global_dfreeeze_onboarding);
}

/**
 * Returns a new instance with an empty map, so its Bundle carries no performLogin entry.
 */
public static ActionGlobalMoreFragment actionMoreFragment() {
  return new ActionGlobalMoreFragment();
}

/**
 * Builds the non-electric refuel detail. It uses the same five keys as the electric builder under
 * a different action id, and it also offers setRefuelStopNew.
 */
public static ActionGlobalServicesRefuelDetail actionServicesRefuelDetail() {
  return new ActionGlobalServicesRefuelDetail();
}

/**
 * Starts with an empty map. getArguments writes only keys present in the map, so an instance from
 * this factory alone yields an empty Bundle.
 */
public static ActionGlobalMainHomescreen actionMainHomescreen() {
  return new ActionGlobalMainHomescreen();
}

/**
 * Chain setServicePartnerId and setShowParking on the result to fill the two optional keys.
 */
public static ActionGlobalMainMap actionMainMap() {
  return new ActionGlobalMainMap();
}

/**
 * Chain setPerformLogin to add the flag. Without it getArguments returns an empty Bundle.
 */
public static ActionGlobalMoreOverview actionMoreOverview() {
  return new ActionGlobalMoreOverview();
}

/**
 * Direction whose only argument key is performLogin, written to the Bundle as a boolean when
 * present.
 */
public static class ActionGlobalMoreFragment implements NavDirections {
  /**
   * Maps each Bundle key to its boxed value. Whether a key is present, not its value, decides
   * whether getArguments writes an entry for it.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so instances come only from the outer factory methods; Java lets the enclosing class
   * call a nested class's private constructor.
   */
  private ActionGlobalMoreFragment() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    // A new Bundle is built on every call, so a caller that changes the result does not change the
    // stored arguments.
    final Bundle _args = new Bundle();
    // An optional key. When it is absent the destination receives no entry and must handle the
    // missing value itself.
    if (arguments.containsKey("performLogin")) {
      // The cast unboxes the stored Boolean, which containsKey has just shown to be in the map.
      final boolean performLogin = (boolean) arguments.get("performLogin");
      _args.putBoolean("performLogin", performLogin);
    }
    return _args;
  }

  @Override
  public int getActionId() {
    // Constant resource id the navigation framework uses to look up this action in the graph; it
    // is the same for every instance.
    return R.id.action_global_more_fragment;
  }

  @SuppressWarnings("unchecked")
  public boolean getPerformLogin() {
    // Unboxes directly, so the key must be present. If it is missing, get returns null and the
    // cast throws NullPointerException.
    return (boolean) arguments.get("performLogin");
  }

  @Override
  public boolean equals(Object object) {
    // Identity shortcut, taken before any getter is called.
    if (this == object) {
      return true;
    }
    // Compares exact classes rather than using instanceof, so instances of different direction
    // classes never compare equal.
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ActionGlobalMoreFragment that = (ActionGlobalMoreFragment) object;
    // Presence is compared first, so a direction that carries the flag never equals one that omits
    // it, since the two would produce different Bundles.
    if (arguments.containsKey("performLogin") != that.arguments.containsKey("performLogin")) {
      return false;
    }
    if (getPerformLogin() != that.getPerformLogin()) {
      return false;
    }
    // getActionId returns one constant per class, so once the classes match this comparison
    // agrees.
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the fields with the usual multiplier 31. With performLogin true the result is
    // 31*(31*1+1)+actionId = 992+actionId; with false it is 961+actionId.
    int result = 1;
    result = 31 * result + (getPerformLogin() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // Reads the flag through getPerformLogin, so the same rule about the key being present applies
    // here.
    return "ActionGlobalMoreFragment(actionId=" + getActionId() + "){"
        + "performLogin=" + getPerformLogin()
        + "}";
  }
}

/**
 * Direction with two optional keys: FEATURE_ORDINAL as an int and FROM_EYECATCHER as a boolean.
 * Only the ordinal has a setter in this class.
 */
public static class ActionGlobalTutorialFragment implements NavDirections {
  private final HashMap arguments = new HashMap();

  private ActionGlobalTutorialFragment() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    final Bundle _args = new Bundle();
    // Written with putInt, so the destination must read FEATURE_ORDINAL as an int under exactly
    // this key.
    if (arguments.containsKey("FEATURE_ORDINAL")) {
      final int FEATUREORDINAL = (int) arguments.get("FEATURE_ORDINAL");
      _args.putInt("FEATURE_ORDINAL", FEATUREORDINAL);
    }
    // Checked separately, so either key can appear in the Bundle without the other.
    if (arguments.containsKey("FROM_EYECATCHER")) {
      final boolean FROMEYECATCHER = (boolean) arguments.get("FROM_EYECATCHER");
      _args.putBoolean("FROM_EYECATCHER", FROMEYECATCHER);
    }
    return _args;
  }

  @Override
  public int getActionId() {
    return R.id.action_global_tutorialFragment;
  }

  @SuppressWarnings("unchecked")
  public int getFeatureOrdinal() {
    // Unboxes an Integer. The key must have been put, otherwise the cast of null throws
    // NullPointerException.
    return (int) arguments.get("FEATURE_ORDINAL");
  }

  /**
   * HashMap.put replaces any earlier value under the key, so the last call wins. Returns this so
   * calls can be chained.
   */
  public ActionGlobalTutorialFragment setFeatureOrdinal(int FEATUREORDINAL) {
    this.arguments.put("FEATURE_ORDINAL", FEATUREORDINAL);
    return this;
  }

  @SuppressWarnings("unchecked")
  public boolean getFromEyecatcher() {
    // Same rule as the ordinal getter: the boolean is unboxed, so FROM_EYECATCHER must be present.
    return (boolean) arguments.get("FROM_EYECATCHER");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ActionGlobalTutorialFragment that = (ActionGlobalTutorialFragment) object;
    // Compares each argument in two steps, first presence and then value, in the same key order as
    // getArguments.
    if (arguments.containsKey("FEATURE_ORDINAL") != that.arguments.containsKey("FEATURE_ORDINAL")) {
      return false;
    }
    if (getFeatureOrdinal() != that.getFeatureOrdinal()) {
      return false;
    }
    if (arguments.containsKey("FROM_EYECATCHER") != that.arguments.containsKey("FROM_EYECATCHER")) {
      return false;
    }
    if (getFromEyecatcher() != that.getFromEyecatcher()) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: ordinal 2 and flag false give 31+2 = 33, then 33*31+0 = 1023, then 1023*31+actionId
    // = 31713+actionId.
    result = 31 * result + getFeatureOrdinal();
    result = 31 * result + (getFromEyecatcher() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // The labels drop the underscores used in the Bundle keys; they are for display only and are
    // not parsed back.
    return "ActionGlobalTutorialFragment(actionId=" + getActionId() + "){"
        + "FEATUREORDINAL=" + getFeatureOrdinal()
        + ", FROMEYECATCHER=" + getFromEyecatcher()
        + "}";
  }
}

/**
 * Direction with one object argument, stored and written under the key initalSection, which is the
 * key the destination must read.
 */
public static class ActionGlobalTrophyWallViewpager implements NavDirections {
  private final HashMap arguments = new HashMap();

  private ActionGlobalTrophyWallViewpager() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    final Bundle _args = new Bundle();
    // Absent unless setInitialSection was called; in that case the Bundle stays empty.
    if (arguments.containsKey("initalSection")) {
      final TrophyWallSection initalSection = (TrophyWallSection) arguments.get("initalSection");
      // The test looks at the declared class TrophyWallSection, not the runtime value, so every
      // call on this type takes the same branch. A null value always takes the putParcelable
      // branch, because Parcelable.class.cast(null) returns null.
      if (Parcelable.class.isAssignableFrom(TrophyWallSection.class) || initalSection == null) {
        _args.putParcelable("initalSection", Parcelable.class.cast(initalSection));
      } else if (Serializable.class.isAssignableFrom(TrophyWallSection.class)) {
        // Used when the type is Serializable but not Parcelable. Every Java enum falls here, since
        // Enum implements Serializable.
        _args.putSerializable("initalSection", Serializable.class.cast(initalSection));
      } else {
        // Reached only if the type is neither Parcelable nor Serializable. It throws when
        // getArguments runs, not when the direction is built.
        throw new UnsupportedOperationException(TrophyWallSection.class.getName() +
            " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return _args;
  }

  @Override
  public int getActionId() {
    return R.id.action_global_trophy_wall_viewpager;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalTrophyWallViewpager setInitialSection(
      TrophyWallSection initialSection) {
    // Null is rejected here, so a section put through this setter is never null.
    if (initialSection == null) {
      throw new IllegalArgumentException("Argument \"initalSection\" is marked as non-null but was passed a null value.");
    }
    // The map key is initalSection, not the setter's name, and it is copied unchanged into the
    // Bundle.
    this.arguments.put("initalSection", initialSection);
    return this;
  }

  @SuppressWarnings("unchecked")
  public TrophyWallSection getInitialSection() {
    // For an object type nothing is unboxed, so an absent key simply yields null.
    return (TrophyWallSection) arguments.get("initalSection");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ActionGlobalTrophyWallViewpager that = (ActionGlobalTrophyWallViewpager) object;
    if (arguments.containsKey("initalSection") != that.arguments.containsKey("initalSection")) {
      return false;
    }
    // Null-aware comparison: two nulls match, null against non-null does not, and otherwise the
    // section's own equals decides.
    if (getInitialSection() != null ? !getInitialSection().equals(that.getInitialSection()) : that.getInitialSection() != null) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null section adds 0. This matches the null handling in equals, so equal directions get
    // equal hashes.
    result = 31 * result + (getInitialSection() != null ? getInitialSection().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionGlobalTrophyWallViewpager(actionId=" + getActionId() + "){"
        + "initalSection=" + getInitialSection()
        + "}";
  }
}

/**
 * Electric refuel direction with five optional keys: refuelStopId as a long and four boolean
 * flags. Setters are provided for all of them except isRefuelStopNew.
 */
public static class ActionGlobalServicesElectricRefuelDetail implements NavDirections {
  private final HashMap arguments = new HashMap();

  private ActionGlobalServicesElectricRefuelDetail() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    final Bundle _args = new Bundle();
    // Written with putLong, so the destination must read refuelStopId as a long.
    if (arguments.containsKey("refuelStopId")) {
      // Unboxes the Long that setRefuelStopId autoboxed from its long parameter.
      final long refuelStopId = (long) arguments.get("refuelStopId");
      _args.putLong("refuelStopId", refuelStopId);
    }
    // Each flag is copied only if its key was put, so an unset flag and a false flag reach the
    // destination differently.
    if (arguments.containsKey("isRefuelStopDetected")) {
      final boolean isRefuelStopDetected = (boolean) arguments.get("isRefuelStopDetected");
      _args.putBoolean("isRefuelStopDetected", isRefuelStopDetected);
    }
    if (arguments.containsKey("isRefuelStopManual")) {
      final boolean isRefuelStopManual = (boolean) arguments.get("isRefuelStopManual");
      _args.putBoolean("isRefuelStopManual", isRefuelStopManual);
    }
    if (arguments.containsKey("isRefuelStopNew")) {
      final boolean isRefuelStopNew = (boolean) arguments.get("isRefuelStopNew");
      _args.putBoolean("isRefuelStopNew", isRefuelStopNew);
    }
    if (arguments.containsKey("isEditMode")) {
      final boolean isEditMode = (boolean) arguments.get("isEditMode");
      _args.putBoolean("isEditMode", isEditMode);
    }
    return _args;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalServicesElectricRefuelDetail setRefuelStopId(long refuelStopId) {
    // The long is autoboxed to Long for storage, and getArguments unboxes it again for putLong.
    this.arguments.put("refuelStopId", refuelStopId);
    return this;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalServicesElectricRefuelDetail setRefuelStopDetected(
      boolean refuelStopDetected) {
    // The parameter has no is prefix, but the key stored and sent is isRefuelStopDetected.
    this.arguments.put("isRefuelStopDetected", refuelStopDetected);
    return this;
  }

  @Override
  public int getActionId() {
    return R.id.action_global_services_electric_refuel_detail;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalServicesElectricRefuelDetail setRefuelStopManual(boolean refuelStopManual) {
    this.arguments.put("isRefuelStopManual", refuelStopManual);
    return this;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalServicesElectricRefuelDetail setEditMode(boolean editMode) {
    this.arguments.put("isEditMode", editMode);
    return this;
  }

  @SuppressWarnings("unchecked")
  public boolean isEditMode() {
    // Unboxes the stored Boolean, so isEditMode must have been set through setEditMode first.
    return (boolean) arguments.get("isEditMode");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ActionGlobalServicesElectricRefuelDetail that = (ActionGlobalServicesElectricRefuelDetail) object;
    // Each of the five keys is checked for presence, then compared by value, then the action id;
    // the first mismatch returns false.
    if (arguments.containsKey("refuelStopId") != that.arguments.containsKey("refuelStopId")) {
      return false;
    }
    if (getRefuelStopId() != that.getRefuelStopId()) {
      return false;
    }
    if (arguments.containsKey("isRefuelStopDetected") != that.arguments.containsKey("isRefuelStopDetected")) {
      return false;
    }
    if (isRefuelStopDetected() != that.isRefuelStopDetected()) {
      return false;
    }
    if (arguments.containsKey("isRefuelStopManual") != that.arguments.containsKey("isRefuelStopManual")) {
      return false;
    }
    if (isRefuelStopManual() != that.isRefuelStopManual()) {
      return false;
    }
    if (arguments.containsKey("isRefuelStopNew") != that.arguments.containsKey("isRefuelStopNew")) {
      return false;
    }
    if (isRefuelStopNew() != that.isRefuelStopNew()) {
      return false;
    }
    if (arguments.containsKey("isEditMode") != that.arguments.containsKey("isEditMode")) {
      return false;
    }
    if (isEditMode() != that.isEditMode()) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into 32 bits by XORing its halves, as Long.hashCode does. An id of
    // 4294967298 (high word 1, low word 2) contributes 1 ^ 2 = 3.
    result = 31 * result + (int) (getRefuelStopId() ^ (getRefuelStopId() >>> 32));
    result = 31 * result + (isRefuelStopDetected() ? 1 : 0);
    result = 31 * result + (isRefuelStopManual() ? 1 : 0);
    result = 31 * result + (isRefuelStopNew() ? 1 : 0);
    result = 31 * result + (isEditMode() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @SuppressWarnings("unchecked")
  public long getRefuelStopId() {
    // Unboxes the stored Long, so refuelStopId must be present or the cast of null throws
    // NullPointerException.
    return (long) arguments.get("refuelStopId");
  }

  @SuppressWarnings("unchecked")
  public boolean isRefuelStopDetected() {
    return (boolean) arguments.get("isRefuelStopDetected");
  }

  @SuppressWarnings("unchecked")
  public boolean isRefuelStopManual() {
    return (boolean) arguments.get("isRefuelStopManual");
  }

  @SuppressWarnings("unchecked")
  public boolean isRefuelStopNew() {
    // isRefuelStopNew is read here, but this class offers no setter for it.
    return (boolean) arguments.get("isRefuelStopNew");
  }

  @Override
  public String toString() {
    return "ActionGlobalServicesElectricRefuelDetail(actionId=" + getActionId() + "){"
        + "refuelStopId=" + getRefuelStopId()
        + ", isRefuelStopDetected=" + isRefuelStopDetected()
        + ", isRefuelStopManual=" + isRefuelStopManual()
        + ", isRefuelStopNew=" + isRefuelStopNew()
        + ", isEditMode=" + isEditMode()
        + "}";
  }
}

/**
 * Non-electric refuel detail with the same keys and Bundle types as the electric builder. It sends
 * them under its own action id and has a setter for every key.
 */
public static class ActionGlobalServicesRefuelDetail implements NavDirections {
  private final HashMap arguments = new HashMap();

  private ActionGlobalServicesRefuelDetail() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    final Bundle _args = new Bundle();
    // putLong matches the long autoboxed by setRefuelStopId; a different numeric type stored under
    // this key would fail the cast.
    if (arguments.containsKey("refuelStopId")) {
      final long refuelStopId = (long) arguments.get("refuelStopId");
      _args.putLong("refuelStopId", refuelStopId);
    }
    if (arguments.containsKey("isRefuelStopDetected")) {
      final boolean isRefuelStopDetected = (boolean) arguments.get("isRefuelStopDetected");
      _args.putBoolean("isRefuelStopDetected", isRefuelStopDetected);
    }
    if (arguments.containsKey("isRefuelStopManual")) {
      final boolean isRefuelStopManual = (boolean) arguments.get("isRefuelStopManual");
      _args.putBoolean("isRefuelStopManual", isRefuelStopManual);
    }
    if (arguments.containsKey("isRefuelStopNew")) {
      final boolean isRefuelStopNew = (boolean) arguments.get("isRefuelStopNew");
      _args.putBoolean("isRefuelStopNew", isRefuelStopNew);
    }
    if (arguments.containsKey("isEditMode")) {
      final boolean isEditMode = (boolean) arguments.get("isEditMode");
      _args.putBoolean("isEditMode", isEditMode);
    }
    return _args;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalServicesRefuelDetail setRefuelStopId(long refuelStopId) {
    this.arguments.put("refuelStopId", refuelStopId);
    return this;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalServicesRefuelDetail setRefuelStopDetected(boolean refuelStopDetected) {
    this.arguments.put("isRefuelStopDetected", refuelStopDetected);
    return this;
  }

  @Override
  public int getActionId() {
    return R.id.action_global_services_refuel_detail;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalServicesRefuelDetail setRefuelStopManual(boolean refuelStopManual) {
    this.arguments.put("isRefuelStopManual", refuelStopManual);
    return this;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalServicesRefuelDetail setRefuelStopNew(boolean refuelStopNew) {
    // Adds the fifth flag. Like the others it enters the Bundle only once this setter has run.
    this.arguments.put("isRefuelStopNew", refuelStopNew);
    return this;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalServicesRefuelDetail setEditMode(boolean editMode) {
    // A later call overwrites the earlier value, since the map holds one value per key.
    this.arguments.put("isEditMode", editMode);
    return this;
  }

  @SuppressWarnings("unchecked")
  public boolean isEditMode() {
    return (boolean) arguments.get("isEditMode");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ActionGlobalServicesRefuelDetail that = (ActionGlobalServicesRefuelDetail) object;
    // Presence and value are compared key by key, so two builders equal each other only if they
    // set the same keys to the same values.
    if (arguments.containsKey("refuelStopId") != that.arguments.containsKey("refuelStopId")) {
      return false;
    }
    if (getRefuelStopId() != that.getRefuelStopId()) {
      return false;
    }
    if (arguments.containsKey("isRefuelStopDetected") != that.arguments.containsKey("isRefuelStopDetected")) {
      return false;
    }
    if (isRefuelStopDetected() != that.isRefuelStopDetected()) {
      return false;
    }
    if (arguments.containsKey("isRefuelStopManual") != that.arguments.containsKey("isRefuelStopManual")) {
      return false;
    }
    if (isRefuelStopManual() != that.isRefuelStopManual()) {
      return false;
    }
    if (arguments.containsKey("isRefuelStopNew") != that.arguments.containsKey("isRefuelStopNew")) {
      return false;
    }
    if (isRefuelStopNew() != that.isRefuelStopNew()) {
      return false;
    }
    if (arguments.containsKey("isEditMode") != that.arguments.containsKey("isEditMode")) {
      return false;
    }
    if (isEditMode() != that.isEditMode()) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Same 64-bit fold as the electric class. Id 5 contributes 5 because its high word is 0, and
    // id -1 contributes 0 because both halves are all ones.
    result = 31 * result + (int) (getRefuelStopId() ^ (getRefuelStopId() >>> 32));
    result = 31 * result + (isRefuelStopDetected() ? 1 : 0);
    result = 31 * result + (isRefuelStopManual() ? 1 : 0);
    result = 31 * result + (isRefuelStopNew() ? 1 : 0);
    result = 31 * result + (isEditMode() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @SuppressWarnings("unchecked")
  public long getRefuelStopId() {
    // Unboxing requires refuelStopId to be present; otherwise the cast of null throws
    // NullPointerException.
    return (long) arguments.get("refuelStopId");
  }

  @SuppressWarnings("unchecked")
  public boolean isRefuelStopDetected() {
    return (boolean) arguments.get("isRefuelStopDetected");
  }

  @SuppressWarnings("unchecked")
  public boolean isRefuelStopManual() {
    return (boolean) arguments.get("isRefuelStopManual");
  }

  @SuppressWarnings("unchecked")
  public boolean isRefuelStopNew() {
    return (boolean) arguments.get("isRefuelStopNew");
  }

  @Override
  public String toString() {
    return "ActionGlobalServicesRefuelDetail(actionId=" + getActionId() + "){"
        + "refuelStopId=" + getRefuelStopId()
        + ", isRefuelStopDetected=" + isRefuelStopDetected()
        + ", isRefuelStopManual=" + isRefuelStopManual()
        + ", isRefuelStopNew=" + isRefuelStopNew()
        + ", isEditMode=" + isEditMode()
        + "}";
  }
}

/**
 * Settings direction with three optional boolean flags, each with a setter and an is-getter, sent
 * under the resource action_weid_settings.
 */
public static class ActionWeidSettings implements NavDirections {
  private final HashMap arguments = new HashMap();

  private ActionWeidSettings() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    final Bundle _args = new Bundle();
    // Each flag is copied into the Bundle as a boolean only if its key is present, so unset flags
    // are left out entirely.
    if (arguments.containsKey("FIRST_START")) {
      final boolean FIRSTSTART = (boolean) arguments.get("FIRST_START");
      _args.putBoolean("FIRST_START", FIRSTSTART);
    }
    if (arguments.containsKey("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER")) {
      final boolean FORCEPROFILEKEYFORSERVICEPARTNER = (boolean) arguments.get("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER");
      _args.putBoolean("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER", FORCEPROFILEKEYFORSERVICEPARTNER);
    }
    if (arguments.containsKey("isFullscreen")) {
      final boolean IsFullscreen = (boolean) arguments.get("isFullscreen");
      _args.putBoolean("isFullscreen", IsFullscreen);
    }
    return _args;
  }

  @SuppressWarnings("unchecked")
  public ActionWeidSettings setFirstStart(boolean FIRSTSTART) {
    // Autoboxes the flag under FIRST_START and returns this for chaining.
    this.arguments.put("FIRST_START", FIRSTSTART);
    return this;
  }

  @SuppressWarnings("unchecked")
  public ActionWeidSettings setForceProfileKeyForServicePartner(
      boolean FORCEPROFILEKEYFORSERVICEPARTNER) {
    // The long key name is also the Bundle key; the destination must use the same string.
    this.arguments.put("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER", FORCEPROFILEKEYFORSERVICEPARTNER);
    return this;
  }

  @Override
  public int getActionId() {
    return R.id.action_weid_settings;
  }

  @SuppressWarnings("unchecked")
  public ActionWeidSettings setFullscreen(boolean IsFullscreen) {
    // The stored key is isFullscreen, matching the key that ActionGlobalMoreLegal uses for its own
    // fullscreen flag.
    this.arguments.put("isFullscreen", IsFullscreen);
    return this;
  }

  @SuppressWarnings("unchecked")
  public boolean isFirstStart() {
    // Unboxes the Boolean, so FIRST_START must have been set first.
    return (boolean) arguments.get("FIRST_START");
  }

  @SuppressWarnings("unchecked")
  public boolean isForceProfileKeyForServicePartner() {
    return (boolean) arguments.get("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER");
  }

  @SuppressWarnings("unchecked")
  public boolean isFullscreen() {
    return (boolean) arguments.get("isFullscreen");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ActionWeidSettings that = (ActionWeidSettings) object;
    // Compares presence, then value, for FIRST_START, then the other two flags, then the action
    // id.
    if (arguments.containsKey("FIRST_START") != that.arguments.containsKey("FIRST_START")) {
      return false;
    }
    if (isFirstStart() != that.isFirstStart()) {
      return false;
    }
    if (arguments.containsKey("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER")
        != that.arguments.containsKey("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER")) {
      return false;
    }
    if (isForceProfileKeyForServicePartner() != that.isForceProfileKeyForServicePartner()) {
      return false;
    }
    if (arguments.containsKey("isFullscreen") != that.arguments.containsKey("isFullscreen")) {
      return false;
    }
    if (isFullscreen() != that.isFullscreen()) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example with all three flags true: 31+1 = 32, 32*31+1 = 993, 993*31+1 = 30784, and finally
    // 30784*31+actionId = 954304+actionId.
    result = 31 * result + (isFirstStart() ? 1 : 0);
    result = 31 * result + (isForceProfileKeyForServicePartner() ? 1 : 0);
    result = 31 * result + (isFullscreen() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // Calls all three getters, so every flag must be present for the string to be built.
    return "ActionWeidSettings(actionId=" + getActionId() + "){"
        + "FIRSTSTART=" + isFirstStart()
        + ", FORCEPROFILEKEYFORSERVICEPARTNER=" + isForceProfileKeyForServicePartner()
        + ", isFullscreen=" + isFullscreen()
        + "}";
  }
}

/**
 * Home screen direction with the largest argument set: vehicle id, scroll target, three popup
 * flags, a popup type, an error code string and an offer, each written only when present.
 */
public static class ActionGlobalMainHomescreen implements NavDirections {
  private final HashMap arguments = new HashMap();

  private ActionGlobalMainHomescreen() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    final Bundle _args = new Bundle();
    // The vehicle id goes out as a long and the scroll target as an int, matching their boxed
    // types in the map.
    if (arguments.containsKey("vehicleId")) {
      final long vehicleId = (long) arguments.get("vehicleId");
      _args.putLong("vehicleId", vehicleId);
    }
    if (arguments.containsKey("idToScrollTo")) {
      final int idToScrollTo = (int) arguments.get("idToScrollTo");
      _args.putInt("idToScrollTo", idToScrollTo);
    }
    // The three popup flags are independent, so any combination of them can be present.
    if (arguments.containsKey("showProValueTutorial")) {
      final boolean showProValueTutorial = (boolean) arguments.get("showProValueTutorial");
      _args.putBoolean("showProValueTutorial", showProValueTutorial);
    }
    if (arguments.containsKey("showRegistrationPopup")) {
      final boolean showRegistrationPopup = (boolean) arguments.get("showRegistrationPopup");
      _args.putBoolean("showRegistrationPopup", showRegistrationPopup);
    }
    if (arguments.containsKey("showTingelTourPopup")) {
      final boolean showTingelTourPopup = (boolean) arguments.get("showTingelTourPopup");
      _args.putBoolean("showTingelTourPopup", showTingelTourPopup);
    }
    if (arguments.containsKey("pduPopupType")) {
      final PDUPopupType pduPopupType = (PDUPopupType) arguments.get("pduPopupType");
      // The branch is chosen from the declared class PDUPopupType; null always goes through
      // putParcelable as a null entry.
      if (Parcelable.class.isAssignableFrom(PDUPopupType.class) || pduPopupType == null) {
        _args.putParcelable("pduPopupType", Parcelable.class.cast(pduPopupType));
      } else if (Serializable.class.isAssignableFrom(PDUPopupType.class)) {
        // Taken when PDUPopupType is Serializable but not Parcelable, as any enum type is.
        _args.putSerializable("pduPopupType", Serializable.class.cast(pduPopupType));
      } else {
        throw new UnsupportedOperationException(PDUPopupType.class.getName() +
            " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // Strings go straight to putString; a null stored under this key is written as a null string
    // entry.
    if (arguments.containsKey("pduOnboardingErrorCode")) {
      final String pduOnboardingErrorCode = (String) arguments.get("pduOnboardingErrorCode");
      _args.putString("pduOnboardingErrorCode", pduOnboardingErrorCode);
    }
    if (arguments.containsKey("extraOffer")) {
      final Offer extraOffer = (Offer) arguments.get("extraOffer");
      // Same Parcelable-or-Serializable choice for the offer type; the exception fires only if
      // Offer is neither.
      if (Parcelable.class.isAssignableFrom(Offer.class) || extraOffer == null) {
        _args.putParcelable("extraOffer", Parcelable.class.cast(extraOffer));
      } else if (Serializable.class.isAssignableFrom(Offer.class)) {
        _args.putSerializable("extraOffer", Serializable.class.cast(extraOffer));
      } else {
        throw new UnsupportedOperationException(Offer.class.getName() +
            " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return _args;
  }

  @Override
  public int getActionId() {
    return R.id.action_global_main_homescreen;
  }

  @SuppressWarnings("unchecked")
  public long getVehicleId() {
    // Unboxes a Long, so vehicleId must be present or the cast of null throws
    // NullPointerException.
    return (long) arguments.get("vehicleId");
  }

  @SuppressWarnings("unchecked")
  public int getIdToScrollTo() {
    // Unboxes an Integer under idToScrollTo; the same presence rule applies.
    return (int) arguments.get("idToScrollTo");
  }

  @SuppressWarnings("unchecked")
  public boolean isShowProValueTutorial() {
    return (boolean) arguments.get("showProValueTutorial");
  }

  @SuppressWarnings("unchecked")
  public boolean isShowRegistrationPopup() {
    return (boolean) arguments.get("showRegistrationPopup");
  }

  @SuppressWarnings("unchecked")
  public boolean isShowTingelTourPopup() {
    return (boolean) arguments.get("showTingelTourPopup");
  }

  @SuppressWarnings("unchecked")
  public PDUPopupType getPduPopupType() {
    // Object getters such as this one return null for an absent key instead of throwing.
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ActionGlobalMainHomescreen that = (ActionGlobalMainHomescreen) object;
    // Checks every key for presence, then value, in the same order as getArguments; the object
    // fields use null-aware equals.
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
    if (isShowProValueTutorial() != that.isShowProValueTutorial()) {
      return false;
    }
    if (arguments.containsKey("showRegistrationPopup") != that.arguments.containsKey("showRegistrationPopup")) {
      return false;
    }
    if (isShowRegistrationPopup() != that.isShowRegistrationPopup()) {
      return false;
    }
    if (arguments.containsKey("showTingelTourPopup") != that.arguments.containsKey("showTingelTourPopup")) {
      return false;
    }
    if (isShowTingelTourPopup() != that.isShowTingelTourPopup()) {
      return false;
    }
    if (arguments.containsKey("pduPopupType") != that.arguments.containsKey("pduPopupType")) {
      return false;
    }
    // Two null popup types match; otherwise PDUPopupType's equals decides.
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
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The vehicle id is folded to 32 bits by XORing its high and low halves before being mixed in.
    result = 31 * result + (int) (getVehicleId() ^ (getVehicleId() >>> 32));
    result = 31 * result + getIdToScrollTo();
    result = 31 * result + (isShowProValueTutorial() ? 1 : 0);
    result = 31 * result + (isShowRegistrationPopup() ? 1 : 0);
    result = 31 * result + (isShowTingelTourPopup() ? 1 : 0);
    // Null objects contribute 0 here and below, consistent with the null-aware comparisons in
    // equals.
    result = 31 * result + (getPduPopupType() != null ? getPduPopupType().hashCode() : 0);
    result = 31 * result + (getPduOnboardingErrorCode() != null ? getPduOnboardingErrorCode().hashCode() : 0);
    result = 31 * result + (getExtraOffer() != null ? getExtraOffer().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // Lists all eight arguments through their getters, so the primitive keys must be present.
    return "ActionGlobalMainHomescreen(actionId=" + getActionId() + "){"
        + "vehicleId=" + getVehicleId()
        + ", idToScrollTo=" + getIdToScrollTo()
        + ", showProValueTutorial=" + isShowProValueTutorial()
        + ", showRegistrationPopup=" + isShowRegistrationPopup()
        + ", showTingelTourPopup=" + isShowTingelTourPopup()
        + ", pduPopupType=" + getPduPopupType()
        + ", pduOnboardingErrorCode=" + getPduOnboardingErrorCode()
        + ", extraOffer=" + getExtraOffer()
        + "}";
  }
}

/**
 * Overview direction carrying the optional performLogin flag, with both a setter and a getter.
 */
public static class ActionGlobalMoreOverview implements NavDirections {
  private final HashMap arguments = new HashMap();

  private ActionGlobalMoreOverview() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    final Bundle _args = new Bundle();
    // Written only after setPerformLogin has run; otherwise the Bundle is empty.
    if (arguments.containsKey("performLogin")) {
      final boolean performLogin = (boolean) arguments.get("performLogin");
      _args.putBoolean("performLogin", performLogin);
    }
    return _args;
  }

  @Override
  public int getActionId() {
    return R.id.action_global_more_overview;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalMoreOverview setPerformLogin(boolean performLogin) {
    // Autoboxes the flag and returns this so it can be chained after actionMoreOverview.
    this.arguments.put("performLogin", performLogin);
    return this;
  }

  @SuppressWarnings("unchecked")
  public boolean isPerformLogin() {
    // Unboxes the Boolean, so setPerformLogin must have been called first.
    return (boolean) arguments.get("performLogin");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ActionGlobalMoreOverview that = (ActionGlobalMoreOverview) object;
    // Compares presence first, so an instance with the flag set to false does not equal one that
    // never set it.
    if (arguments.containsKey("performLogin") != that.arguments.containsKey("performLogin")) {
      return false;
    }
    if (isPerformLogin() != that.isPerformLogin()) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With the flag false the result is 31*31+actionId = 961+actionId; with true it is
    // 992+actionId.
    result = 31 * result + (isPerformLogin() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionGlobalMoreOverview(actionId=" + getActionId() + "){"
        + "performLogin=" + isPerformLogin()
        + "}";
  }
}

/**
 * Map overview direction with an optional servicePartnerId (long) and showParking (boolean); this
 * class provides getters but no setters.
 */
public static class ActionGlobalMapOverview implements NavDirections {
  private final HashMap arguments = new HashMap();

  private ActionGlobalMapOverview() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    final Bundle _args = new Bundle();
    // Keys are copied independently, so either one can appear in the Bundle without the other.
    if (arguments.containsKey("servicePartnerId")) {
      final long servicePartnerId = (long) arguments.get("servicePartnerId");
      _args.putLong("servicePartnerId", servicePartnerId);
    }
    if (arguments.containsKey("showParking")) {
      final boolean showParking = (boolean) arguments.get("showParking");
      _args.putBoolean("showParking", showParking);
    }
    return _args;
  }

  @Override
  public int getActionId() {
    return R.id.action_global_map_overview;
  }

  @SuppressWarnings("unchecked")
  public long getServicePartnerId() {
    // Unboxes a Long, so servicePartnerId must be present.
    return (long) arguments.get("servicePartnerId");
  }

  @SuppressWarnings("unchecked")
  public boolean isShowParking() {
    return (boolean) arguments.get("showParking");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ActionGlobalMapOverview that = (ActionGlobalMapOverview) object;
    // Presence, then value, for each key, then the constant action id.
    if (arguments.containsKey("servicePartnerId") != that.arguments.containsKey("servicePartnerId")) {
      return false;
    }
    if (getServicePartnerId() != that.getServicePartnerId()) {
      return false;
    }
    if (arguments.containsKey("showParking") != that.arguments.containsKey("showParking")) {
      return false;
    }
    if (isShowParking() != that.isShowParking()) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A partner id of 4294967296 (high word 1, low word 0) contributes 1 after the fold.
    result = 31 * result + (int) (getServicePartnerId() ^ (getServicePartnerId() >>> 32));
    result = 31 * result + (isShowParking() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionGlobalMapOverview(actionId=" + getActionId() + "){"
        + "servicePartnerId=" + getServicePartnerId()
        + ", showParking=" + isShowParking()
        + "}";
  }
}

/**
 * Same two keys as ActionGlobalMapOverview, sent under a different action id and with setters for
 * both.
 */
public static class ActionGlobalMainMap implements NavDirections {
  private final HashMap arguments = new HashMap();

  private ActionGlobalMainMap() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    final Bundle _args = new Bundle();
    // putLong pairs with the Long stored by setServicePartnerId.
    if (arguments.containsKey("servicePartnerId")) {
      final long servicePartnerId = (long) arguments.get("servicePartnerId");
      _args.putLong("servicePartnerId", servicePartnerId);
    }
    if (arguments.containsKey("showParking")) {
      final boolean showParking = (boolean) arguments.get("showParking");
      _args.putBoolean("showParking", showParking);
    }
    return _args;
  }

  @Override
  public int getActionId() {
    return R.id.action_global_Main_map;
  }

  @SuppressWarnings("unchecked")
  public long getServicePartnerId() {
    return (long) arguments.get("servicePartnerId");
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalMainMap setServicePartnerId(long servicePartnerId) {
    // Autoboxes the id to Long; a later call replaces it.
    this.arguments.put("servicePartnerId", servicePartnerId);
    return this;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalMainMap setShowParking(boolean showParking) {
    // Stores the flag and returns this so it can be chained after setServicePartnerId.
    this.arguments.put("showParking", showParking);
    return this;
  }

  @SuppressWarnings("unchecked")
  public boolean isShowParking() {
    // Unboxes the Boolean, so setShowParking must have run first.
    return (boolean) arguments.get("showParking");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ActionGlobalMainMap that = (ActionGlobalMainMap) object;
    // Two instances are equal only when both set, or both omit, each key and the set values match.
    if (arguments.containsKey("servicePartnerId") != that.arguments.containsKey("servicePartnerId")) {
      return false;
    }
    if (getServicePartnerId() != that.getServicePartnerId()) {
      return false;
    }
    if (arguments.containsKey("showParking") != that.arguments.containsKey("showParking")) {
      return false;
    }
    if (isShowParking() != that.isShowParking()) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The id is folded the same way as in the other long-keyed classes, then the flag and the
    // action id are mixed in.
    result = 31 * result + (int) (getServicePartnerId() ^ (getServicePartnerId() >>> 32));
    result = 31 * result + (isShowParking() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionGlobalMainMap(actionId=" + getActionId() + "){"
        + "servicePartnerId=" + getServicePartnerId()
        + ", showParking=" + isShowParking()
        + "}";
  }
}

/**
 * Service date inquiry direction with two object arguments, both supplied through the constructor.
 */
public static class ActionGlobalServiceDateInquiry implements NavDirections {
  private final HashMap arguments = new HashMap();

  private ActionGlobalServiceDateInquiry(ServiceAppointment ServiceAppointment,
      Warning Warning) {
    // Both keys are put even when the values are null, so containsKey is true for them and
    // getArguments writes both entries.
    this.arguments.put("ServiceAppointment", ServiceAppointment);
    this.arguments.put("Warning", Warning);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    final Bundle _args = new Bundle();
    if (arguments.containsKey("ServiceAppointment")) {
      final ServiceAppointment ServiceAppointment = (ServiceAppointment) arguments.get("ServiceAppointment");
      // The declared class decides the branch; a null appointment is written with putParcelable as
      // a null entry.
      if (Parcelable.class.isAssignableFrom(ServiceAppointment.class) || ServiceAppointment == null) {
        _args.putParcelable("ServiceAppointment", Parcelable.class.cast(ServiceAppointment));
      } else if (Serializable.class.isAssignableFrom(ServiceAppointment.class)) {
        _args.putSerializable("ServiceAppointment", Serializable.class.cast(ServiceAppointment));
      } else {
        throw new UnsupportedOperationException(ServiceAppointment.class.getName() +
            " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("Warning")) {
      final Warning Warning = (Warning) arguments.get("Warning");
      // The warning follows the same Parcelable-then-Serializable order as the appointment.
      if (Parcelable.class.isAssignableFrom(Warning.class) || Warning == null) {
        _args.putParcelable("Warning", Parcelable.class.cast(Warning));
      } else if (Serializable.class.isAssignableFrom(Warning.class)) {
        _args.putSerializable("Warning", Serializable.class.cast(Warning));
      } else {
        throw new UnsupportedOperationException(Warning.class.getName() +
            " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return _args;
  }

  @Override
  public int getActionId() {
    return R.id.action_global_Service_date_inquiry;
  }

  @SuppressWarnings("unchecked")
  public ServiceAppointment getServiceAppointment() {
    // Returns the value as stored, which may be null because the constructor does not check it.
    return (ServiceAppointment) arguments.get("ServiceAppointment");
  }

  @SuppressWarnings("unchecked")
  public Warning getWarning() {
    return (Warning) arguments.get("Warning");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ActionGlobalServiceDateInquiry that = (ActionGlobalServiceDateInquiry) object;
    // The constructor puts both keys, so presence always agrees between two instances and equality
    // rests on the null-aware value comparisons.
    if (arguments.containsKey("ServiceAppointment") != that.arguments.containsKey("ServiceAppointment")) {
      return false;
    }
    if (getServiceAppointment() != null ? !getServiceAppointment().equals(that.getServiceAppointment()) : that.getServiceAppointment() != null) {
      return false;
    }
    if (arguments.containsKey("Warning") != that.arguments.containsKey("Warning")) {
      return false;
    }
    if (getWarning() != null ? !getWarning().equals(that.getWarning()) : that.getWarning() != null) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Null objects contribute 0, so two directions built with null arguments hash the same.
    result = 31 * result + (getServiceAppointment() != null ? getServiceAppointment().hashCode() : 0);
    result = 31 * result + (getWarning() != null ? getWarning().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionGlobalServiceDateInquiry(actionId=" + getActionId() + "){"
        + "ServiceAppointment=" + getServiceAppointment()
        + ", Warning=" + getWarning()
        + "}";
  }
}

/**
 * Dashboard detail direction with a required DI_WARNING object and three optional boolean flags.
 */
public static class ActionGlobalDashboardDetail implements NavDirections {
  private final HashMap arguments = new HashMap();

  private ActionGlobalDashboardDetail(Warning DIWarning) {
    // Rejects null before storing, so DI_WARNING is present and non-null for every instance.
    if (DIWarning == null) {
      throw new IllegalArgumentException("Argument \"DI_WARNING\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("DI_WARNING", DIWarning);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    final Bundle _args = new Bundle();
    // The optional flags are written first and the required warning last; the order of entries
    // does not affect lookups in the Bundle.
    if (arguments.containsKey("CHANGE_TIRE")) {
      final boolean CHANGETIRE = (boolean) arguments.get("CHANGE_TIRE");
      _args.putBoolean("CHANGE_TIRE", CHANGETIRE);
    }
    if (arguments.containsKey("STATE_OF_DI_WARNING_CRITICALITY")) {
      final boolean STATEOFDIWARNINGCRITICALITY = (boolean) arguments.get("STATE_OF_DI_WARNING_CRITICALITY");
      _args.putBoolean("STATE_OF_DI_WARNING_CRITICALITY", STATEOFDIWARNINGCRITICALITY);
    }
    // HIDE_CONTACT_BUTTON is copied only if the key is present; this class has a getter for it but
    // no setter.
    if (arguments.containsKey("HIDE_CONTACT_BUTTON")) {
      final boolean HIDECONTACTBUTTON = (boolean) arguments.get("HIDE_CONTACT_BUTTON");
      _args.putBoolean("HIDE_CONTACT_BUTTON", HIDECONTACTBUTTON);
    }
    if (arguments.containsKey("DI_WARNING")) {
      final Warning DIWarning = (Warning) arguments.get("DI_WARNING");
      // The constructor has already rejected null, so the warning reaches the Bundle through
      // whichever branch the declared Warning class selects.
      if (Parcelable.class.isAssignableFrom(Warning.class) || DIWarning == null) {
        _args.putParcelable("DI_WARNING", Parcelable.class.cast(DIWarning));
      } else if (Serializable.class.isAssignableFrom(Warning.class)) {
        _args.putSerializable("DI_WARNING", Serializable.class.cast(DIWarning));
      } else {
        throw new UnsupportedOperationException(Warning.class.getName() +
            " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return _args;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalDashboardDetail setChangeTire(boolean CHANGETIRE) {
    // Stores CHANGE_TIRE and returns this for chaining.
    this.arguments.put("CHANGE_TIRE", CHANGETIRE);
    return this;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalDashboardDetail setStateOfDiWarningCriticality(
      boolean STATEOFDIWARNINGCRITICALITY) {
    // Stores the criticality flag under STATE_OF_DI_WARNING_CRITICALITY; a later call overwrites
    // it.
    this.arguments.put("STATE_OF_DI_WARNING_CRITICALITY", STATEOFDIWARNINGCRITICALITY);
    return this;
  }

  @Override
  public int getActionId() {
    return R.id.action_global_dashboard_detail;
  }

  @SuppressWarnings("unchecked")
  public boolean isChangeTire() {
    // Unboxes the Boolean, so setChangeTire must have been called first.
    return (boolean) arguments.get("CHANGE_TIRE");
  }

  @SuppressWarnings("unchecked")
  public boolean isStateOfDiWarningCriticality() {
    return (boolean) arguments.get("STATE_OF_DI_WARNING_CRITICALITY");
  }

  @SuppressWarnings("unchecked")
  public boolean isHideContactButton() {
    return (boolean) arguments.get("HIDE_CONTACT_BUTTON");
  }

  @SuppressWarnings("unchecked")
  public Warning getDiWarning() {
    // Never null for an instance built through the factory, because the constructor refuses null.
    return (Warning) arguments.get("DI_WARNING");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ActionGlobalDashboardDetail that = (ActionGlobalDashboardDetail) object;
    // Checks the three flags for presence and value, then compares the warnings with the
    // null-aware equals, then the action id.
    if (arguments.containsKey("CHANGE_TIRE") != that.arguments.containsKey("CHANGE_TIRE")) {
      return false;
    }
    if (isChangeTire() != that.isChangeTire()) {
      return false;
    }
    if (arguments.containsKey("STATE_OF_DI_WARNING_CRITICALITY") != that.arguments.containsKey("STATE_OF_DI_WARNING_CRITICALITY")) {
      return false;
    }
    if (isStateOfDiWarningCriticality() != that.isStateOfDiWarningCriticality()) {
      return false;
    }
    if (arguments.containsKey("HIDE_CONTACT_BUTTON") != that.arguments.containsKey("HIDE_CONTACT_BUTTON")) {
      return false;
    }
    if (isHideContactButton() != that.isHideContactButton()) {
      return false;
    }
    if (arguments.containsKey("DI_WARNING") != that.arguments.containsKey("DI_WARNING")) {
      return false;
    }
    if (getDiWarning() != null ? !getDiWarning().equals(that.getDiWarning()) : that.getDiWarning() != null) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Mixes in the three flags as 1 or 0, the warning's hash, and then the action id.
    result = 31 * result + (isChangeTire() ? 1 : 0);
    result = 31 * result + (isStateOfDiWarningCriticality() ? 1 : 0);
    result = 31 * result + (isHideContactButton() ? 1 : 0);
    result = 31 * result + (getDiWarning() != null ? getDiWarning().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionGlobalDashboardDetail(actionId=" + getActionId() + "){"
        + "CHANGETIRE=" + isChangeTire()
        + ", STATEOFDIWARNINGCRITICALITY=" + isStateOfDiWarningCriticality()
        + ", HIDECONTACTBUTTON=" + isHideContactButton()
        + ", DIWARNING=" + getDiWarning()
        + "}";
  }
}

/**
 * Tutorial direction with one optional flag, SHOW_LAST_CARD.
 */
public static class ActionGlobalProvalueTutorial implements NavDirections {
  private final HashMap arguments = new HashMap();

  private ActionGlobalProvalueTutorial() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    final Bundle _args = new Bundle();
    // Copied only after setShowLastCard has run; otherwise the Bundle is empty.
    if (arguments.containsKey("SHOW_LAST_CARD")) {
      final boolean SHOWLASTCARD = (boolean) arguments.get("SHOW_LAST_CARD");
      _args.putBoolean("SHOW_LAST_CARD", SHOWLASTCARD);
    }
    return _args;
  }

  @Override
  public int getActionId() {
    return R.id.action_global_provalue_tutorial;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalProvalueTutorial setShowLastCard(boolean SHOWLASTCARD) {
    // Autoboxes the flag under SHOW_LAST_CARD and returns this.
    this.arguments.put("SHOW_LAST_CARD", SHOWLASTCARD);
    return this;
  }

  @SuppressWarnings("unchecked")
  public boolean isShowLastCard() {
    // Unboxes the Boolean, so the flag must have been set.
    return (boolean) arguments.get("SHOW_LAST_CARD");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ActionGlobalProvalueTutorial that = (ActionGlobalProvalueTutorial) object;
    // Presence is compared before value, so an unset flag never equals an explicit false.
    if (arguments.containsKey("SHOW_LAST_CARD") != that.arguments.containsKey("SHOW_LAST_CARD")) {
      return false;
    }
    if (isShowLastCard() != that.isShowLastCard()) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With the flag true the result is 31*(31+1)+actionId = 992+actionId.
    result = 31 * result + (isShowLastCard() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionGlobalProvalueTutorial(actionId=" + getActionId() + "){"
        + "SHOWLASTCARD=" + isShowLastCard()
        + "}";
  }
}

/**
 * Settings direction carrying a single MarketingAgreement supplied through the constructor.
 */
public static class ActionGlobalMevSettings implements NavDirections {
  private final HashMap arguments = new HashMap();

  private ActionGlobalMevSettings(MarketingAgreement agreement) {
    // Stored even when null, so the key is always present.
    this.arguments.put("agreement", agreement);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    final Bundle _args = new Bundle();
    if (arguments.containsKey("agreement")) {
      final MarketingAgreement agreement = (MarketingAgreement) arguments.get("agreement");
      // Because the key is always present, getArguments writes an agreement entry on every call;
      // null goes through putParcelable.
      if (Parcelable.class.isAssignableFrom(MarketingAgreement.class) || agreement == null) {
        _args.putParcelable("agreement", Parcelable.class.cast(agreement));
      } else if (Serializable.class.isAssignableFrom(MarketingAgreement.class)) {
        _args.putSerializable("agreement", Serializable.class.cast(agreement));
      } else {
        throw new UnsupportedOperationException(MarketingAgreement.class.getName() +
            " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return _args;
  }

  @Override
  public int getActionId() {
    return R.id.action_global_mev_settings;
  }

  @SuppressWarnings("unchecked")
  public MarketingAgreement getAgreement() {
    // May return null, since the constructor accepts a null agreement.
    return (MarketingAgreement) arguments.get("agreement");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ActionGlobalMevSettings that = (ActionGlobalMevSettings) object;
    if (arguments.containsKey("agreement") != that.arguments.containsKey("agreement")) {
      return false;
    }
    // Null-aware comparison: two null agreements are equal, otherwise MarketingAgreement's equals
    // decides.
    if (getAgreement() != null ? !getAgreement().equals(that.getAgreement()) : that.getAgreement() != null) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null agreement adds 0 before the action id is mixed in.
    result = 31 * result + (getAgreement() != null ? getAgreement().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionGlobalMevSettings(actionId=" + getActionId() + "){"
        + "agreement=" + getAgreement()
        + "}";
  }
}

/**
 * Legal page direction with two required strings, URL and title, and an optional isFullscreen
 * flag.
 */
public static class ActionGlobalMoreLegal implements NavDirections {
  private final HashMap arguments = new HashMap();

  private ActionGlobalMoreLegal(String URL, String title) {
    // Validates before storing, so URL is never null in the map.
    if (URL == null) {
      throw new IllegalArgumentException("Argument \"URL\" is marked as non-null but was passed a null value.");
    }
    // URL is stored before title is checked, but a null title throws out of the constructor, so no
    // partly built object escapes.
    this.arguments.put("URL", URL);
    if (title == null) {
      throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("title", title);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    final Bundle _args = new Bundle();
    if (arguments.containsKey("URL")) {
      // Both strings go out with putString under the keys URL and title, which the destination
      // must read as strings.
      final String URL = (String) arguments.get("URL");
      _args.putString("URL", URL);
    }
    if (arguments.containsKey("title")) {
      final String title = (String) arguments.get("title");
      _args.putString("title", title);
    }
    // Optional; the flag is written only after setFullscreen has run.
    if (arguments.containsKey("isFullscreen")) {
      final boolean IsFullscreen = (boolean) arguments.get("isFullscreen");
      _args.putBoolean("isFullscreen", IsFullscreen);
    }
    return _args;
  }

  @Override
  public int getActionId() {
    return R.id.action_global_more_legal;
  }

  @SuppressWarnings("unchecked")
  public ActionGlobalMoreLegal setFullscreen(boolean IsFullscreen) {
    // Stores the flag under isFullscreen, the same key string that ActionWeidSettings uses.
    this.arguments.put("isFullscreen", IsFullscreen);
    return this;
  }

  @SuppressWarnings("unchecked")
  public String getUrl() {
    // Never null for a factory-built instance, because the constructor rejects a null URL.
    return (String) arguments.get("URL");
  }

  @SuppressWarnings("unchecked")
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @SuppressWarnings("unchecked")
  public boolean isFullscreen() {
    // Unboxes the Boolean, so setFullscreen must have been called first.
    return (boolean) arguments.get("isFullscreen");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ActionGlobalMoreLegal that = (ActionGlobalMoreLegal) object;
    if (arguments.containsKey("URL") != that.arguments.containsKey("URL")) {
      return false;
    }
    // The strings are compared with String.equals; the null branches do not apply to instances
    // from the factory.
    if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
      return false;
    }
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (arguments.containsKey("isFullscreen") != that.arguments.containsKey("isFullscreen")) {
      return false;
    }
    if (isFullscreen() != that.isFullscreen()) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Mixes in the URL and title hashes, then the flag as 1 or 0, then the action id.
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (isFullscreen() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // Includes the URL and title text as given, followed by the fullscreen flag.
    return "ActionGlobalMoreLegal(actionId=" + getActionId() + "){"
        + "URL=" + getUrl()
        + ", title=" + getTitle()
        + ", isFullscreen=" + isFullscreen()
        + "}";
  }
}
}

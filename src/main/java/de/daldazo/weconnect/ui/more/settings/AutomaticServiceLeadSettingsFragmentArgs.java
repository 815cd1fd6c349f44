/*
 * Parses and holds the one required navigation argument of the automatic service lead settings
 * screen, a VIN string read from a Bundle. The constructor is private, so fromBundle is how
 * callers get an instance. After that, the map is only read by the getter, equals, hashCode and
 * toString.
 */
package de.daldazo.weconnect.ui.more.settings;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;
public class AutomaticServiceLeadSettingsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap<>();

  private AutomaticServiceLeadSettingsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static AutomaticServiceLeadSettingsFragmentArgs fromBundle(Bundle bundle) {
    AutomaticServiceLeadSettingsFragmentArgs __result = new AutomaticServiceLeadSettingsFragmentArgs();
    // The class loader is set before any read, so values the Bundle unparcels resolve against this
    // app's classes.
    bundle.setClassLoader(AutomaticServiceLeadSettingsFragmentArgs.class.getClassLoader());
    // Only the key has to be present, not a non-null value: a Bundle mapping intent_extra_vin to
    // null passes this check and stores null.
    if (bundle.containsKey("intent_extra_vin")) {
      String intentExtraVin;
      intentExtraVin = bundle.getString("intent_extra_vin");
      __result.arguments.put("intent_extra_vin", intentExtraVin);
    } else {
      throw new IllegalArgumentException("Required argument \"intent_extra_vin\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getIntentExtraVin() {
    return (String) arguments.get("intent_extra_vin");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || AutomaticServiceLeadSettingsFragmentArgs.class != object.getClass()) {
      return false;
    }
    AutomaticServiceLeadSettingsFragmentArgs that = (AutomaticServiceLeadSettingsFragmentArgs) object;
    if (arguments.containsKey("intent_extra_vin") != that.arguments.containsKey("intent_extra_vin")) {
      return false;
    }
    // The comparison is null-safe, so two instances that both hold a null VIN are equal.
    if (getIntentExtraVin() != null ? !getIntentExtraVin().equals(that.getIntentExtraVin()) : that.getIntentExtraVin() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash starts from 1, so a null VIN hashes to 31 and a VIN v hashes to 31 + v.hashCode().
    result = 31 * result + (getIntentExtraVin() != null ? getIntentExtraVin().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AutomaticServiceLeadSettingsFragmentArgs{"
        + "intentExtraVin=" + getIntentExtraVin()
        + "}";
  }
}

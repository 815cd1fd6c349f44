/*
 * Holds a single required argument, a country code, for a navigation destination and moves it
 * between a Bundle and a typed getter. Both fromBundle and the Builder reject a missing or null
 * code, so every instance made through them holds a non-null countrycode. toBundle writes the code
 * back under the same key, and equals and hashCode depend on that value alone.
 */
package de.daldazo.weconnect.ui.services;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;
public class ForeignChallengesMainFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ForeignChallengesMainFragmentArgs() {
  }

  private ForeignChallengesMainFragmentArgs(HashMap args) {
    // putAll copies the builder's entries, so the new instance keeps a map of its own.
    this.arguments.putAll(args);
  }

  @SuppressWarnings("unchecked")
  public static ForeignChallengesMainFragmentArgs fromBundle(Bundle bundle) {
    ForeignChallengesMainFragmentArgs __result = new ForeignChallengesMainFragmentArgs();
    // Sets this class's loader on the bundle before any read, because Bundle needs it to resolve
    // custom types when it unparcels its contents.
    bundle.setClassLoader(ForeignChallengesMainFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("countrycode")) {
      String countrycode;
      countrycode = bundle.getString("countrycode");
      if (countrycode == null) {
        throw new IllegalArgumentException("Argument \"countrycode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countrycode", countrycode);
    } else {
      // This key has no default, so its absence fails at once instead of producing an instance
      // without a code.
      throw new IllegalArgumentException("Required argument \"countrycode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("countrycode")) {
      String countrycode = (String) arguments.get("countrycode");
      __result.putString("countrycode", countrycode);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getCountrycode() {
    return (String) arguments.get("countrycode");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ForeignChallengesMainFragmentArgs that = (ForeignChallengesMainFragmentArgs) object;
    if (arguments.containsKey("countrycode") != that.arguments.containsKey("countrycode")) {
        return false;
    }
    if (getCountrycode() != null ? !getCountrycode().equals(that.getCountrycode()) : that.getCountrycode() != null) {
        return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getCountrycode() != null ? getCountrycode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ForeignChallengesMainFragmentArgs{"
        + "countrycode=" + getCountrycode()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * The code is checked here, at construction, because build takes no arguments and has nothing
     * left to validate.
     */
    public Builder(String countrycode) {
      if (countrycode == null) {
        throw new IllegalArgumentException("Argument \"countrycode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countrycode", countrycode);
    }

    public ForeignChallengesMainFragmentArgs build() {
      ForeignChallengesMainFragmentArgs result = new ForeignChallengesMainFragmentArgs(arguments);
      return result;
    }
  }
}

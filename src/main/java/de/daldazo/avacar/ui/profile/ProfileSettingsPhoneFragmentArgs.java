/*
 * Holds the navigation arguments of a phone settings screen. The optional isFullscreen flag is
 * copied from a Bundle into a map, so the object records whether the flag was present. Instances
 * are created only through fromBundle; isFullscreen, equals, hashCode and toString all read the
 * stored flag.
 */
package de.daldazo.avacar.ui.profile;

import androidx.navigation.NavArgs;
import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

  public class ProfileSettingsPhoneFragmentArgs implements NavArgs {
  private final HashMap values = new HashMap();
  private ProfileSettingsPhoneFragmentArgs() {
}

  @SuppressWarnings("unchecked")
  public static ProfileSettingsPhoneFragmentArgs fromBundle(Bundle bundle) {
    ProfileSettingsPhoneFragmentArgs __result = new ProfileSettingsPhoneFragmentArgs();
    bundle.setClassLoader(ProfileSettingsPhoneFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isFullscreen")) {
      boolean isFullscreen = bundle.getBoolean("isFullscreen");
      __result.values.put("isFullscreen",isFullscreen);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean isFullscreen() {
    // Unboxing a missing entry throws NullPointerException, so the bundle must contain
    // isFullscreen before this or the methods that call it are used.
    return (boolean) values.get("isFullscreen");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ProfileSettingsPhoneFragmentArgs that = (ProfileSettingsPhoneFragmentArgs) object;
    // Two instances differ when only one of them has the key.
    if (values.containsKey("isFullscreen") != that.values.containsKey("isFullscreen")) {
      return false;
    }
    return isFullscreen() == that.isFullscreen();
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (isFullscreen() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProfileSettingsPhoneFragmentArgs{"
        + "isFullscreen=" + isFullscreen()
        + "}";
  }
}

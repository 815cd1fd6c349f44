/*
 * Wraps the navigation arguments of the email settings screen, holding an optional isFullscreen
 * flag in a map filled only by fromBundle. The private constructor means instances come from
 * fromBundle alone, and isFullscreen, equals, hashCode and toString all read the flag back through
 * that map.
 */
package de.daldazo.avacar.ui.profile;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class ProfileSettingsEmailFragmentArgs implements NavArgs {
    @SuppressWarnings("FieldCanBeLocal")
    private final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    private ProfileSettingsEmailFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static ProfileSettingsEmailFragmentArgs fromBundle(Bundle bundle) {
        // The bundle's class loader is set to this class's loader before any value is read, so
        // that values needing unmarshalling resolve against the app's classes.
        ProfileSettingsEmailFragmentArgs __result = new ProfileSettingsEmailFragmentArgs();
        bundle.setClassLoader(ProfileSettingsEmailFragmentArgs.class.getClassLoader());
        // A missing key leaves the map empty rather than storing a default, so presence of the
        // flag is tracked separately from its value.
        if (bundle.containsKey("isFullscreen")) {
            boolean isFullscreen = bundle.getBoolean("isFullscreen");
            __result.values.put("isFullscreen", isFullscreen);
        }
        return __result;
    }

    public boolean isFullscreen() {
        // The cast unboxes the stored Boolean, so this is only usable when the bundle held the
        // key; an absent entry gives null, and unboxing null throws.
        return (boolean) values.get("isFullscreen");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            ProfileSettingsEmailFragmentArgs that = (ProfileSettingsEmailFragmentArgs) object;
            // Objects that differ in whether the flag was supplied are unequal even before the
            // values themselves are compared.
            if (values.containsKey("isFullscreen") != that.values.containsKey("isFullscreen")) {
                return false;
            }
            if (isFullscreen() != that.isFullscreen()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starting from 1, true gives 31 + 1 = 32 and false gives 31.
        result = 31 * result + (isFullscreen() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProfileSettingsEmailFragmentArgs{"
                + "isFullscreen=" + isFullscreen()
                + "}";
    }
}

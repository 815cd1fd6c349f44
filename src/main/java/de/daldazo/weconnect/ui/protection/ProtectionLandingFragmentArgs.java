/*
 * Holds the navigation arguments for ProtectionLandingFragment in a map keyed by argument name,
 * with one int protection type read from a Bundle. Equality, hash and text form are all derived
 * from that single value.
 */
package de.daldazo.weconnect.ui.protection;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class ProtectionLandingFragmentArgs implements NavArgs {

    private final HashMap arguments = new HashMap();

    private ProtectionLandingFragmentArgs() {
    }

    public static ProtectionLandingFragmentArgs fromBundle(Bundle bundle) {
        ProtectionLandingFragmentArgs __result = new ProtectionLandingFragmentArgs();
        bundle.setClassLoader(ProtectionLandingFragmentArgs.class.getClassLoader());
        // The key is copied only when it is present, so a Bundle without it gives an object with
        // an empty map.
        if (bundle.containsKey("xtra_protection_type")) {
            int xtraProtectionType;
            xtraProtectionType = bundle.getInt("xtra_protection_type");
            __result.arguments.put("xtra_protection_type", xtraProtectionType);
        }
        return __result;
    }

    public int getXtraProtectionType() {
        // Unboxes the stored Integer. If the key was absent the map returns null and the cast
        // throws NullPointerException, so callers need the argument set.
        return (int) arguments.get("xtra_protection_type");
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
        ProtectionLandingFragmentArgs that = (ProtectionLandingFragmentArgs) object;
        if (arguments.containsKey("xtra_protection_type") != that.arguments.containsKey("xtra_protection_type")) {
            return false;
        }
        if (getXtraProtectionType() != that.getXtraProtectionType()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With a single field the hash is 31 plus the type, for example type 2 gives 33.
        result = 31 * result + getXtraProtectionType();
        return result;
    }

    @Override
    public String toString() {
        return "ProtectionLandingFragmentArgs{"
                + "xtraProtectionType=" + getXtraProtectionType()
                + "}";
    }
}

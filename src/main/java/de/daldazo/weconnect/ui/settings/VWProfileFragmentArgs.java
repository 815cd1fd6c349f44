/*
 * Navigation arguments for the profile screen, holding up to three booleans read from a Bundle.
 * fromBundle copies only the keys the Bundle contains, so the map may hold any subset of them. The
 * getters, equals, hashCode and toString all read that same map.
 */
package de.daldazo.weconnect.ui.settings;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;
public class VWProfileFragmentArgs implements NavArgs {
    private final HashMap values;

    private VWProfileFragmentArgs() {
        this.values = new HashMap();
    }

    public static VWProfileFragmentArgs fromBundle(Bundle bundle) {
        VWProfileFragmentArgs vWProfileFragmentArgs = new VWProfileFragmentArgs();
        // The class loader is set before any value is read from the Bundle.
        bundle.setClassLoader(VWProfileFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("FIRST_START")) {
            // A key missing from the Bundle leaves no map entry, rather than storing false.
            vWProfileFragmentArgs.values.put("FIRST_START", Boolean.valueOf(bundle.getBoolean("FIRST_START")));
        }
        if (bundle.containsKey("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER")) {
            vWProfileFragmentArgs.values.put("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER", Boolean.valueOf(bundle.getBoolean("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER")));
        }
        if (bundle.containsKey("isFullscreen")) {
            vWProfileFragmentArgs.values.put("isFullscreen", Boolean.valueOf(bundle.getBoolean("isFullscreen")));
        }
        return vWProfileFragmentArgs;
    }

    public boolean getForceProfileKeyForServicePartner() {
        // Unboxes without a presence check: if the key was absent from the Bundle, this throws
        // NullPointerException. The other two getters behave the same way.
        return ((Boolean) this.values.get("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER")).booleanValue();
    }

    public boolean getFullscreen() {
        return ((Boolean) this.values.get("isFullscreen")).booleanValue();
    }

    public boolean getFirstStart() {
        return ((Boolean) this.values.get("FIRST_START")).booleanValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VWProfileFragmentArgs vWProfileFragmentArgs = (VWProfileFragmentArgs) obj;
        // For each key, both objects must agree on whether it is present, and on its value only
        // when it is present. So two objects that both lack a key still count as equal.
        if (this.values.containsKey("FIRST_START") != vWProfileFragmentArgs.values.containsKey("FIRST_START") || (this.values.containsKey("FIRST_START") && getFirstStart() != vWProfileFragmentArgs.getFirstStart()) || this.values.containsKey("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER") != vWProfileFragmentArgs.values.containsKey("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER") || (this.values.containsKey("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER") && getForceProfileKeyForServicePartner() != vWProfileFragmentArgs.getForceProfileKeyForServicePartner()) || this.values.containsKey("isFullscreen") != vWProfileFragmentArgs.values.containsKey("isFullscreen") || (this.values.containsKey("isFullscreen") && getFullscreen() != vWProfileFragmentArgs.getFullscreen())) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Absent and false both add 0, so they hash alike; equal objects still share a hash.
        // Example with all three true: (1+31)*31=992, +1=993, *31=30783, +1=30784.
        return (((((Boolean.TRUE.equals(this.values.get("FIRST_START")) ? 1 : 0) + 31) * 31) + (Boolean.TRUE.equals(this.values.get("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER")) ? 1 : 0)) * 31) + (Boolean.TRUE.equals(this.values.get("isFullscreen")) ? 1 : 0);
    }

    public String toString() {
        // Missing keys print as null.
        return "VWProfileFragmentArgs{FIRSTSTART=" + this.values.get("FIRST_START") + ", FORCEPROFILEKEYFORSERVICEPARTNER=" + this.values.get("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER") + ", isFullscreen=" + this.values.get("isFullscreen") + "}";
    }
}

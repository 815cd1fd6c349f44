/*
 * Reads the optional vin and showActivationEyecatcher arguments from a Bundle into a private map
 * and exposes them through getters. Neither key is required, so fromBundle never throws for
 * missing entries and may return an empty instance.
 */
package de.daldazo.weconnect.ui.guide_inform;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;
public class GuideAndInformAvailableCheckFragmentArgs implements NavArgs {
    private final HashMap values = new HashMap();

    private GuideAndInformAvailableCheckFragmentArgs() {
    }

    public static GuideAndInformAvailableCheckFragmentArgs fromBundle(Bundle bundle) {
        GuideAndInformAvailableCheckFragmentArgs result = new GuideAndInformAvailableCheckFragmentArgs();
        bundle.setClassLoader(GuideAndInformAvailableCheckFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("vin")) {
            String vin = bundle.getString("vin");
            // A present key holding a null string is still stored, so getVin returns null while
            // equals counts the key as present.
            result.values.put("vin", vin);
        }
        if (bundle.containsKey("showActivationEyecatcher")) {
            boolean showActivationEyecatcher = bundle.getBoolean("showActivationEyecatcher");
            result.values.put("showActivationEyecatcher", showActivationEyecatcher);
        }
        return result;
    }

    public String getVin() {
        // Returns null when the vin key was absent from the bundle.
        return (String) values.get("vin");
    }

    public boolean getShowActivationEyecatcher() {
        // An absent flag reads as false.
        return Boolean.TRUE.equals(values.get("showActivationEyecatcher"));
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        GuideAndInformAvailableCheckFragmentArgs that = (GuideAndInformAvailableCheckFragmentArgs) object;
        // Each key's presence is compared before its value, so an explicit false eyecatcher flag
        // differs from a missing one, though hashCode treats them alike.
        if (values.containsKey("vin") != that.values.containsKey("vin")) {
            return false;
        }
        if (getVin() != null ? !getVin().equals(that.getVin()) : that.getVin() != null) {
            return false;
        }
        if (values.containsKey("showActivationEyecatcher") != that.values.containsKey("showActivationEyecatcher")) {
            return false;
        }
        if (getShowActivationEyecatcher() != that.getShowActivationEyecatcher()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds from seed 1 with multiplier 31; for example, with vin absent and the flag true,
        // the result is 31*(31*1+0)+1 = 962.
        result = 31 * result + (getVin() != null ? getVin().hashCode() : 0);
        result = 31 * result + (getShowActivationEyecatcher() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GuideAndInformAvailableCheckFragmentArgs{" +
                "vin=" + getVin() +
                ", showActivationEyecatcher=" + getShowActivationEyecatcher() +
                "}";
    }
}

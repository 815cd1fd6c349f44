/*
 * Reads the arguments of the dashboard indicator detail screen from a Bundle into a private map
 * and exposes them through typed getters. fromBundle is the only way to build an instance. It
 * copies the three optional flags only when they are present, and it requires a non-null warning,
 * throwing otherwise. The getters, equals, hashCode and toString all read the same map, so an
 * absent flag and a flag stored as false both read as false through the getters.
 */
package de.daldazo.weconnect.ui.dashboard_indicators;

import android.os.Bundle;
import android.os.Parcelable;

import de.daldazo.avacar.model.car.Warning;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class DashboardIndicatorDetailFragmentArgs implements NavArgs {
    /**
     * Keyed by the bundle key strings; a key is held only if fromBundle found it, which equals
     * relies on to tell an absent flag from a false one.
     */
    private final HashMap values = new HashMap();

    private DashboardIndicatorDetailFragmentArgs() {
    }

    public static DashboardIndicatorDetailFragmentArgs fromBundle(Bundle bundle) {
        DashboardIndicatorDetailFragmentArgs result = new DashboardIndicatorDetailFragmentArgs();
        // Lets the bundle resolve the Parcelable or Serializable Warning with the class loader
        // that loaded this class before anything is read from it.
        bundle.setClassLoader(DashboardIndicatorDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("CHANGE_TIRE")) {
            boolean changeTire = bundle.getBoolean("CHANGE_TIRE");
            result.values.put("CHANGE_TIRE", changeTire);
        }
        if (bundle.containsKey("STATE_OF_DI_WARNING_CRITICALITY")) {
            boolean stateOfDiWarningCriticality = bundle.getBoolean("STATE_OF_DI_WARNING_CRITICALITY");
            result.values.put("STATE_OF_DI_WARNING_CRITICALITY", stateOfDiWarningCriticality);
        }
        if (bundle.containsKey("HIDE_CONTACT_BUTTON")) {
            boolean hideContactButton = bundle.getBoolean("HIDE_CONTACT_BUTTON");
            result.values.put("HIDE_CONTACT_BUTTON", hideContactButton);
        }
        if (bundle.containsKey("DI_WARNING")) {
            // Checks at run time that Warning can travel in a bundle; if it cannot, the
            // UnsupportedOperationException below is thrown even though the key is present.
            if (Parcelable.class.isAssignableFrom(Warning.class) || Serializable.class.isAssignableFrom(Warning.class)) {
                Warning diWarning = (Warning) bundle.get("DI_WARNING");
                if (diWarning == null) {
                    throw new IllegalArgumentException("Argument \"DI_WARNING\" is marked as non-null but was passed a null value.");
                }
                result.values.put("DI_WARNING", diWarning);
            } else {
                throw new UnsupportedOperationException(Warning.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // DI_WARNING has no default, so a bundle without it cannot produce arguments at all.
            throw new IllegalArgumentException("Required argument \"DI_WARNING\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    public Warning getDiWarning() {
        return (Warning) values.get("DI_WARNING");
    }

    public boolean getHideContactButton() {
        // Boolean.TRUE.equals yields false for a missing key instead of failing while unboxing
        // null.
        return Boolean.TRUE.equals(values.get("HIDE_CONTACT_BUTTON"));
    }

    public boolean getChangeTire() {
        return Boolean.TRUE.equals(values.get("CHANGE_TIRE"));
    }

    public boolean getStateOfDiWarningCriticality() {
        return Boolean.TRUE.equals(values.get("STATE_OF_DI_WARNING_CRITICALITY"));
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
        DashboardIndicatorDetailFragmentArgs that = (DashboardIndicatorDetailFragmentArgs) object;
        // Presence is compared before value, so a bundle with CHANGE_TIRE set to false and one
        // without CHANGE_TIRE are unequal, although both getters return false.
        if (values.containsKey("CHANGE_TIRE") != that.values.containsKey("CHANGE_TIRE")) {
            return false;
        }
        if (getChangeTire() != that.getChangeTire()) {
            return false;
        }
        if (values.containsKey("STATE_OF_DI_WARNING_CRITICALITY") != that.values.containsKey("STATE_OF_DI_WARNING_CRITICALITY")) {
            return false;
        }
        if (getStateOfDiWarningCriticality() != that.getStateOfDiWarningCriticality()) {
            return false;
        }
        if (values.containsKey("HIDE_CONTACT_BUTTON") != that.values.containsKey("HIDE_CONTACT_BUTTON")) {
            return false;
        }
        if (getHideContactButton() != that.getHideContactButton()) {
            return false;
        }
        if (values.containsKey("DI_WARNING") != that.values.containsKey("DI_WARNING")) {
            return false;
        }
        if (getDiWarning() != null ? !getDiWarning().equals(that.getDiWarning()) : that.getDiWarning() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The hash uses getter values only and not key presence, so the two cases above share a
        // hash; this stays consistent with equals, which is stricter.
        result = 31 * result + (getChangeTire() ? 1 : 0);
        result = 31 * result + (getStateOfDiWarningCriticality() ? 1 : 0);
        result = 31 * result + (getHideContactButton() ? 1 : 0);
        result = 31 * result + (getDiWarning() != null ? getDiWarning().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DashboardIndicatorDetailFragmentArgs{" +
                "CHANGETIRE=" + getChangeTire() +
                ", STATEOFDIWARNINGCRITICALITY=" + getStateOfDiWarningCriticality() +
                ", HIDECONTACTBUTTON=" + getHideContactButton() +
                ", DIWARNING=" + getDiWarning() +
                "}";
    }
}

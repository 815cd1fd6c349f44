/*
 * Holds the navigation arguments of a single-value screen: a required non-null type and an
 * optional allCaps flag that defaults to false. The constructor is private, so fromBundle is the
 * only way to build an instance. It validates the bundle and fills a map keyed by argument name,
 * and the getters, equals, hashCode and toString all read from that map.
 */
package de.daldazo.avacar.ui.vehicle_management;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class SingleValueFragmentArgs implements NavArgs {
    @SuppressWarnings("FieldCanBeLocal")
    private final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    private SingleValueFragmentArgs() {
    }

    /**
     * Throws IllegalArgumentException when type is missing or null; a missing allCaps is not an
     * error.
     */
    @SuppressWarnings("unchecked")
    public static SingleValueFragmentArgs fromBundle(Bundle bundle) {
        SingleValueFragmentArgs __result = new SingleValueFragmentArgs();
        // Set before any read so the bundle can unmarshal a Parcelable or Serializable type value
        // with this app's class loader.
        bundle.setClassLoader(SingleValueFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("type")) {
            // The check runs on the class object, not on the value, so a type that is neither
            // Parcelable nor Serializable fails here even when the key is present.
            if (Parcelable.class.isAssignableFrom(SingleValueFragment.Value.class) || Serializable.class.isAssignableFrom(SingleValueFragment.Value.class)) {
                SingleValueFragment.Value type = (SingleValueFragment.Value) bundle.get("type");
                if (type == null) {
                    throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
                }
                __result.values.put("type", type);
            } else {
                throw new UnsupportedOperationException(SingleValueFragment.Value.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("allCaps")) {
            boolean allCaps;
            allCaps = bundle.getBoolean("allCaps");
            __result.values.put("allCaps", allCaps);
        } else {
            __result.values.put("allCaps", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public SingleValueFragment.Value getType() {
        return (SingleValueFragment.Value) values.get("type");
    }

    @SuppressWarnings("unchecked")
    public boolean getAllCaps() {
        // fromBundle stores false when "allCaps" was not in the bundle, so the value is always
        // present. equals, hashCode and toString call this too.
        return (boolean) values.get("allCaps");
    }

    /**
     * Two instances are equal when both hold the same keys, equal type values and the same allCaps
     * flag.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SingleValueFragmentArgs that = (SingleValueFragmentArgs) object;
        if (values.containsKey("type") != that.values.containsKey("type")) {
            return false;
        }
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
            return false;
        }
        if (values.containsKey("allCaps") != that.values.containsKey("allCaps")) {
            return false;
        }
        if (getAllCaps() != that.getAllCaps()) {
            return false;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
        // Standard 31-multiplier combination; for example, a null type with allCaps true gives 31
        // * (31 * 1 + 0) + 1 = 962.
        int result = 1;
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getAllCaps() ? 1 : 0);
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
        return "SingleValueFragmentArgs{"
                + "type=" + getType()
                + ", allCaps=" + getAllCaps()
                + "}";
    }
}

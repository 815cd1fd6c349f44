/*
 * Rebuilds the single navigation argument of the history screen from a Bundle into a read-only
 * holder. fromBundle is the only way to get an instance, since the constructor is private. It
 * requires the "ServiceAppointment" key, which OverviewToHistoryAction in
 * ServiceOverviewDirections writes, and it rejects a null value. equals, hashCode and toString all
 * read the one map entry through getServiceAppointment.
 */
package de.daldazo.weconnect.ui.service_appointment;

import android.os.Bundle;
import android.os.Parcelable;

import de.daldazo.avacar.model.car.ServiceAppointment;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;
public class HistoryFragmentArgs implements NavArgs {
    /**
     * Holds at most one entry, keyed "ServiceAppointment"; once fromBundle returns, its value is
     * never null.
     */
    private final HashMap arguments = new HashMap();

    private HistoryFragmentArgs() {
    }

    public static HistoryFragmentArgs fromBundle(Bundle bundle) {
        HistoryFragmentArgs dateHistoryFragmentArgs = new HistoryFragmentArgs();
        // Set before get() so the Bundle can rebuild the app's own ServiceAppointment class when
        // it unparcels the value.
        bundle.setClassLoader(HistoryFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("ServiceAppointment")) {
            // The check depends only on the class, not on the value, so it passes or fails the
            // same way on every call.
            if (Parcelable.class.isAssignableFrom(ServiceAppointment.class) || Serializable.class.isAssignableFrom(ServiceAppointment.class)) {
                ServiceAppointment serviceAppointment = (ServiceAppointment) bundle.get("ServiceAppointment");
                if (serviceAppointment == null) {
                    throw new IllegalArgumentException("Argument \"ServiceAppointment\" is marked as non-null but was passed a null value.");
                }

                dateHistoryFragmentArgs.arguments.put("ServiceAppointment", serviceAppointment);
                return dateHistoryFragmentArgs;
            }

            throw new UnsupportedOperationException(ServiceAppointment.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        } else {
            throw new IllegalArgumentException("Required argument \"ServiceAppointment\" is missing and does not have an android:defaultValue");
        }
    }

    public ServiceAppointment getServiceAppointment() {
        return (ServiceAppointment) this.arguments.get("ServiceAppointment");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || HistoryFragmentArgs.class != obj.getClass())
            return false;

        HistoryFragmentArgs dateHistoryFragmentArgs = (HistoryFragmentArgs) obj;
        if (this.arguments.containsKey("ServiceAppointment") != dateHistoryFragmentArgs.arguments.containsKey("ServiceAppointment")) {
            return false;
        }

        if (getServiceAppointment() == null ? dateHistoryFragmentArgs.getServiceAppointment() != null : !getServiceAppointment().equals(dateHistoryFragmentArgs.getServiceAppointment())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null appointment gives 31; otherwise the result is 31 plus the appointment's hash,
        // which keeps hashCode consistent with equals.
        return 31 + (getServiceAppointment() != null ? getServiceAppointment().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DateHistoryFragmentArgs{ServiceAppointment=" + getServiceAppointment() + "}";
    }
}

/*
 * Rebuilds the two navigation arguments of the inquiry screen, a ServiceAppointment and a Warning,
 * from a Bundle into a read-only holder. fromBundle, the only factory, checks the keys in a fixed
 * order: the appointment key first, then the warning key, so a bundle missing both reports only
 * the appointment. Both keys must be present, but unlike HistoryFragmentArgs either value may be
 * null, matching OverviewToCreateAppointmentAction, which accepts nulls. The getters, equals,
 * hashCode and toString read the shared map.
 */
package de.daldazo.weconnect.ui.service_appointment;

import android.os.Bundle;
import android.os.Parcelable;

import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.Warning;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;
public class InquiryFragmentArgs implements NavArgs {
    /**
     * Filled only by fromBundle; on success it holds exactly two keys, whose values may be null.
     */
    private final HashMap arguments = new HashMap();

    private InquiryFragmentArgs() {
    }

    public static InquiryFragmentArgs fromBundle(Bundle bundle) {
        InquiryFragmentArgs inquiryFragmentArgs = new InquiryFragmentArgs();
        // Needed so the Bundle can find the app's own classes when it unparcels the values read
        // below.
        bundle.setClassLoader(InquiryFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("ServiceAppointment")) {
            if (Parcelable.class.isAssignableFrom(ServiceAppointment.class) || Serializable.class.isAssignableFrom(ServiceAppointment.class)) {
                // Stored before the warning is checked; if the Warning step then throws, the
                // half-filled object is discarded along with the exception.
                inquiryFragmentArgs.arguments.put("ServiceAppointment", (ServiceAppointment) bundle.get("ServiceAppointment"));
                if (bundle.containsKey("Warning")) {
                    if (Parcelable.class.isAssignableFrom(Warning.class) || Serializable.class.isAssignableFrom(Warning.class)) {
                        inquiryFragmentArgs.arguments.put("Warning", (Warning) bundle.get("Warning"));
                        return inquiryFragmentArgs;
                    }
                    throw new UnsupportedOperationException(Warning.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                throw new IllegalArgumentException("Required argument \"Warning\" is missing and does not have an android:defaultValue");
            }
            throw new UnsupportedOperationException(ServiceAppointment.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"ServiceAppointment\" is missing and does not have an android:defaultValue");
    }

    public Warning getWarning() {
        return (Warning) this.arguments.get("Warning");
    }

    public ServiceAppointment getServiceAppointment() {
        return (ServiceAppointment) this.arguments.get("ServiceAppointment");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || InquiryFragmentArgs.class != obj.getClass()) {
            return false;
        }
        InquiryFragmentArgs dateInquiryFragmentArgs = (InquiryFragmentArgs) obj;
        // Key presence is compared as well as values, though after fromBundle both keys are always
        // present.
        if (this.arguments.containsKey("ServiceAppointment") != dateInquiryFragmentArgs.arguments.containsKey("ServiceAppointment")) {
            return false;
        }
        if (getServiceAppointment() == null ? dateInquiryFragmentArgs.getServiceAppointment() != null : !getServiceAppointment().equals(dateInquiryFragmentArgs.getServiceAppointment())) {
            return false;
        }
        if (this.arguments.containsKey("Warning") != dateInquiryFragmentArgs.arguments.containsKey("Warning")) {
            return false;
        }

        if (getWarning() == null ? dateInquiryFragmentArgs.getWarning() != null : !getWarning().equals(dateInquiryFragmentArgs.getWarning())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines both hashes with the usual 31 multiplier: with both values null the result is
        // (31 + 0) * 31 + 0 = 961.
        return ((31 + (getServiceAppointment() != null ? getServiceAppointment().hashCode() : 0)) * 31) + (getWarning() != null ? getWarning().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DateInquiryFragmentArgs{ServiceAppointment=" + getServiceAppointment() + ", Warning=" + getWarning() + "}";
    }
}

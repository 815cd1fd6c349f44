package app.core;

import com.mivanix.datlib.DataElement;

import de.daldazo.avacar.model.car.Warning;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Turns the stored warning lamp states of a car into dashboard indicator elements.
 */
public final class VehicleIdConverter {

    private VehicleIdConverter() {
    }

    /**
     * The lamp as an element of "Dashboardindicators": its name, on or off.
     */
    public static IndicatorElement toIndicatorElement(Warning warning) {
        return new IndicatorElement("Dashboardindicators", warning.getName(), Boolean.valueOf(warning.isValue()),
                DataElement.ACTIVITY, DataElement.STATE_OK, "");
    }

    public static List<IndicatorElement> toIndicatorElements(Collection<? extends Warning> warnings) {
        List<IndicatorElement> elements = new ArrayList<>();
        if (warnings != null) {
            for (Warning warning : warnings) {
                elements.add(toIndicatorElement(warning));
            }
        }
        return elements;
    }
}

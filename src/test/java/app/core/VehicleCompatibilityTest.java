/*
 * Reads compatibility answers with a plain Gson and checks that findService returns the entry
 * whose name matches the Destinations type, with its availability flag. A list without that name
 * gives null. The primary-user and registration flags are read from the same object.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * The guide-and-inform check reads the vehicle's compatibility answer and looks for the
 * Destinations service in it.
 */
public class VehicleCompatibilityTest {

    /**
     * A default Gson, so JSON keys map directly onto the field names of VehicleCompatibility.
     */
    private final Gson gson = new Gson();

    @Test
    public void findsDestinationsServiceOfAnswer() {
        // Another service comes first, so the lookup has to match by name rather than take the
        // first entry.
        String json = "{\"availableServices\":[{\"name\":\"Other\",\"isAvailable\":true},"
                + "{\"name\":\"Destinations\",\"isAvailable\":true}],\"hasPrimaryUser\":true,\"isRegistered\":false}";
        VehicleCompatibility compatibility = gson.fromJson(json, VehicleCompatibility.class);
        // Looked up by enum type against the "name" key of each entry.
        DestinationCapability destinations = compatibility.findService(DestinationCapability.Type.Destinations);
        assertTrue(destinations.isAvailable());
        assertTrue(compatibility.hasPrimaryUser());
        assertFalse(compatibility.isRegistered());
    }

    @Test
    public void missingServiceIsNull() {
        // The answer carries no flags at all, and only the missing service is asserted.
        VehicleCompatibility compatibility = gson.fromJson(
                "{\"availableServices\":[{\"name\":\"Other\",\"isAvailable\":true}]}", VehicleCompatibility.class);
        assertNull(compatibility.findService(DestinationCapability.Type.Destinations));
    }
}

/*
 * Checks the custom Gson deserializer for InsuranceData. A JSON object has its vehicle and policy
 * values read from its nested processData object. A top-level value that is no JSON object still
 * yields an InsuranceData, with its fields left null.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class InsuranceDataDeserializerTest {

    /**
     * The deserializer is registered on this single Gson instance, so each fromJson for
     * InsuranceData in these tests goes through it.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(InsuranceData.class, new InsuranceDataDeserializer()).create();

    @Test
    public void readsContractFromProcessData() {
        // The top-level id and timestamp and the additionalInfo array are present but never
        // asserted. Only the processData values and the nested policyDetails begin and end strings
        // are checked.
        String json = "{\"id\":\"c1\",\"timestamp\":\"2020-01-01T10:00\",\"processData\":{"
                + "\"vin\":\"WVW123\",\"policy\":\"P-9\",\"provider\":\"ins\",\"active\":true,"
                + "\"policyDetails\":{\"begin\":\"2020-01-02T08:00\",\"end\":\"2020-01-09T08:00\"},"
                + "\"additionalInfo\":[{\"additionalDrivers\":true}]}}";
        InsuranceData data = gson.fromJson(json, InsuranceData.class);
        assertEquals("WVW123", data.getVin());
        assertEquals("P-9", data.getPolicy());
        assertEquals("ins", data.getProvider());
        assertTrue(data.isActive());
        assertEquals("2020-01-02T08:00", data.getPolicyDetails().getBegin());
        assertEquals("2020-01-09T08:00", data.getPolicyDetails().getEnd());
    }

    @Test
    public void nonObjectGivesEmptyDefault() {
        // A bare JSON string rather than an object. The getters below are called without a null
        // check, so the deserializer has to return an instance here.
        InsuranceData data = gson.fromJson("\"x\"", InsuranceData.class);
        assertNull(data.getVin());
        assertNull(data.getPolicyDetails());
    }
}

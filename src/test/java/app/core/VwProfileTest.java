package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class VwProfileTest {

    /** The converter setup of the profile service client (DMPManager). */
    private static final Gson PROFILE_SERVICE_GSON = new GsonBuilder()
            .setLenient()
            .excludeFieldsWithoutExposeAnnotation()
            .excludeFieldsWithModifiers()
            .create();

    @Test
    public void profileFromTheServiceIsSentBackWithEverythingItCarried() {
        String fromService = "{\"vwId\":\"u-1\",\"salutation\":\"SALUTATION:MR\",\"academicTitle\":\"Dr.\","
                + "\"firstName\":\"Jan\",\"surname\":\"Novak\",\"houseNo\":\"12\",\"zipCode\":\"11000\","
                + "\"initialDealer\":\"D1\",\"marketingPermissionsEmailContactChannelIndicator\":true}";

        VwProfile profile = PROFILE_SERVICE_GSON.fromJson(fromService, VwProfile.class);
        profile.setPreferredDealerId("D2");
        JsonObject sent = JsonParser.parseString(profile.toJsonString()).getAsJsonObject();

        assertEquals("Novak", profile.getSurname());
        assertEquals("Dr.", profile.getTitle());
        assertEquals("D1", profile.getInitialDealerId());
        assertEquals("u-1", sent.get("vwId").getAsString());
        assertEquals("12", sent.get("houseNo").getAsString());
        assertEquals("D2", sent.get("preferredDealer").getAsString());
        assertTrue(sent.get("marketingPermissionsEmailContactChannelIndicator").getAsBoolean());
        // Values the service left out read as "": ProfileHelper.ensureDealerSet and the freemium
        // check read them without null checks.
        assertEquals("", profile.getMobilePhone());
    }
}

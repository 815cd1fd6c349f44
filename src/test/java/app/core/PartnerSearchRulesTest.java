/*
 * Checks three rules behind the partner list and map. ServicePartner objects sort by distance once
 * each has the user's location. DealerLocation turns one search text into a fixed dealer.
 * ServicePartnerLoader filters a partner directory JSON by brand and service type. Partners are
 * built directly in the test, with no network involved.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import de.daldazo.avacar.model.car.ServicePartner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the partner list and map rest on: partners are ordered by their distance to the user, and
 * the dealer's search text gives its partner without any lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerSearchRulesTest {

    /**
     * Builds a partner with only key, name and coordinates set, so the sort in the test depends on
     * the coordinates alone.
     */
    private static ServicePartner partner(String key, double latitude, double longitude) {
        ServicePartner partner = new ServicePartner();
        partner.setUniqueKey(key);
        partner.setName(key);
        partner.setLatitude(latitude);
        partner.setLongitude(longitude);
        return partner;
    }

    @Test
    public void partnersSortNearestFirstSeenFromTheUser() {
        ServicePartner munich = partner("munich", 48.137, 11.575);
        ServicePartner wolfsburg = partner("wolfsburg", 52.423, 10.787);
        ServicePartner hamburg = partner("hamburg", 53.551, 9.993);
        List<ServicePartner> partners = new ArrayList<>(Arrays.asList(munich, hamburg, wolfsburg));

        Location user = new Location("");
        user.setLatitude(52.520);
        user.setLongitude(13.405);
        // Sorting relies on the distance setPartnerLocation gives each partner. Seen from 52.520,
        // 13.405, the nearest is wolfsburg, then hamburg, then munich, so the natural order must
        // put the smallest distance first.
        for (ServicePartner servicePartner : partners) {
            servicePartner.setPartnerLocation(user);
        }
        Collections.sort(partners);

        assertEquals(Arrays.asList(wolfsburg, hamburg, munich), partners);
        assertTrue(partners.get(0).getDistance() < partners.get(1).getDistance());
    }

    @Test
    public void dealerSearchTextGivesTheDealersPartner() {
        // Only the fixed search pattern matches; a dealer's name given as search text does not.
        assertTrue(DealerLocation.matchesSearchPattern("SLt35t"));
        assertFalse(DealerLocation.matchesSearchPattern("Arctic"));

        // fromSearchPattern builds the partner straight from the pattern, and its unique key is
        // one that hasKvpsid accepts.
        ServicePartner dealer = DealerLocation.fromSearchPattern("SLt35t");
        assertEquals("ArcticDealer", dealer.getName());
        assertEquals("ATAV00080", dealer.getUniqueKey());
        assertTrue(DealerLocation.hasKvpsid(dealer.getUniqueKey()));
    }

    @Test
    public void directoryKeepsOnlyThisBuildsBrandAndWorkshopTypes() {
        // A1 and A3 have service type WS, A2 has HS and A4 has SALES; all are brand C except A3,
        // which is V. Only A1 and A2 are kept, so both brand V and type SALES drop out, and the
        // kept entries stay in input order.
        String json = "[{\"id\":\"A1\",\"name\":\"Workshop\",\"countryCode\":\"DEU\",\"brand\":\"C\",\"serviceType\":\"WS\"},"
                + "{\"id\":\"A2\",\"name\":\"Dealer\",\"countryCode\":\"DEU\",\"brand\":\"C\",\"serviceType\":\"HS\"},"
                + "{\"id\":\"A3\",\"name\":\"Other brand\",\"countryCode\":\"DEU\",\"brand\":\"V\",\"serviceType\":\"WS\"},"
                + "{\"id\":\"A4\",\"name\":\"Sales only\",\"countryCode\":\"DEU\",\"brand\":\"C\",\"serviceType\":\"SALES\"}]";

        List<ServicePartner> kept = ServicePartnerLoader.parsePartnerList(json);

        assertEquals(2, kept.size());
        assertEquals("A1", kept.get(0).getUniqueKey());
        assertEquals("A2", kept.get(1).getUniqueKey());
    }
}

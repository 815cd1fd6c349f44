/*
 * Stores a tour configuration for one VIN and a finished-trip count, starts the tour, and checks
 * that the count was copied into the at-start preference.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import de.daldazo.pdu.persistence.PduDatabase;

/**
 * Starting a car's ECU identification tour (TingelTour) from scratch.
 */
@RunWith(RobolectricTestRunner.class)
public class TingelTourStartTest {

    private static final String VIN = "WVWZZZ1KZ0P000011";

    @Test
    public void aNewTourKeepsTheFinishedTripCountAtItsStart() {
        TingelTourConfig config = new TingelTourConfig(VIN, Collections.singletonList(1), new ArrayList<>());
        PduDatabase.Companion.getInstance().vcfConfigurationDao().insert(new ConfigurationEntity(config, null, null, System.currentTimeMillis(), VIN));
        // The count 3 is the value the tour start is expected to copy.
        PDUManager.INSTANCE.getSharedPreferences().edit().putInt("PDU_NUMBER_FINISHED_TRIPS", 3).apply();

        FingerprintManager.INSTANCE.startTingelTour(VIN, false);

        // The -1 default makes the assertion fail if the at-start key was never written.
        assertEquals(3, PDUManager.INSTANCE.getSharedPreferences().getInt("PDU_NUMBER_FINISHED_TRIPS_AT_START", -1));
    }
}

package de.daldazo.avacar.connectivity.prediction;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily Wi-Fi prediction job: a run that starts no work tells the scheduler so at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PredictionWifiJobServiceTest {

    @Test
    public void aRunBeforeThePredictionWasVisitedReportsNoOngoingWork() {
        PredictionWifiJobService service = Robolectric.buildService(PredictionWifiJobService.class).create().get();

        assertFalse(service.onStartJob(null));
    }
}

package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.daldazo.avacar.model.car.Trip;

@RunWith(RobolectricTestRunner.class)
public class ChallengeJobTest {

    @Test
    public void aTripThatMeetsAStartedChallengeCompletesItAndAddsItsPoints() throws Exception {
        ChallengeManager challenges = ChallengeManager.getInstance();
        long end = System.currentTimeMillis() + 10000;
        while (!challenges.isInitialized() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(challenges.isInitialized());
        System.out.println("ALL " + challenges.getAllChallenges().size() + " avail " + challenges.getAvailableChallenges(null).size());
        Challenge challenge = challenges.findChallenge(1);
        assertNotNull(challenge);
        assertTrue(challenges.getLastError(), challenges.tryActivateChallenge(challenge));
        System.out.println("ongoing " + challenge.isOngoing() + " active " + challenge.isActive());
        int before = ScoreManager.getInstance().getScore();

        Trip trip = new Trip();
        trip.setStartTime(System.currentTimeMillis() - 3600000);
        trip.setEndTime(System.currentTimeMillis());
        trip.setStartOdometer(12);
        trip.setStartOdometerManual(true);
        CarDataSyncListener.getInstance().onTripFinished(trip);

        assertTrue(challenge.isEnded());
        System.out.println("score " + before + " -> " + ScoreManager.getInstance().getScore() + " trip " + trip.computeScore());
        assertEquals(before + trip.computeScore() + 50, ScoreManager.getInstance().getScore());
    }
}

package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.daldazo.avacar.model.car.Trip;

@RunWith(RobolectricTestRunner.class)
public class ChallengeJobTest {

    @Test
    public void aTripThatMeetsAStartedChallengeCompletesItAndAddsItsPoints() {
        ChallengeManager challenges = ChallengeManager.getInstance();
        challenges.reloadAsync(false, true);
        // The database and the managers outlive a test here: start every challenge afresh.
        for (Challenge each : challenges.getAllChallenges()) {
            each.setEndTime(Long.MIN_VALUE);
            each.setStartTime(Long.MIN_VALUE);
            each.setActiveSinceInternal(0);
        }
        Challenge challenge = challenges.findChallenge(1); // 10 km, 50 points
        assertNotNull(challenge);
        assertTrue(challenges.getLastError(), challenges.tryActivateChallenge(challenge));
        int before = ScoreManager.getInstance().getScore();

        Trip trip = new Trip();
        trip.setStartTime(System.currentTimeMillis() - 3600000);
        trip.setEndTime(System.currentTimeMillis());
        trip.setStartOdometer(12);
        trip.setStartOdometerManual(true);
        CarDataSyncListener.getInstance().onTripFinished(trip);

        assertTrue(challenge.isEnded());
        assertEquals(100.0, challenge.getProgressPercent(null), 0.01);
        assertEquals(before + trip.computeScore() + 50, ScoreManager.getInstance().getScore());
    }

    @Test
    public void reachingTheNextLevelShowsTheLevelChangePopup() {
        de.daldazo.avacar.ui.carport.CarportActivity screen =
                org.robolectric.Robolectric.buildActivity(de.daldazo.avacar.ui.carport.CarportActivity.class).setup().get();
        ScoreManager score = ScoreManager.getInstance();
        ChallengeLevel next = ChallengeLevel.fromLevel(score.getLevel().getLevel() + 1);
        score.addScore(new de.daldazo.avacar.model.car.TripUsage(-1, System.currentTimeMillis(),
                next.getMinScore() - score.getScore(), -1, -1));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(next, score.getLevel());
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(popup != null && popup.isShowing());
        assertEquals(screen.getString(next.getLevelUpRWPMessage()),
                ((android.widget.TextView) popup.findViewById(cz.skodaauto.connectlite.R.id.fd_description)).getText().toString());
    }
}

/*
 * Runs challenge and score jobs end to end under Robolectric. A finished trip completes an active
 * challenge and puts it on the trophy wall, a score that reaches the next level shows a popup on
 * the carport screen, and the unlock paths are checked in ChallengeManager and the challenge
 * detail dialog. The managers are singletons shared by the tests, so the tests reset state or read
 * a starting score and compare against it. After each UI action the main looper is idled so that
 * posted work runs before the assertions.
 */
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
    public void aTripThatMeetsAStartedChallengeCompletesItAndAddsItsPoints() throws InterruptedException {
        ChallengeManager challenges = ChallengeManager.getInstance();
        // The catalogue is reloaded before the reset loop so that getAllChallenges returns its
        // entries.
        challenges.reloadAsync(false, true);
        // The database and the managers outlive a test here: start every challenge afresh.
        for (Challenge each : challenges.getAllChallenges()) {
            // These are the reset values for end time, start time and activation, so a run left
            // over from another test does not stop the activation below.
            each.setEndTime(Long.MIN_VALUE);
            each.setStartTime(Long.MIN_VALUE);
            each.setActiveSinceInternal(0);
        }
        Challenge challenge = challenges.findChallenge(1); // 10 km, 50 points
        assertNotNull(challenge);
        // getLastError is the assertion message, so a refused activation reports the manager's
        // reason.
        assertTrue(challenges.getLastError(), challenges.tryActivateChallenge(challenge));
        // The score is read after the activation and before the trip, so the expected total below
        // is relative to it.
        int before = ScoreManager.getInstance().getScore();

        Trip trip = new Trip();
        trip.setStartTime(System.currentTimeMillis() - 3600000);
        trip.setEndTime(System.currentTimeMillis());
        // The manual start odometer of 12 is taken as the trip's distance. That is above the
        // challenge's 10 km target, so this one trip completes it.
        trip.setStartOdometer(12);
        trip.setStartOdometerManual(true);
        // This single call both scores the trip and updates the active challenge, as the two
        // assertions below show.
        CarDataSyncListener.getInstance().onTripFinished(trip);

        assertTrue(challenge.isEnded());
        assertEquals(100.0, challenge.getProgressPercent(null), 0.01);
        // Expected total: the starting score, plus the trip's own computeScore, plus the
        // challenge's 50 points.
        assertEquals(before + trip.computeScore() + 50, ScoreManager.getInstance().getScore());

        // reloaded from the database, the completed challenge is on the trophy wall with its image
        // (the app stores the completion in the background: reload once it is stored)
        StandInSession.waitFor(() -> ChallengeDao.getInstance().findById(challenge.getId()).isEnded());
        // The reload runs only after the database holds the completion, so the manager's entries
        // carry the ended state into the screen.
        challenges.reloadAsync(false, true);
        // The START_FRAGMENT extra picks the fragment the activity opens with; the test expects
        // listView_challenges to be in it.
        android.content.Intent trophies = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                de.daldazo.avacar.ui.challenges.gameprofile.ScoreTrophyActivity.class).putExtra("START_FRAGMENT", 1);
        android.app.Activity wall = org.robolectric.Robolectric.buildActivity(
                de.daldazo.avacar.ui.challenges.gameprofile.ScoreTrophyActivity.class, trophies).setup().get();
        // Idling lets the fragment and adapter work posted to the main looper finish before the
        // grid is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.GridView grid = wall.findViewById(cz.skodaauto.connectlite.R.id.listView_challenges);
        // The completed challenge must be the grid's first item, matched by id. A non-null view
        // shows that its cell can be built.
        assertEquals(challenge.getId(), grid.getAdapter().getItemId(0));
        assertNotNull(grid.getAdapter().getView(0, null, grid));
    }

    @Test
    public void reachingTheNextLevelShowsTheLevelChangePopup() {
        // The screen is built before the score changes, so there is an activity to show the popup
        // on.
        de.daldazo.avacar.ui.carport.CarportActivity screen =
                org.robolectric.Robolectric.buildActivity(de.daldazo.avacar.ui.carport.CarportActivity.class).setup().get();
        ScoreManager score = ScoreManager.getInstance();
        // The test expects the shared score to be below the top level, so that a next level
        // exists.
        ChallengeLevel next = ChallengeLevel.fromLevel(score.getLevel().getLevel() + 1);
        // The amount is the gap to the next minimum, so the score lands exactly on it. For
        // example, a score of 120 and a next minimum of 500 add 380.
        score.addScore(new de.daldazo.avacar.model.car.TripUsage(-1, System.currentTimeMillis(),
                next.getMinScore() - score.getScore(), -1, -1));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(next, score.getLevel());
        // The latest dialog must be showing and must carry the new level's level-up message.
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(popup != null && popup.isShowing());
        assertEquals(screen.getString(next.getLevelUpRWPMessage()),
                ((android.widget.TextView) popup.findViewById(cz.skodaauto.connectlite.R.id.fd_description)).getText().toString());
    }

    @Test
    public void unlockingAChallengeThatIsUnlockedAlreadyCostsNoPoints() {
        ChallengeManager challenges = ChallengeManager.getInstance();
        challenges.reloadAsync(false, true);
        Challenge unlocked = challenges.findChallenge(1); // enabled, 50 points: unlocking would cost 12
        assertTrue(unlocked.isEnabled());
        ScoreManager score = ScoreManager.getInstance();
        // 100 points are added first, so a charge, had one been made, would show as a lower score.
        score.addScore(new de.daldazo.avacar.model.car.TripUsage(-1, System.currentTimeMillis(), 100, -1, -1));
        int before = score.getScore();
        // unlockChallenge still returns true for a challenge that is already enabled.
        assertTrue(challenges.unlockChallenge(unlocked));
        assertEquals(before, score.getScore());
    }

    @Test
    public void unlockingAChallengeThatCostsMorePointsThanTheUserHasIsRefused() throws InterruptedException {
        // the app loads its catalogue in the background when it starts; wait for that load (at most 30 s)
        for (int i = 0; i < 600 && !ChallengeManager.getInstance().isInitialized(); i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        Challenge locked = ChallengeManager.getInstance().findChallenge(13); // locked, 8000 points: unlocking costs 2000
        assertFalse(locked.isEnabled());
        int before = ScoreManager.getInstance().getScore();
        // The unlock costs a quarter of the points (8000 / 4 = 2000), so the score must be below
        // that for the refusal to be tested.
        assertTrue(before < locked.getPoints() / 4);

        androidx.fragment.app.FragmentActivity screen =
                org.robolectric.Robolectric.buildActivity(de.daldazo.avacar.ui.carport.CarportActivity.class).setup().get();
        de.daldazo.avacar.ui.challenges.ChallengeSimpleDialog detail =
                de.daldazo.avacar.ui.challenges.ChallengeSimpleDialog.newInstance(locked.getId());
        detail.show(screen.getSupportFragmentManager(), "");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The right button of the detail dialog triggers the unlock. The idle that follows runs
        // the work the click posts.
        detail.getView().findViewById(cz.skodaauto.connectlite.R.id.challenge_simple_dialog_btn_right).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(locked.isEnabled());
        assertEquals(before, ScoreManager.getInstance().getScore());
        // The detail dialog stays open, and the refusal is a separate AlertDialog whose message is
        // compared.
        assertTrue(detail.isAdded());
        android.app.AlertDialog notice = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(cz.skodaauto.connectlite.R.string.challenge_unlock_popup_message_insufficient_points_single),
                org.robolectric.Shadows.shadowOf(notice).getMessage().toString());
    }
}

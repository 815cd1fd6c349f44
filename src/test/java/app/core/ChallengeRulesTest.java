/*
 * Checks challenge and score rules against the catalogue that ChallengeManager loads. Before each
 * test the catalogue is reloaded and every challenge's times, activation and progress are reset,
 * because the manager is shared across tests. Two helpers build trips: trip sets the distance
 * through the manual start odometer, and located stores start and end coordinates in the fields
 * the recording uses for them. Most tests pass such trips to updateProgress and read back
 * progress, end state and earned points. The rest check the category score, the limit of three
 * running challenges, and ScoreManager's level changes and listener calls.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripUsage;

/**
 * The challenge and score rules on the catalogue the app loads (assets/challenges/challenges.json):
 * progress of distance and trip-count challenges, completion, points, category points and levels.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeRulesTest {

    private ChallengeManager challenges;

    @Before
    public void loadCatalogue() {
        challenges = ChallengeManager.getInstance();
        challenges.reloadAsync(false, true);
        // The database and the managers outlive a test here: start every challenge afresh.
        for (Challenge challenge : challenges.getAllChallenges()) {
            challenge.setEndTime(Long.MIN_VALUE);
            challenge.setStartTime(Long.MIN_VALUE);
            challenge.setActiveSinceInternal(0);
            // Unlike the reset in ChallengeJobTest, this one also sets progress back to zero, so
            // the percentages below start from nothing.
            challenge.setProgressValue(0);
        }
    }

    /**
     * The km value goes into the manual start odometer, which the rules read as the trip's length:
     * trip(4) on the 10 km challenge gives 40 %.
     */
    private static Trip trip(double km) {
        Trip trip = new Trip();
        trip.setStartTime(System.currentTimeMillis() - 600000);
        trip.setEndTime(System.currentTimeMillis());
        trip.setStartOdometer(km);
        trip.setStartOdometerManual(true);
        return trip;
    }

    /**
     * Returns the same trip so the calls can be nested, as in located(trip(12), ...).
     */
    private static Trip located(Trip trip, double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        // where the recording keeps a trip's start and end position
        trip.setAverageSpeed(startLatitude);
        trip.setOdometerOffset(startLongitude);
        trip.setConsumption(endLatitude);
        trip.setDistance(endLongitude);
        return trip;
    }

    @Test
    public void distanceAddsUpOverTripsAndEndsTheChallengeAtItsTarget() {
        Challenge challenge = challenges.findChallenge(1); // 10 km, 50 points
        assertTrue(challenges.tryActivateChallenge(challenge));
        // 4 of 10 km gives 40 %. The challenge is not ended yet, so it has earned 0 points.
        assertTrue(challenge.updateProgress(trip(4)));
        assertEquals(40.0, challenge.getProgressPercent(null), 0.01);
        assertFalse(challenge.isEnded());
        assertEquals(0, challenge.getEarnedPoints());

        // 7 more km makes 11 of 10. Progress shows 100, not 110, and the 50 points are earned once
        // the challenge has ended.
        assertTrue(challenge.updateProgress(trip(7)));
        assertTrue(challenge.isEnded());
        assertEquals(100.0, challenge.getProgressPercent(null), 0.01);
        assertEquals(50, challenge.getEarnedPoints());
    }

    @Test
    public void tripCountChallengeCountsOnlyTripsWithinItsDistance() {
        Challenge challenge = challenges.findChallenge(3); // 5 trips under 5 km
        assertTrue(challenges.tryActivateChallenge(challenge));
        // An 8 km trip is over the 5 km limit, so updateProgress returns false and the trip is not
        // counted.
        assertFalse(challenge.updateProgress(trip(8)));
        // Three 3 km trips count: 3 of 5 trips is 60 %. The fourth still leaves the challenge
        // running, and the fifth ends it.
        for (int i = 0; i < 3; i++) {
            assertTrue(challenge.updateProgress(trip(3)));
        }
        assertEquals(60.0, challenge.getProgressPercent(null), 0.01);
        challenge.updateProgress(trip(2));
        assertFalse(challenge.isEnded());
        challenge.updateProgress(trip(2));
        assertTrue(challenge.isEnded());
        assertEquals(100, challenge.getEarnedPoints());
    }

    @Test
    public void equalChallengesAreOneEntryInAHashSet() {
        // copyFrom fills a blank Challenge from the catalogue entry. The set holds one entry only
        // if equals and hashCode agree on the copy.
        Challenge copy = new Challenge();
        copy.copyFrom(challenges.findChallenge(1));
        assertEquals(challenges.findChallenge(1), copy);
        assertEquals(1, new java.util.HashSet<>(java.util.Arrays.asList(challenges.findChallenge(1), copy)).size());
    }

    @Test
    public void aDistanceChallengeIsMetOnlyByATripThatEndsWhereItStarted() {
        // The catalogue entry's fields are copied into a DistanceChallenge, which adds the rule
        // that the trip must end where it started.
        DistanceChallenge roundTrip = new DistanceChallenge();
        roundTrip.copyFrom(challenges.findChallenge(1));
        assertFalse(roundTrip.updateProgress(located(trip(12), 52.5200, 13.4050, 52.5300, 13.4050))); // ends 1.1 km away
        Trip back = located(trip(12), 52.5200, 13.4050, 52.5200, 13.4056); // ends 41 m east of its start
        back.setPreviousTripId(7); // the trip's car
        assertTrue(roundTrip.updateProgress(back));
        // When the trip matches, the challenge takes its vehicle id from the trip's
        // previousTripId, 7 here.
        assertEquals(7, roundTrip.getVehicleId());
    }

    @Test
    public void aDealerChallengeIsMetByATripThatStartsAtTheDealer() {
        DealerChallenge visit = new DealerChallenge();
        visit.copyFrom(challenges.findChallenge(1));
        visit.setLatitude(52.5200);
        visit.setLongitude(13.4050);
        visit.setRadius(100);
        // The start is 0.0001° of latitude, about 11 m, from the dealer point and within the
        // radius set above. The distant end does not matter.
        Trip fromDealer = located(trip(12), 52.5201, 13.4050, 48.1400, 11.5800);
        fromDealer.setPreviousTripId(7); // the trip's car
        assertTrue(visit.updateProgress(fromDealer));
        assertEquals(7, visit.getVehicleId());
    }

    @Test
    public void aRouteChallengeWithOnlyALatitudeOrOnlyALongitudeIsMetByATripThroughIt() {
        Trip trip = trip(12);
        trip.setPreviousTripId(CarProfileManager.getInstance().getSelectedCar().getId()); // the trip's car
        // The trip is stored first so that it has an id. One measured point exactly at the
        // challenge's location is then stored on that track, at the trip's end time.
        trip.setId(AddressDao.getInstance().insertTrip(trip));
        SmoothDriveMeasurement point = new SmoothDriveMeasurement();
        point.setTrackId(trip.getId());
        point.setTimestamp(trip.getEndTime());
        point.setLatitude(52.5219);
        point.setLongitude(13.4132);
        SmoothDriveSnapper.getInstance().insertMeasurement(point);
        Challenge latitudeOnly = new Challenge();
        latitudeOnly.copyFrom(challenges.findChallenge(21)); // 500 m around 52.5219 N, 13.4132 E
        latitudeOnly.setLongitude(Double.MIN_VALUE); // what the parser keeps for a missing "lon"
        assertTrue(latitudeOnly.updateProgress(trip));
        Challenge longitudeOnly = new Challenge();
        longitudeOnly.copyFrom(challenges.findChallenge(21));
        // This time the latitude is missing instead. Each one-sided challenge must still match on
        // the coordinate it keeps.
        longitudeOnly.setLatitude(Double.MIN_VALUE);
        assertTrue(longitudeOnly.updateProgress(trip));
    }

    @Test
    public void aCategoryEarnsSixtyPercentOfItsChildrenRoundedUpToAHundredOnceAllEnded() {
        Challenge category = challenges.findChallenge(20); // children 21 and 22, 80 points each
        // With only one child ended, the category earns 0. Once both have ended it pays 60 % of 2
        // × 80 = 96, rounded up to 100.
        challenges.findChallenge(21).setEndTime(System.currentTimeMillis());
        assertEquals(0, ChallengeManager.calculateCategoryScore(category));
        challenges.findChallenge(22).setEndTime(System.currentTimeMillis());
        assertEquals(100, ChallengeManager.calculateCategoryScore(category));
    }

    @Test
    public void noMoreThanThreeChallengesRunAtOnce() {
        // Three activations succeed. The fourth is refused, the challenge is not ongoing, and the
        // error names the limit of 3.
        assertTrue(challenges.tryActivateChallenge(challenges.findChallenge(1)));
        assertTrue(challenges.tryActivateChallenge(challenges.findChallenge(10)));
        assertTrue(challenges.tryActivateChallenge(challenges.findChallenge(11)));
        Challenge fourth = challenges.findChallenge(12);
        assertFalse(challenges.tryActivateChallenge(fourth));
        assertFalse(fourth.isOngoing());
        assertTrue(challenges.getLastError().contains("3"));
    }

    @Test
    public void pointsRaiseTheLevelAndTellTheListeners() {
        ScoreManager score = ScoreManager.getInstance();
        // The starting score is whatever earlier tests left, so every amount below is computed
        // from it.
        int start = score.getScore();
        List<String> told = new ArrayList<>();
        score.addListener(new ScoreListener() {
            @Override public void onScoreChanged(TripUsage usage) { told.add("score " + usage.getAmount()); }
            @Override public void onRankChanged(ChallengeLevel oldRank, ChallengeLevel newRank) { told.add(oldRank + ">" + newRank); }
        });
        ChallengeLevel current = score.getLevel();
        ChallengeLevel next = ChallengeLevel.fromLevel(current.getLevel() + 1);
        // This amount brings the score to one point under the next minimum. For example, a start
        // of 40 and a minimum of 100 give 59.
        int below = next.getMinScore() - start - 1;
        score.addScore(new TripUsage(-1, System.currentTimeMillis(), below, -1, -1));
        assertEquals(current, score.getLevel());
        // One more point reaches the minimum exactly, so the level changes on this call.
        score.addScore(new TripUsage(-1, System.currentTimeMillis(), 1, -1, -1));
        assertEquals(next, score.getLevel());
        assertEquals(next.getMinScore(), score.getScore());
        // For the second call the rank change is reported before its score change. The first call
        // reports only a score change.
        assertEquals(java.util.Arrays.asList("score " + below, current + ">" + next, "score 1"), told);
        // The score DAO's stored total must equal the new score as well.
        assertEquals(next.getMinScore(), de.daldazo.avacar.persistence.AvaCarDatabase.getInstance().getScoreDao().getTotalScore());
    }
}

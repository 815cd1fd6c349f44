/*
 * Plain unit checks of ChallengeLevel without an Android runner. They cover mapping scores to
 * levels at the minimum boundaries, the order of the enum constants by level number and minimum
 * score, mapping levels to and from their sli names, and the two period-message predicates.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChallengeLevelTest {

    @Test
    public void scoreReachesALevelAtItsMinimum() {
        // The boundaries are the minimum scores: one point below BRONZE's minimum is still NONE.
        assertEquals(ChallengeLevel.NONE, ChallengeLevel.fromScore(0));
        assertEquals(ChallengeLevel.NONE, ChallengeLevel.fromScore(ChallengeLevel.BRONZE.getMinScore() - 1));
        assertEquals(ChallengeLevel.BRONZE, ChallengeLevel.fromScore(ChallengeLevel.BRONZE.getMinScore()));
        // One point below GOLD's minimum is SILVER, so SILVER comes directly before GOLD.
        assertEquals(ChallengeLevel.SILVER, ChallengeLevel.fromScore(ChallengeLevel.GOLD.getMinScore() - 1));
        assertEquals(ChallengeLevel.GOLD, ChallengeLevel.fromScore(ChallengeLevel.GOLD.getMinScore()));
        // Three times PLATINUM's minimum still gives PLATINUM, so the top level has no upper
        // bound.
        assertEquals(ChallengeLevel.PLATINUM, ChallengeLevel.fromScore(ChallengeLevel.PLATINUM.getMinScore() * 3));
    }

    @Test
    public void levelsRiseWithTheirMinimumScore() {
        ChallengeLevel[] levels = ChallengeLevel.values();
        // The loop starts at 1 because each step compares a constant with the one before it. It
        // also requires that the constant at index i has level number i.
        for (int i = 1; i < levels.length; i++) {
            assertEquals(i, levels[i].getLevel());
            assertTrue(levels[i].getMinScore() > levels[i - 1].getMinScore());
            assertEquals(levels[i], ChallengeLevel.fromLevel(levels[i - 1].getLevel() + 1));
        }
    }

    @Test
    public void levelChangeWarningNamesLeadBackToTheirLevel() {
        assertEquals("rwp_sli_description_gold", ChallengeLevel.GOLD.getSliName());
        assertEquals(ChallengeLevel.GOLD, ChallengeLevel.fromSliName(ChallengeLevel.GOLD.getSliName()));
        // A name that belongs to no level maps to NONE rather than failing.
        assertEquals(ChallengeLevel.NONE, ChallengeLevel.fromSliName("service_warning"));
    }

    @Test
    public void newPeriodMessagesFollowTheLevelReached() {
        assertTrue(ChallengeLevel.isAboveNextLevel(ChallengeLevel.PLATINUM));
        assertFalse(ChallengeLevel.isAboveNextLevel(ChallengeLevel.GOLD));
        assertTrue(ChallengeLevel.isSameLevelAsPrevious(ChallengeLevel.NONE));
        assertFalse(ChallengeLevel.isSameLevelAsPrevious(ChallengeLevel.BRONZE));
    }
}

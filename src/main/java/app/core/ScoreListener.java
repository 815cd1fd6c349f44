package app.core;

import de.daldazo.avacar.model.car.TripUsage;

/**
 * Told by ScoreManager when points are added and when the score crosses into another level.
 */
public interface ScoreListener {

    /** Points were added or taken; usage holds the amount and what earned it. */
    void onScoreChanged(TripUsage usage);

    /** The score moved from oldRank into newRank. */
    void onRankChanged(ChallengeLevel oldRank, ChallengeLevel newRank);
}

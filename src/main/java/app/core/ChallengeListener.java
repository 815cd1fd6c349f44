package app.core;

import java.util.List;

/**
 * Told by ChallengeManager about the challenges it keeps and the progress trips make on them.
 */
public interface ChallengeListener {

    /** Challenges new to the database were loaded from the catalogue. */
    void onChallengesAdded(List<Challenge> challenges);

    /** The set of challenges changed (reload, other car, locks released). */
    void onChallengesChanged(List<Challenge> challenges);

    /** A challenge was started. */
    void onChallengeStarted(Challenge challenge);

    /** A trip made progress on a running challenge. */
    void onChallengeUpdated(Challenge challenge);

    /** A running challenge ended, met or not. */
    void onChallengeFinished(Challenge challenge);

    /** A challenge was met and its points were earned. */
    void onChallengeCompleted(Challenge challenge);
}

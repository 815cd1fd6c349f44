/*
 * Static helpers that pair a ChallengeListener with either one Challenge or a raw List of
 * challenges, for add, hide and remove calls.
 */
package app.core;

import java.util.List;

public final class ChallengeUtils {
   public static final void addChallenge(ChallengeListener listener, Challenge challenge) {
   }

   public static final void addChallenges(ChallengeListener listener, List challenges) {
   }

   public static final void hideChallenge(ChallengeListener listener, Challenge challenge) {
   }

   public static final void removeChallenge(ChallengeListener listener, Challenge challenge) {
   }

   public static final void removeChallenges(ChallengeListener listener, List challenges) {
   }
}

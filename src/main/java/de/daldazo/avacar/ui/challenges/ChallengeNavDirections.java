/*
 * Builds the navigation actions used by the challenges screens as NavDirections objects. Each
 * action keeps its arguments in a map, copies the set ones into a Bundle in getArguments, and
 * returns a fixed action ID from the navigation graph resources. The sub-category action starts
 * with no arguments and takes an optional challenge ID through a chained setter. The foreign
 * action needs a country code when it is built and rejects null. equals and hashCode look at
 * whether each argument is present, its value and the action ID, so two actions with the same
 * target and arguments count as equal.
 */
package de.daldazo.avacar.ui.challenges;

import android.os.Bundle;

import cz.skodaauto.connectlite.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ChallengeNavDirections {
    /**
     * The challenge ID starts unset, so a caller that needs it chains setChallengeId on the
     * returned action before navigating.
     */
    public static ChallengesOverviewToSubCategoryAction actionToSubCategory() {
        return new ChallengesOverviewToSubCategoryAction();
    }

    /**
     * Passes the code straight to the private constructor, so a null country code throws
     * IllegalArgumentException here.
     */
    public static ChallengeNavHomeToForeignAction actionToForeign(String countrycode) {
        return new ChallengeNavHomeToForeignAction(countrycode);
    }

    public static class ChallengesOverviewToSubCategoryAction implements NavDirections {
        /**
         * Raw map keyed by argument name; whether a key is present, not a default value, tells if
         * an argument was set.
         */
        private final HashMap arguments = new HashMap();

        private ChallengesOverviewToSubCategoryAction() {
        }

        /**
         * Boxes the long into a Long and returns this so calls can be chained; a second call
         * overwrites the first value.
         */
        public ChallengesOverviewToSubCategoryAction setChallengeId(long challengeId) {
            arguments.put("challengeId", challengeId);
            return this;
        }

        @Override
        public Bundle getArguments() {
            // Only keys that were set are copied, so an action without a challenge ID yields an
            // empty Bundle and the destination falls back to its own default.
            Bundle __result = new Bundle();
            if (arguments.containsKey("challengeId")) {
                long challengeId = (Long) arguments.get("challengeId");
                __result.putLong("challengeId", challengeId);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_challenges_overview_to_challenges_sub_category;
        }

        public long getChallengeId() {
            // Call only after setChallengeId. An unset ID unboxes null and throws
            // NullPointerException; equals, hashCode and toString call this only once it is set.
            return (long) arguments.get("challengeId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ChallengesOverviewToSubCategoryAction that = (ChallengesOverviewToSubCategoryAction) object;
            // Presence is compared first, so a set and an unset action are never equal, and the
            // next check reaches getChallengeId only when both hold an ID.
            if (arguments.containsKey("challengeId") != that.arguments.containsKey("challengeId")) {
                return false;
            }
            if (arguments.containsKey("challengeId") && getChallengeId() != that.getChallengeId()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Folds the 64-bit ID into an int by XOR of its high and low halves, the same way
            // Long.hashCode does; ID 5 gives 5, and an unset ID adds 0.
            result = 31 * result + (arguments.containsKey("challengeId") ? (int) (getChallengeId() ^ (getChallengeId() >>> 32)) : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Reads the map directly instead of calling getChallengeId, so an unset ID prints as
            // null instead of throwing.
            return "ActionChallengesOverviewToChallengesSubCategory(actionId=" + getActionId() + "){"
                    + "challengeId=" + arguments.get("challengeId")
                    + "}";
        }
    }

    public static class ChallengeNavHomeToForeignAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Rejecting null here means the countrycode key is always present once the object exists.
         */
        private ChallengeNavHomeToForeignAction(String countrycode) {
            if (countrycode == null) {
                throw new IllegalArgumentException("Argument \"countrycode\" is marked as non-null but was passed a null value.");
            }
            arguments.put("countrycode", countrycode);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The key is always present after the constructor, so the Bundle always carries the
            // country code.
            if (arguments.containsKey("countrycode")) {
                String countrycode = (String) arguments.get("countrycode");
                __result.putString("countrycode", countrycode);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_challenge_nav_home_to_foreign;
        }

        public String getCountryCode() {
            return (String) arguments.get("countrycode");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ChallengeNavHomeToForeignAction that = (ChallengeNavHomeToForeignAction) object;
            if (arguments.containsKey("countrycode") != that.arguments.containsKey("countrycode")) {
                return false;
            }
            // Compares the two codes by value with equals and treats two nulls as equal.
            if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // A null code adds 0; otherwise the string hash is mixed with the action ID below in
            // the usual 31-based way.
            result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionChallengeNavHomeToForeign(actionId=" + getActionId() + "){"
                    + "countrycode=" + getCountryCode()
                    + "}";
        }
    }
}

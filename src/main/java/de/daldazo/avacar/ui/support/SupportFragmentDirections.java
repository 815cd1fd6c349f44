/*
 * Builds the navigation directions used to leave the support screens. Three static factories
 * return directions for the support request, the tutorial and the provalue tutorial actions. Both
 * nested classes keep their optional arguments in a private map keyed by argument name. Each
 * present key is copied into the Bundle, and equals and hashCode compare the action id plus, for
 * each key, whether it is present and its value.
 */
package de.daldazo.avacar.ui.support;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import cz.skodaauto.connectlite.R;

import java.util.HashMap;

public class SupportFragmentDirections {
	public static NavDirections actionMoreSupportToSupportRequest() {
		// Carries only the action id and no arguments.
		return new ActionOnlyNavDirections(R.id.action_more_support_to_more_support_request);
	}

	public static ActionMoreSupportFaqToProvalueTutorialFragment actionMoreSupportFaqToProvalueTutorial() {
		return new ActionMoreSupportFaqToProvalueTutorialFragment();
	}

	public static ActionMoreSupportFaqToTutorialFragment actionMoreSupportFaqToTutorial() {
		return new ActionMoreSupportFaqToTutorialFragment();
	}

	public static class ActionMoreSupportFaqToTutorialFragment implements NavDirections {
		/**
		 * Holds only the keys that were set; getArguments, equals, hashCode and toString all check
		 * presence before reading a value.
		 */
		private final HashMap arguments = new HashMap();

		private ActionMoreSupportFaqToTutorialFragment() {
		}

		@Override
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			// Absent keys are left out of the Bundle, so the destination falls back to its own
			// defaults for them.
			if (this.arguments.containsKey("FEATURE_ORDINAL")) {
				bundle.putInt("FEATURE_ORDINAL", ((Integer) this.arguments.get("FEATURE_ORDINAL")).intValue());
			}

			if (this.arguments.containsKey("FROM_EYECATCHER")) {
				bundle.putBoolean("FROM_EYECATCHER", ((Boolean) this.arguments.get("FROM_EYECATCHER")).booleanValue());
			}

			return bundle;
		}

		@Override
		public int getActionId() {
			return R.id.action_more_support_faq_to_tutorialFragment;
		}

		/**
		 * Requires FEATURE_ORDINAL in the map; an absent key unboxes null and throws. equals and
		 * hashCode call this only when the key is present.
		 */
		public int getFeatureOrdinal() {
			return ((Integer) this.arguments.get("FEATURE_ORDINAL")).intValue();
		}

		/**
		 * Like getFeatureOrdinal, this throws on an absent key, because unboxing null fails.
		 */
		public boolean getFromEyecatcher() {
			return ((Boolean) this.arguments.get("FROM_EYECATCHER")).booleanValue();
		}

		public boolean equals(Object other) {
			if (this == other) {
				return true;
			} else if (other != null && this.getClass() == other.getClass()) {
				SupportFragmentDirections.ActionMoreSupportFaqToTutorialFragment that = (SupportFragmentDirections.ActionMoreSupportFaqToTutorialFragment) other;
				// Presence must match before values are compared, which also keeps the getters
				// from unboxing a missing value.
				if (this.arguments.containsKey("FEATURE_ORDINAL") != that.arguments.containsKey("FEATURE_ORDINAL")) {
					return false;
				} else if (this.arguments.containsKey("FEATURE_ORDINAL") && this.getFeatureOrdinal() != that.getFeatureOrdinal()) {
					return false;
				} else if (this.arguments.containsKey("FROM_EYECATCHER") != that.arguments.containsKey("FROM_EYECATCHER")) {
					return false;
				} else {
					// Example: both instances hold FROM_EYECATCHER=true and no FEATURE_ORDINAL.
					// Presence matches and the values match, so the result comes down to the two
					// action ids, which are always equal.
					return this.arguments.containsKey("FROM_EYECATCHER") && this.getFromEyecatcher() != that.getFromEyecatcher() ? false : this.getActionId() == that.getActionId();
				}
			} else {
				return false;
			}
		}

		public int hashCode() {
			int result = 1;
			// Example: FEATURE_ORDINAL=2 and FROM_EYECATCHER=true give 31*1+2=33, then
			// 31*33+1=1024, then 31*1024 plus the action id.
			result = 31 * result + (this.arguments.containsKey("FEATURE_ORDINAL") ? this.getFeatureOrdinal() : 0);
			// An absent key and a false value both add 0. That keeps the hash consistent with
			// equals, since equal objects still get equal hashes.
			result = 31 * result + (this.arguments.containsKey("FROM_EYECATCHER") && this.getFromEyecatcher() ? 1 : 0);
			return 31 * result + this.getActionId();
		}

		public String toString() {
			// Reads the map directly, so an absent key prints as null instead of throwing.
			return "ActionMoreSupportFaqToTutorialFragment(actionId=" + this.getActionId() + "){FEATUREORDINAL=" + this.arguments.get("FEATURE_ORDINAL") + ", FROMEYECATCHER=" + this.arguments.get("FROM_EYECATCHER") + "}";
		}
	}

	public static class ActionMoreSupportFaqToProvalueTutorialFragment implements NavDirections {
		private final HashMap arguments = new HashMap();

		private ActionMoreSupportFaqToProvalueTutorialFragment() {
		}

		@Override
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			// SHOW_LAST_CARD is the only argument; if it is absent, the Bundle is empty.
			if (this.arguments.containsKey("SHOW_LAST_CARD")) {
				bundle.putBoolean("SHOW_LAST_CARD", ((Boolean) this.arguments.get("SHOW_LAST_CARD")).booleanValue());
			}

			return bundle;
		}

		@Override
		public int getActionId() {
			return R.id.action_more_support_faq_to_provalueTutorialFragment;
		}

		public boolean getShowLastCard() {
			// An absent SHOW_LAST_CARD reads as false, so equals, hashCode and toString work on an empty map.
			return Boolean.TRUE.equals(this.arguments.get("SHOW_LAST_CARD"));
		}

		public boolean equals(Object other) {
			if (this == other) {
				return true;
			} else if (other != null && this.getClass() == other.getClass()) {
				SupportFragmentDirections.ActionMoreSupportFaqToProvalueTutorialFragment that = (SupportFragmentDirections.ActionMoreSupportFaqToProvalueTutorialFragment) other;
				// getShowLastCard reads an absent key as false, so this presence check is what
				// tells an absent key apart from an explicit false.
				if (this.arguments.containsKey("SHOW_LAST_CARD") != that.arguments.containsKey("SHOW_LAST_CARD")) {
					return false;
				} else if (this.getShowLastCard() != that.getShowLastCard()) {
					return false;
				} else {
					return this.getActionId() == that.getActionId();
				}
			} else {
				return false;
			}
		}

		public int hashCode() {
			int result = 1;
			// Example: SHOW_LAST_CARD=true gives 31*1+1=32, then 31*32=992 plus the action id.
			result = 31 * result + (this.getShowLastCard() ? 1 : 0);
			return 31 * result + this.getActionId();
		}

		public String toString() {
			return "ActionMoreSupportFaqToProvalueTutorialFragment(actionId=" + this.getActionId() + "){SHOWLASTCARD=" + this.getShowLastCard() + "}";
		}
	}
}

/*
 * Builds the NavDirections the "more" screen hands to its NavController. The settings action
 * carries no arguments. The legal-detail action holds a URL and a title, rejects null for either
 * when it is built, and writes both into a new Bundle under "URL" and "title", the keys
 * LegalDetailFragmentArgs.fromBundle reads. No "fullscreen" entry is put, so the reader's default
 * of false applies.
 */
package de.daldazo.weconnect.ui.more;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import cz.skodaauto.connectlite.R;

/**
 * Navigation actions out of the "more" screen: to the settings, and (by the graph's global action)
 * to a legal text given by its URL and title.
 */
public class MoreDirections {

    /**
     * Not instantiable; the actions come only from the static methods.
     */
    private MoreDirections() {
    }

    @NonNull
    public static NavDirections actionToMoreSettings() {
        return new ActionOnlyNavDirections(R.id.action_more_fragment_to_more_settings);
    }

    @NonNull
    public static ActionToLegalDetail actionToLegalDetail(@NonNull String URL, @NonNull String title) {
        return new ActionToLegalDetail(URL, title);
    }

    public static class ActionToLegalDetail implements NavDirections {
        private final String url;
        private final String title;

        /**
         * Rejecting null here lets getArguments, equals and hashCode use both fields without
         * checks.
         */
        private ActionToLegalDetail(String URL, String title) {
            if (URL == null) {
                throw new IllegalArgumentException("Argument \"URL\" is marked as non-null but was passed a null value.");
            }
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.url = URL;
            this.title = title;
        }

        @Override
        public int getActionId() {
            return R.id.action_global_more_legal;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle on each call, so a caller changing it does not alter this action.
            Bundle result = new Bundle();
            result.putString("URL", url);
            result.putString("title", title);
            return result;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Comparing classes rather than using instanceof keeps a subclass from ever equalling
            // this class.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToLegalDetail that = (ActionToLegalDetail) object;
            return url.equals(that.url) && title.equals(that.title);
        }

        @Override
        public int hashCode() {
            // For example, url hash 1 and title hash 2 give 31 * (31 * 1 + 2) = 1023, plus the
            // action id. Overflow wraps in int arithmetic.
            return 31 * (31 * url.hashCode() + title.hashCode()) + getActionId();
        }
    }
}

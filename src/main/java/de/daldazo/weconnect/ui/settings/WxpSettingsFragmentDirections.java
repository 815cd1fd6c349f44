/*
 * Navigation directions from this settings screen. One action carries an image resource, a title
 * and a text to the FAQ details screen. The other is an action to the FAQ web view with no
 * arguments. ToServicesFaqDetailsAction stores its arguments in a map. getArguments copies them
 * into a Bundle, and equals, hashCode and toString read the same map.
 */
package de.daldazo.weconnect.ui.settings;

import android.os.Bundle;

import cz.skodaauto.connectlite.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;
import androidx.navigation.ActionOnlyNavDirections;

public class WxpSettingsFragmentDirections {
    public static ToServicesFaqDetailsAction actionToServicesFaqDetails(int imageResource, String title, String text) {
        // title and text must not be null, or the constructor throws IllegalArgumentException.
        return new ToServicesFaqDetailsAction(imageResource, title, text);
    }

    public static NavDirections actionToFaqWebview() {
        // ActionOnlyNavDirections carries only the action id and no arguments.
        return new ActionOnlyNavDirections(R.id.more_settings_hands_free_to_faq_webview_fragment);
    }

    public static class ToServicesFaqDetailsAction implements NavDirections {
        private final HashMap arguments;

        private ToServicesFaqDetailsAction(int imageResource, String title, String text) {
            this.arguments = new HashMap();
            // image_resource is always stored, so getImageResource can unbox it without a presence
            // check.
            this.arguments.put("image_resource", Integer.valueOf(imageResource));
            // title is checked before text: with both null, the error names title.
            if (title != null) {
                this.arguments.put("title", title);
                if (text != null) {
                    this.arguments.put("text", text);
                    return;
                }
                // Reached only with a non-null title and a null text.
                throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Each key is copied only when present in the map; the constructor stores all three,
            // so each is copied.
            if (this.arguments.containsKey("image_resource")) {
                bundle.putInt("image_resource", ((Integer) this.arguments.get("image_resource")).intValue());
            }
            if (this.arguments.containsKey("title")) {
                bundle.putString("title", (String) this.arguments.get("title"));
            }
            if (this.arguments.containsKey("text")) {
                bundle.putString("text", (String) this.arguments.get("text"));
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.more_settings_hands_free_to_services_faq_details;
        }

        public int getImageResource() {
            return ((Integer) this.arguments.get("image_resource")).intValue();
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ToServicesFaqDetailsAction toServicesFaqDetailsAction = (ToServicesFaqDetailsAction) obj;
            // Compares the presence of image_resource and title, and the image resource values.
            // Title and text are then compared null-safely, and finally the action ids.
            if (this.arguments.containsKey("image_resource") != toServicesFaqDetailsAction.arguments.containsKey("image_resource") || getImageResource() != toServicesFaqDetailsAction.getImageResource() || this.arguments.containsKey("title") != toServicesFaqDetailsAction.arguments.containsKey("title")) {
                return false;
            }
            if (getTitle() == null ? toServicesFaqDetailsAction.getTitle() != null : !getTitle().equals(toServicesFaqDetailsAction.getTitle())) {
                return false;
            }
            if (this.arguments.containsKey("text") != toServicesFaqDetailsAction.arguments.containsKey("text")) {
                return false;
            }
            if (getText() == null ? toServicesFaqDetailsAction.getText() != null : !getText().equals(toServicesFaqDetailsAction.getText())) {
                return false;
            }
            if (getActionId() == toServicesFaqDetailsAction.getActionId()) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            // Example: imageResource 5 with null title and text gives (5+31)*31=1116, *31=34596,
            // *31=1072476, plus the action id.
            return ((((((getImageResource() + 31) * 31) + (getTitle() != null ? getTitle().hashCode() : 0)) * 31) + (getText() != null ? getText().hashCode() : 0)) * 31) + getActionId();
        }

        public String getText() {
            return (String) this.arguments.get("text");
        }

        public String getTitle() {
            return (String) this.arguments.get("title");
        }

        public String toString() {
            // Null title or text print as null.
            return "MoreSettingsHandsFreeToServicesFaqDetails(actionId=" + getActionId() + "){imageResource=" + getImageResource() + ", title=" + getTitle() + ", text=" + getText() + "}";
        }
    }
}

/*
 * Fills one row layout that holds a left icon, a description label, a value text and optionally a
 * right image, each found by id inside the given parent view. The three bind methods build on each
 * other: the tinted variant calls the right-image variant, which first calls the basic binder. So
 * every variant sets the same base fields before it touches the right image.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

/**
 * Layout related util class for showing Icon, Description TextView and List item view
 * as a single field row
 */
public class AdditionalDataViews {

    public static void bindAdditionalData(View parentView, int iconId, String description, String dataField) {
        // A non-positive id leaves whatever image the layout already shows, since 0 is never a
        // valid resource id.
        if (iconId > 0) {
            ((ImageView) parentView.findViewById(R.id.layoutAdditionalDataImage)).setImageResource(iconId);
        }

        TextView descriptionTextView = parentView.findViewById(R.id.layoutAdditionalDataDescription);
        if (description != null) {
            descriptionTextView.setText(description);
            descriptionTextView.setVisibility(View.VISIBLE);
        } else {
            // A null description clears the text but leaves the label's current visibility as it
            // is.
            descriptionTextView.setText("");
        }

        ((TextView) parentView.findViewById(R.id.layoutAdditionalTextView)).setText(dataField);
    }

    public static void bindAdditionalDataWithRightImage(View parentView, int iconId, String description, String dataField, int drawableRightId) {
        bindAdditionalData(parentView, iconId, description, dataField);

        ImageView rightImageView = parentView.findViewById(R.id.layoutAdditionalImageRight);
        rightImageView.setImageResource(drawableRightId);

    }

    public static void bindAdditionalDataWithRightTint(View parentView, int iconId, String description, String dataField, int drawableRightId, int tintColor) {
        bindAdditionalDataWithRightImage(parentView, iconId, description, dataField, drawableRightId);

        ImageView rightImageView = parentView.findViewById(R.id.layoutAdditionalImageRight);
        // The tint is applied after the right image has been set, so it colors the drawable that
        // was just bound.
        rightImageView.setColorFilter(tintColor);

    }
}

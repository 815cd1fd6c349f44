/*
 * Horizontal row with a left icon, a title, an optional right icon and separators, configured from
 * XML attributes during construction. initView copies every styled attribute into locals and
 * recycles them before inflating its content. It then applies each value only where it differs
 * from its default. The two setters look their views up by id each time instead of keeping fields.
 */
package de.daldazo.avacar.ui.views.layout_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.StyleableAttributes;

/**
 * custom view which holds a big icon and one text field. (attributes can be set via xml)
 */
public class LayoutViewBigIconAndOneText extends AttributeLinearLayout {

    public LayoutViewBigIconAndOneText(Context context) {
        super(context);
    }

    public LayoutViewBigIconAndOneText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutViewBigIconAndOneText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayoutViewBigIconAndOneText(Context context, AttributeSet attrs, int defStyleAttr,
                                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView() {
        super.initView();

        // Indices below are positions in the StyleableAttributes array passed here, not resource
        // ids; -1 marks an unset id, scale or number.
        TypedArray styledAttributes =
                super.getStyledAttributes(StyleableAttributes.LayoutViewBigIconAndOneText);
        String title =
                styledAttributes.getString(6);
        boolean deviderIsVisible = styledAttributes
                .getBoolean(5, true);
        int iconId = styledAttributes
                .getResourceId(0, -1);
        int iconRectId = styledAttributes
                .getResourceId(1, -1);
        float iconRectScale =
                styledAttributes.getFloat(2,
                        -1f);
        // Read as a plain integer, not a colour: any value of 0 or more shows the full separator
        // and chooses its margins.
        int separatorColor =
                styledAttributes.getInteger(4, -1);
        int tintColor = styledAttributes.getColor(3, -1);
        styledAttributes.recycle();

        View contentView = super.inflateLayout(R.layout.layout_icon_and_text);

        TextView titleTextView =
                (TextView) contentView.findViewById(R.id.layoutAdditionalTextView);
        ImageView imageIcon =
                (ImageView) contentView.findViewById(R.id.layoutAdditionalDataImage);
        View rowSeparator = contentView.findViewById(R.id.layoutAdditionalDataSeparator);
        ImageView rightIcon = contentView.findViewById(R.id.layoutAdditionalImageRight);
        View separatorFull = contentView.findViewById(R.id.full_separator);

        titleTextView.setText(title);
        // INVISIBLE keeps the separator's space in the row.
        rowSeparator.setVisibility(deviderIsVisible ? VISIBLE : INVISIBLE);
        if (iconId > 0) {
            imageIcon.setImageResource(iconId);
        }
        if (iconRectId > 0) {
            rightIcon.setImageResource(iconRectId);
            rightIcon.setVisibility(VISIBLE);
        }

        // Scaling applies to the left icon and only when positive, so the -1 default leaves it at
        // its normal size.
        if (iconRectScale > 0) {
            imageIcon.setScaleX(iconRectScale);
            imageIcon.setScaleY(iconRectScale);
        }

        if (separatorColor >= 0 && separatorFull != null) {
            separatorFull.setVisibility(VISIBLE);

            // Value 1 gives margins start 25 and end 0; any other value, for example 0, gives
            // start 50 and end 25, all in pixels.
            int margin = separatorColor == 1 ? 0 : 25;

            // The cast needs the separator's parent in the inflated layout to be a LinearLayout.
            LayoutParams layoutParams = (LayoutParams) separatorFull.getLayoutParams();
            layoutParams.setMarginStart(margin + 25);
            layoutParams.setMarginEnd(margin);
            separatorFull.setLayoutParams(layoutParams);
        }
        // -1 is also the int value of opaque white, so a white tint leaves the right icon
        // unfiltered.
        if (tintColor != -1) {
            rightIcon.setColorFilter(tintColor);
        }
    }

    /**
     * sets the left icon, -1 clears it
     *
     * @param iconId id of image, for which should set
     */
    public void setImageResource(int iconId) {
        View imageLeft = findViewById(R.id.layoutAdditionalDataImage);
        if (imageLeft != null && imageLeft instanceof ImageView) {
            ImageView imageViewLeft = (ImageView) imageLeft;
            // -1 clears the drawable instead of being looked up as a resource; any other value
            // must be a valid drawable id.
            if (iconId != -1) {
                imageViewLeft.setImageResource(iconId);
            } else {
                imageViewLeft.setImageDrawable(null);
            }
        }
    }

    /**
     * sets the main text, -1 clears it
     *
     * @param StringId id of string, for text
     */
    public void setText(int StringId) {
        View titleTextView = findViewById(R.id.layoutAdditionalTextView);
        if (titleTextView != null && titleTextView instanceof TextView) {
            TextView textViewMainText = (TextView) titleTextView;
            if (StringId != -1) {
                // -1 becomes an empty string; any other value must be a valid string resource id.
                textViewMainText.setText(StringId);
            } else {
                textViewMainText.setText("");
            }
        }
    }
}

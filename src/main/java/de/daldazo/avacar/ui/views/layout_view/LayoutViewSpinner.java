/*
 * Builds a row showing a description label, an optional logo, a Spinner, an optional right icon
 * and separators, all configured from styled attributes. initView reads every attribute, inflates
 * the layout named by attribute index 0 (or getDefaultLayout), recycles the array, then looks up
 * the children and applies the values. The child view fields are assigned only there, so the
 * accessors and setters rely on initView having run. The right icon's configured visibility, its
 * toggle mode and fullSeparatorMode are kept as fields so that setEnabled and
 * setSeparatorVisibility can apply them again later.
 */
package de.daldazo.avacar.ui.views.layout_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.StyleableAttributes;

public class LayoutViewSpinner extends AttributeLinearLayout {
    private View fullSeparator;
    private View middleSeparator;
    private ImageView imageViewRight;
    private ImageView imageViewLogo;
    private Spinner spinner;
    private TextView textViewDescription;
    private View separator;
    private int rightIconVisibility; // Configured visibility of the right icon
    /**
     * When true, setEnabled shows the right icon or removes it with GONE; when false, the icon
     * stays shown and only its enabled state changes.
     */
    private boolean rightIconUsesVisibility;
    private int iconTint; // -1 falls back to R.color.icon_tint

    private int fullSeparatorMode; // Negative hides the full separator

    public LayoutViewSpinner(Context context) {
        super(context);
    }

    public LayoutViewSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutViewSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayoutViewSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView() {
        super.initView();

        // Attributes are read by index into the LayoutViewSpinner styleable array. The defaults
        // apply when an attribute is absent; for example, the right icon stays GONE unless index 9
        // sets it.
        TypedArray ta = getStyledAttributes(StyleableAttributes.LayoutViewSpinner);
        boolean enableMiddleSeparator = ta.getBoolean(7, false);
        String description = ta.getString(1);
        boolean showSeparator = ta.getBoolean(8, false);
        rightIconUsesVisibility = ta.getBoolean(2, true);
        rightIconVisibility = ta.getInteger(9, View.GONE);
        int imageLogoRid= ta.getResourceId(3, -1);
        int imageRightRid = ta.getResourceId(4, -1);
        iconTint = ta.getColor(5, -1);
        fullSeparatorMode = ta.getInteger(6, -1);

        // The layout id itself comes from the array, so inflation must happen before recycle, and
        // every read must come before that call.
        View itemView = super.inflateLayout(ta.getResourceId(0, getDefaultLayout()));
        ta.recycle();

        middleSeparator = itemView.findViewById(R.id.layoutAdditionalDataMiddleSeparator);
        spinner = itemView.findViewById(R.id.layoutAdditionalDataSpinner);
        textViewDescription = itemView.findViewById(R.id.layoutAdditionalDataDescription);
        imageViewLogo = itemView.findViewById(R.id.layoutAdditionalDataImage);
        imageViewRight = itemView.findViewById(R.id.icon_right);
        separator = itemView.findViewById(R.id.layoutAdditionalDataSeparator);
        fullSeparator = itemView.findViewById(R.id.full_separator);

        setDescription(description);
        setSeparatorVisibility(showSeparator);
        // An unset resource id comes back as -1, so any id that is not positive hides the logo
        // instead of leaving an empty image.
        if (imageLogoRid > 0) {
            imageViewLogo.setImageResource(imageLogoRid);
        } else {
            imageViewLogo.setVisibility(View.GONE);
        }

        // The right icon is optional in the layout, so it is configured only when findViewById
        // found it.
        if (imageViewRight != null) {
            imageViewRight.setVisibility(rightIconVisibility);
            // The drawable is applied only when the configured visibility is VISIBLE. An icon
            // configured as INVISIBLE or GONE keeps whatever the layout defines.
            if (imageRightRid > 0 && imageViewRight.getVisibility() == View.VISIBLE) {
                imageViewRight.setImageResource(imageRightRid);
            }
            if (iconTint == -1) {
                iconTint = ContextCompat.getColor(getContext(), R.color.icon_tint);
            }
            imageViewRight.setBackgroundTintList(ColorStateList.valueOf(iconTint));
        }

        // The middle separator takes the space above the description, so the description's top
        // margin is set to zero in place.
        if (enableMiddleSeparator) {
            middleSeparator.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams)textViewDescription.getLayoutParams()).topMargin = 0;
        }
    }

    /**
     * Subclasses can override this to supply another layout. It is used only when attribute index
     * 0 gives no layout id.
     */
    protected int getDefaultLayout() {
        return R.layout.layout_additional_info_spinner;
    }

    public ImageView getImageViewRight() {
        return imageViewRight;
    }

    public Spinner getSpinnerView() {
        return spinner;
    }

    public TextView getTextViewDescription() {
        return textViewDescription;
    }

    public void setDescription(String description) {
        textViewDescription.setText(description);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        imageViewLogo.setEnabled(enabled);
        textViewDescription.setEnabled(enabled);
        spinner.setEnabled(enabled);

        // Only an icon configured as VISIBLE reacts here. With the default attributes (GONE),
        // enabling or disabling leaves the icon untouched.
        if (rightIconVisibility == View.VISIBLE) {
            if (rightIconUsesVisibility) {
                imageViewRight.setVisibility(enabled ? View.VISIBLE : View.GONE);
            } else {
                imageViewRight.setEnabled(enabled);
            }
        }
    }

    public void setImage(int resourceId) {
        imageViewLogo.setImageResource(resourceId);
    }

    /**
     * The small separator follows the argument, and INVISIBLE keeps its space. The full separator
     * ignores the argument: mode 0 or above shows it, and the default of -1 hides it.
     */
    public void setSeparatorVisibility(boolean visibility) {
        if (separator != null) {
            separator.setVisibility(visibility ? VISIBLE : INVISIBLE);
        }
        fullSeparator.setVisibility(fullSeparatorMode >= 0 ? VISIBLE : INVISIBLE);
    }
}

/*
 * Builds a settings row from XML attributes: a title, an optional description, a logo and info
 * text, ending in either a switch or a navigation arrow. initView inflates the layout, reads the
 * styled attributes and decides which trailing control is visible. It then wires the switch and
 * row-click callbacks and applies the separator and enabled styling. updateEnabledState recolours
 * the content and enables or disables the switch, and it runs again on every setEnabled call. The
 * setters change text or colour after setup and need initView to have run, since they use the
 * views it looks up.
 */
package de.daldazo.avacar.ui.views.layout_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import app.core.StringUtils;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.StyleableAttributes;

public class LayoutViewSettingsRow extends AttributeLinearLayout implements SeparatorController {
    private SwitchCompat settingsSwitch;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView arrowView;
    private ImageView logoView;
    private TextView infoView;
    private View separatorView;
    /**
     * Optional callbacks, each null-checked when an event fires, so they can be set or replaced at
     * any time.
     */
    private OnCheckedChangedListener checkedChangedListener;
    private OnRowClickListener rowClickListener;

    public LayoutViewSettingsRow(Context context) {
        super(context);
    }

    public LayoutViewSettingsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutViewSettingsRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayoutViewSettingsRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A disabled row greys the logo and arrow with a colour filter and locks the switch; the
     * enabled branch undoes each of these changes, so the state can toggle any number of times.
     */
    private void updateEnabledState() {
        if (!isEnabled()) {
            logoView.setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_100), PorterDuff.Mode.SRC_ATOP);
            final int disabledColor = getContext().getResources().getColor(R.color.list_element_content_disabled);
            titleView.setTextColor(disabledColor);
            descriptionView.setTextColor(disabledColor);
            settingsSwitch.setEnabled(false);
            arrowView.setColorFilter(ContextCompat.getColor(getContext(), R.color.list_element_content_disabled), PorterDuff.Mode.SRC_ATOP);
        } else {
            logoView.clearColorFilter();
            final int enabledTextColor = getContext().getResources().getColor(R.color.list_element_content_enabled);
            final int enabledDescriptionColor = getContext().getResources().getColor(R.color.list_element_description_enabled);
            titleView.setTextColor(enabledTextColor);
            descriptionView.setTextColor(enabledDescriptionColor);
            settingsSwitch.setEnabled(true);
            arrowView.clearColorFilter();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        final View view = super.inflateLayout(R.layout.view_settings_row_item);
        final TypedArray typedArray = getStyledAttributes(StyleableAttributes.LayoutViewSettingsRow);
        // Indices into the StyleableAttributes.LayoutViewSettingsRow array; when an attribute is
        // absent, the arrow and the separator default to shown and the switch to off.
        final String title = typedArray.getString(8);
        final String description = typedArray.getString(0);
        final boolean switchEnabled = typedArray.getBoolean(7, false);
        final boolean showActionsArrow = typedArray.getBoolean(4, true);
        final String infoText = typedArray.getString(1);
        final int titleTextAppearance = typedArray.getResourceId(9, 0);
        final int infoTextAppearance = typedArray.getResourceId(2, 0);
        final boolean hasSeparator = typedArray.getBoolean(6, true);

        titleView = view.findViewById(R.id.settings_item_title);
        descriptionView = view.findViewById(R.id.settings_item_description);
        settingsSwitch = view.findViewById(R.id.settings_item_switch);
        separatorView = view.findViewById(R.id.settings_item_separator);
        arrowView = view.findViewById(R.id.settings_item_arrow);
        view.findViewById(R.id.settings_disable_overlay);
        logoView = view.findViewById(R.id.settings_item_logo);
        infoView = view.findViewById(R.id.settings_item_info);

        titleView.setText(title);
        // A resource id of 0 means the attribute was absent, so the layout's own text appearance
        // is kept.
        if (titleTextAppearance != 0) {
            TextViewCompat.setTextAppearance(titleView, titleTextAppearance);
        }
        if (infoTextAppearance != 0) {
            TextViewCompat.setTextAppearance(infoView, infoTextAppearance);
        }
        if (StringUtils.isBlank(description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setText(description);
        }
        infoView.setText(infoText);
        // A switch row hides the arrow completely; otherwise the switch becomes INVISIBLE, which
        // keeps its space in the layout without drawing it.
        if (switchEnabled) {
            arrowView.setVisibility(View.GONE);
        } else {
            settingsSwitch.setVisibility(View.INVISIBLE);
        }

        if (!showActionsArrow) {
            arrowView.setVisibility(View.GONE);
        }

        // An info text replaces both the arrow and the switch.
        if (!StringUtils.isBlank(infoView.getText().toString())) {
            arrowView.setVisibility(View.GONE);
            settingsSwitch.setVisibility(View.INVISIBLE);
            infoView.setVisibility(View.VISIBLE);
        }

        // The logo id is read before recycle because a recycled TypedArray must not be used; a
        // logo also hides the whole text block.
        final int drawableId = typedArray.getResourceId(5, 0);
        typedArray.recycle();
        if (drawableId != 0) {
            logoView.setImageResource(drawableId);
            logoView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.settings_layout_text).setVisibility(View.GONE);
        }
        // Fires both for user taps and for setChecked calls that change the state, and passes on
        // only the new value.
        settingsSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (checkedChangedListener != null) {
                checkedChangedListener.onCheckedChanged(isChecked);
            }
        });

        // The row-click handler is attached only when the switch is not visible, and this check
        // runs only once, during setup.
        if (settingsSwitch.getVisibility() != View.VISIBLE) {
            setOnClickListener(view1 -> {
                if (rowClickListener != null) {
                    rowClickListener.onRowClick(view1);
                }
            });
        }

        // updateEnabledState comes last because it uses every view looked up above.
        int visibility = hasSeparator ? View.VISIBLE : View.GONE;
        setSeparatorVisibility(visibility);
        updateEnabledState();
    }

    public SwitchCompat getSettingsSwitch() {
        return settingsSwitch;
    }

    public void setChecked(boolean isChecked) {
        this.settingsSwitch.setChecked(isChecked);
    }

    public void setDescriptionText(String text) {
        descriptionView.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateEnabledState();
    }

    /**
     * Puts the row into info mode the same way a non-blank info attribute does, even when the
     * given text is blank.
     */
    public void setInfoText(String text) {
        infoView.setText(text);
        infoView.setVisibility(VISIBLE);
        arrowView.setVisibility(View.GONE);
        settingsSwitch.setVisibility(View.INVISIBLE);
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        checkedChangedListener = listener;
    }

    public void setOnRowClickListener(OnRowClickListener listener) {
        this.rowClickListener = listener;
    }

    @Override
    public void setSeparatorVisibility(int visibility) {
        // Null until initView finds the separator, so calls made before then have no effect.
        if (separatorView != null) {
            separatorView.setVisibility(visibility);
        }
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public interface OnCheckedChangedListener {
        void onCheckedChanged(boolean isChecked);
    }

    public interface OnRowClickListener {
        void onRowClick(View response);
    }
}

/*
 * Builds a settings-style row from styled attributes in initView: a title, an optional
 * description, an info text, an optional logo that replaces the text block, and a trailing arrow
 * or switch. initView applies its visibility rules in order, so later rules override earlier ones,
 * and a non-blank info text wins over the arrow and the switch. Switch changes and row taps go to
 * two optional callbacks held in fields, so they can be set at any time after construction.
 * applyEnabledState recolours the row from the current enabled state; it runs at the end of
 * initView and on every setEnabled.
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

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.StyleableAttributes;

import app.core.StringUtils;

public class LayoutViewInfoRow extends AttributeLinearLayout implements SeparatorController {

    private ImageView arrowIcon;

    private TextView descriptionText;

    private TextView infoText;

    private SwitchCompat settingsSwitch;

    private View separator;

    private TextView titleText;

    private ImageView logoIcon;
    /**
     * Both callbacks stay null until set, and every event path null-checks them.
     */
    private CheckedChangeListener checkedChangeListener;
    private RowClickListener rowClickListener;

    public LayoutViewInfoRow(Context context) {
        super(context);
    }

    public LayoutViewInfoRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutViewInfoRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayoutViewInfoRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * When disabled, the logo is tinted grey, the title and description share one disabled colour,
     * the switch is disabled and the arrow is tinted. When enabled, the tints are cleared and the
     * title and description get separate colours. The info text is left unchanged in both states.
     */
    private void applyEnabledState() {
        int disabledTextColor;
        int enabledTextColor;
        if (!isEnabled()) {
            logoIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_100), PorterDuff.Mode.SRC_ATOP);

            disabledTextColor = getContext().getResources().getColor(R.color.list_element_content_disabled);
            titleText.setTextColor(disabledTextColor);
            descriptionText.setTextColor(disabledTextColor);

            settingsSwitch.setEnabled(false);

            int disabledArrowColor = ContextCompat.getColor(getContext(), R.color.list_element_content_disabled);
            arrowIcon.setColorFilter(disabledArrowColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            logoIcon.clearColorFilter();

            enabledTextColor = getContext().getResources().getColor(R.color.list_element_content_enabled);
            int descriptionTextColor = getContext().getResources().getColor(R.color.list_element_description_enabled);
            titleText.setTextColor(enabledTextColor);
            descriptionText.setTextColor(descriptionTextColor);

            settingsSwitch.setEnabled(true);

            arrowIcon.clearColorFilter();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        View view = super.inflateLayout(R.layout.view_info_row_item);

        // Attribute indices refer to StyleableAttributes.LayoutViewSettingsRow.
        TypedArray a = getStyledAttributes(StyleableAttributes.LayoutViewSettingsRow);

        final String titleText = a.getString(8);
        String descriptionText = a.getString(0);
        // By default the arrow is shown, showInfo is true and the separator is visible.
        boolean hideArrow = a.getBoolean(7, false);
        boolean showInfo = a.getBoolean(4, true);
        String infoText = a.getString(1);
        int titleTextStyleResId = a.getResourceId(9, 0);
        int infoTextStyleResId = a.getResourceId(2, 0);
        boolean showSeparator = a.getBoolean(6, true);

        this.titleText = view.findViewById(R.id.settings_item_title);
        this.descriptionText = view.findViewById(R.id.settings_item_description);
        settingsSwitch = view.findViewById(R.id.settings_item_switch);
        separator = view.findViewById(R.id.settings_item_separator);
        arrowIcon = view.findViewById(R.id.settings_item_arrow);
        View disableOverlay = view.findViewById(R.id.settings_disable_overlay);
        logoIcon = view.findViewById(R.id.settings_item_logo);
        this.infoText = view.findViewById(R.id.settings_item_info);

        this.titleText.setText(titleText);
        if (titleTextStyleResId != 0) {
            TextViewCompat.setTextAppearance(this.titleText, titleTextStyleResId);
        }
        if (infoTextStyleResId != 0) {
            TextViewCompat.setTextAppearance(this.infoText, infoTextStyleResId);
        }
        if (StringUtils.isBlank(descriptionText)) {
            this.descriptionText.setVisibility(View.GONE);
        } else {
            this.descriptionText.setText(descriptionText);
        }

        this.infoText.setText(infoText);
        // With hideArrow false, the arrow stays and the switch becomes INVISIBLE, which keeps its
        // space. With hideArrow true, the arrow is removed and the switch keeps its layout
        // visibility.
        if (hideArrow) {
            arrowIcon.setVisibility(GONE);
        } else {
            settingsSwitch.setVisibility(INVISIBLE);
        }

        // In this method the flag only affects the arrow.
        if (!showInfo) {
            arrowIcon.setVisibility(GONE);
        }

        // A non-blank info text overrides both earlier rules. For example, hideArrow false with
        // info text "On" gives no arrow, an invisible switch and the info text shown.
        if (!StringUtils.isBlank(this.infoText.getText().toString())) {
            arrowIcon.setVisibility(GONE);
            settingsSwitch.setVisibility(INVISIBLE);
            this.infoText.setVisibility(VISIBLE);
        }

        // The logo replaces the whole text block instead of sitting beside it.
        final int logStyleResId = a.getResourceId(5, 0);
        a.recycle();
        if (logStyleResId != 0) {
            logoIcon.setImageResource(logStyleResId);
            logoIcon.setVisibility(VISIBLE);
            view.findViewById(R.id.settings_layout_text).setVisibility(View.GONE);
        }

        // The callback field is read at event time, so a listener set after initView still
        // receives changes.
        settingsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(isChecked);
            }

        });

        // The row click handler is installed only if the switch is not visible at this point,
        // which happens when hideArrow is false or the info text is non-blank. Rows that keep a
        // visible switch never forward taps, and a later setInfoText does not add the handler.
        if (settingsSwitch.getVisibility() != VISIBLE) {
            this.setOnClickListener(view1 -> {
                if (rowClickListener != null) {
                    rowClickListener.onRowClick(view1);
                }
            });
        }

        int separatorVisibility = showSeparator ? VISIBLE : GONE;
        setSeparatorVisibility(separatorVisibility);
        applyEnabledState();
    }

    public SwitchCompat getSettingsSwitch() {
        return settingsSwitch;
    }

    public void setChecked(boolean isChecked) {
        settingsSwitch.setChecked(isChecked);
    }

    public void setDescriptionText(String text) {
        descriptionText.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super must run first so that applyEnabledState reads the new isEnabled value.
        super.setEnabled(enabled);
        applyEnabledState();

    }

    /**
     * Does the same as the non-blank branch in initView, but shows the info text even when the
     * string is empty.
     */
    public void setInfoText(String infoText) {
        this.infoText.setText(infoText);
        this.infoText.setVisibility(VISIBLE);
        arrowIcon.setVisibility(GONE);
        settingsSwitch.setVisibility(INVISIBLE);
    }

    public void setOnCheckedChangedListener(CheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;

    }

    public void setOnRowClickListener(RowClickListener rowClickListener) {
        this.rowClickListener = rowClickListener;

    }

    @Override
    public void setSeparatorVisibility(int visibility) {
        if (separator != null) {
            separator.setVisibility(visibility);
        }
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    /**
     * Takes a colour resource id and resolves it, not a colour int.
     */
    public void setTitleTextColor(int resourceId) {
        titleText.setTextColor(getContext().getResources().getColor(resourceId));
    }

    /*
    * Interface for local listener from the switch on this row
     */
    public interface CheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    /*
    * Interface for local listener when click on the row
     */
    public interface RowClickListener {
        void onRowClick(View view);
    }
}

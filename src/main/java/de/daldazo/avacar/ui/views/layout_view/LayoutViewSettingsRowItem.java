/*
 * Shows a simple settings row with a header text and an optional trailing arrow, set up from XML
 * attributes. initView reads the attributes, looks up the two views, makes the whole row clickable
 * and then applies the text, arrow visibility and enabled colours through setViews. setEnabled
 * runs the colour update again, so the header and arrow follow the enabled state.
 */
package de.daldazo.avacar.ui.views.layout_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.StyleableAttributes;

public class LayoutViewSettingsRowItem extends AttributeLinearLayout {

    private TextView headerView;
    private ImageView arrowView;
    /**
     * Taken from the arrow attribute in initView and read only by setViews.
     */
    private boolean showArrow;
    private OnRowClickListener rowClickListener;

    public LayoutViewSettingsRowItem(Context context) {
        super(context);
    }

    public LayoutViewSettingsRowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutViewSettingsRowItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayoutViewSettingsRowItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A disabled row greys the header and tints the arrow; an enabled row restores the header
     * colour and removes the tint.
     */
    private void updateEnabledState() {
        if (!isEnabled()) {
            final int disabledTextColor = getContext().getResources().getColor(R.color.list_element_content_disabled);
            headerView.setTextColor(disabledTextColor);
            arrowView.setColorFilter(ContextCompat.getColor(getContext(), R.color.list_element_content_disabled), PorterDuff.Mode.SRC_ATOP);
        } else {
            final int enabledTextColor = getContext().getResources().getColor(R.color.list_element_content_enabled);
            headerView.setTextColor(enabledTextColor);
            arrowView.clearColorFilter();
        }
    }

    private void setViews(final String headerText) {
        arrowView.setVisibility(showArrow ? VISIBLE : View.GONE);
        headerView.setText(headerText);
        updateEnabledState();
    }

    @Override
    protected void initView() {
        super.initView();
        final View view = super.inflateLayout(R.layout.view_pdu_settings_row_item);
        final TypedArray typedArray = getStyledAttributes(StyleableAttributes.LayoutViewSettingsRowItem);
        // Index 0 holds the header text and index 2 the arrow flag, which defaults to true; the
        // array is recycled right after these reads.
        final String headerText = typedArray.getString(0);
        final boolean showActionsArrow = typedArray.getBoolean(2, true);
        typedArray.recycle();
        showArrow = showActionsArrow;

        headerView = view.findViewById(R.id.pdu_settings_item_row_header);
        arrowView = view.findViewById(R.id.pdu_settings_item_row_arrow);
        // The click listener is always attached, and it forwards to rowClickListener only when one
        // is set.
        setOnClickListener(v -> {
            if (rowClickListener != null) {
                rowClickListener.onRowClick(v);
            }
        });
        // setViews runs last because it uses both views, which must be looked up first.
        setViews(headerText);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateEnabledState();
    }

    public void setOnRowClickListener(OnRowClickListener listener) {
        this.rowClickListener = listener;
    }

    /**
     * Changes only the header text; the colour and the arrow stay as they are.
     */
    public void setTitleText(String text) {
        headerView.setText(text);
    }

    public interface OnRowClickListener {
        void onRowClick(View view);
    }
}

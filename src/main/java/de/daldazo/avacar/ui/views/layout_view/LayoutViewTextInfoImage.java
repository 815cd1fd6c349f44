/*
 * Builds a row with a title, a description, a logo, a small right "mini icon", a new-item marker
 * and separators, configured from styled attributes. initView inflates the layout named by
 * attribute index 0 (or getDefaultLayout), reads the remaining attributes, recycles the array,
 * then finds the children and applies the values. The public setters later change those same child
 * views. The right icon's drawable comes from one of two attributes, and index 4 wins over index
 * 3. setNewEyecatcherVisible swaps between the marker and the right icon, using
 * showRightIconWhenNotNew as read during init.
 */
package de.daldazo.avacar.ui.views.layout_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.StyleableAttributes;

public class LayoutViewTextInfoImage extends AttributeLinearLayout {
    private View separator;
    /**
     * Read once in initView. It decides whether setNewEyecatcherVisible(false) shows the right
     * icon or leaves it INVISIBLE.
     */
    private boolean showRightIconWhenNotNew;
    private TextView textViewTitle;
    private TextView textViewDescription;
    private ImageView imageViewRight;
    private ImageView imageViewLogo;
    private View middleSeparator;
    private View fullSeparator;
    private View newEyecatcher;

    /**
     * Set from attribute index 4 and by setMiniiconSrc. In initView it takes priority over the id
     * at index 3.
     */
    private int rightIconResId;

    public LayoutViewTextInfoImage(Context context) {
        super(context);
    }

    public LayoutViewTextInfoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutViewTextInfoImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayoutViewTextInfoImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The separator is optional in the layout. Using INVISIBLE keeps its layout space when it is
     * hidden.
     */
    private void setSeparatorVisible(boolean visible) {
        if (separator != null) {
            separator.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public void initView() {
        super.initView();

        TypedArray ta = getStyledAttributes(StyleableAttributes.LayoutViewTextInfoImage);

        // Inflation reads index 0 first. All remaining reads must still happen before recycle.
        final View itemView = super.inflateLayout(ta.getResourceId(0, getDefaultLayout()));

        boolean enableMiddleSeparator = ta.getBoolean(8, false);
        String title = ta.getString(10);
        String description = ta.getString(1);
        boolean showSeparator = ta.getBoolean(9, false);
        showRightIconWhenNotNew = ta.getBoolean(7, false);
        int logoResId = ta.getResourceId(2, -1);
        int rightResId = ta.getResourceId(3, -1);
        rightIconResId =  ta.getResourceId(4, -1);
        int fullSeparatorMode = ta.getInteger(6, -1);
        int miniIconColor =  ta.getColor(5, -1);
        ta.recycle();

        middleSeparator = itemView.findViewById(R.id.layoutAdditionalDataMiddleSeparator);
        textViewTitle = itemView.findViewById(R.id.layoutAdditionalTextView);
        textViewDescription = itemView.findViewById(R.id.layoutAdditionalDataDescription);
        imageViewLogo = itemView.findViewById(R.id.layoutAdditionalDataImage);
        imageViewRight = itemView.findViewById(R.id.layoutAdditionalImageRight);
        newEyecatcher = itemView.findViewById(R.id.newEyecatcher);
        separator = itemView.findViewById(R.id.layoutAdditionalDataSeparator);
        fullSeparator = itemView.findViewById(R.id.full_separator);

        setSeparatorVisible(showSeparator);

        textViewTitle.setText(title);
        textViewDescription.setText(description);

        setImageLogo(logoResId);
        // Priority is the index 4 id, then the index 3 id, otherwise the icon is removed. For
        // example, if index 4 is unset (-1) and index 3 names a drawable, that drawable is shown.
        if (rightIconResId > 0) {
            setMiniicon(rightIconResId);
        } else if (rightResId > 0) {
            setMiniicon(rightResId);
        } else {
            imageViewRight.setVisibility(View.GONE);
        }

        // Mode -1 (the default) leaves the full separator as the layout defines it. Mode 1 gives
        // zero margins, and mode 2 gives a row_separator_padding_image start margin only. Mode 0
        // or any other value applies full_separator_margin on both sides.
        if (fullSeparatorMode >= 0) {
            fullSeparator.setVisibility(VISIBLE);
            int marginPx = 0;
            switch (fullSeparatorMode) {
                case 1:
                    marginPx = 0;
                    break;
                case 2:
                    marginPx = getResources().getDimensionPixelOffset(R.dimen.row_separator_padding_image);
                    break;
                default:
                    marginPx = getResources().getDimensionPixelOffset(R.dimen.full_separator_margin);
                    break;
            }
            // The cast requires the full separator's parent in every layout used here to be a
            // RelativeLayout; otherwise it throws ClassCastException.
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fullSeparator.getLayoutParams();
            params.setMarginStart(marginPx);
            // Mode 2 leaves the end margin as the layout sets it.
            if (fullSeparatorMode != 2) {
                params.setMarginEnd(marginPx);
            }
            // Setting the params again makes the view lay out with the changed margins.
            fullSeparator.setLayoutParams(params);
        }

        if (enableMiddleSeparator) {
            middleSeparator.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) textViewDescription.getLayoutParams()).topMargin = 0;
        }
        // A value of -1 marks an unset colour. Otherwise the single-argument setColorFilter
        // applies SRC_ATOP, which is a different mode from setMiniiconColor.
        if (miniIconColor != -1) {
            imageViewRight.setColorFilter(miniIconColor);
        }
    }

    protected int getDefaultLayout() {
        return R.layout.layout_additional_info_with_image_right;
    }

    /**
     * Converting the CharSequence to a String drops any spans.
     */
    public String getDescriptionText() {
        return getTextViewDescription().getText().toString();
    }

    public ImageView getImageViewLogo() {
        return imageViewLogo;
    }

    public ImageView getImageViewRight() {
        return imageViewRight;
    }

    public TextView getTextView() {
        return getTextViewTitle();
    }

    public TextView getTextViewDescription() {
        return textViewDescription;
    }

    public TextView getTextViewTitle() {
        return textViewTitle;
    }

    public String getTitleText() {
        return getTextViewTitle().getText().toString();
    }

    public void setDescriptionText(String description) {
        textViewDescription.setText(description);
    }

    /**
     * The enabled state is passed to each text and image child, and the title also loses
     * clickability. The new-item marker and the separators are left unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        textViewTitle.setEnabled(enabled);
        textViewDescription.setEnabled(enabled);
        textViewTitle.setClickable(enabled);
        imageViewLogo.setEnabled(enabled);
        imageViewRight.setEnabled(enabled);
    }

    /**
     * Ids that are not positive, such as the -1 default, remove the logo with GONE so it takes no
     * space.
     */
    public void setImageLogo(int resourceId) {
        if (resourceId > 0) {
            imageViewLogo.setImageResource(resourceId);
            imageViewLogo.setVisibility(View.VISIBLE);
        } else {
            imageViewLogo.setVisibility(View.GONE);
        }
    }

    @Deprecated
    public void setImageViewRightVisibility(int visibility) {
        setMiniiconVisibility(visibility);
    }

    public void setMiniicon(int rid) {
        imageViewRight.setImageResource(rid);
    }

    public void setMiniiconClickListener(OnClickListener listener) {
        imageViewRight.setOnClickListener(listener);
    }

    /**
     * This takes a colour resource id, not a colour value. MULTIPLY tints the icon by multiplying
     * its pixels with that colour.
     */
    public void setMiniiconColor(int rid) {
        imageViewRight.setColorFilter(ContextCompat.getColor(getContext(), rid), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Unlike setMiniicon, this records the id and forces the icon to VISIBLE.
     */
    public void setMiniiconSrc(int rid) {
        rightIconResId = rid;
        imageViewRight.setImageResource(rid);
        imageViewRight.setVisibility(VISIBLE);
    }

    public void setMiniiconVisibility(int visibility) {
        imageViewRight.setVisibility(visibility);
    }

    /**
     * The marker and the right icon never show together. True shows the marker and hides the icon.
     * False hides the marker and shows the icon only when showRightIconWhenNotNew is set,
     * otherwise leaving it INVISIBLE. Both use INVISIBLE, so the row keeps its space.
     */
    public void setNewEyecatcherVisible(boolean visibile) {
        newEyecatcher.setVisibility(visibile ? VISIBLE : INVISIBLE);
        int visibility = showRightIconWhenNotNew ? View.VISIBLE : INVISIBLE;
        imageViewRight.setVisibility(visibile ? INVISIBLE : visibility);
    }

    /**
     * Alias for setTitleText, the counterpart of getTextView.
     */
    public void setText(CharSequence text) {
        setTitleText(text);
    }

    public void setTitleText(final CharSequence title) {
        getTextViewTitle().setText(title);
    }
}

/*
 * Trip card header with a title, a subheadline row with an optional icon, a logo and a separator,
 * configured from the card header's XML attributes. initView reads and recycles the attributes
 * first, then inflates its layout, stores the child views in fields and applies the values. The
 * setters act on those fields afterwards.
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
 * custom view with a few text labels and a logo
 */
public class LayoutViewCardTripHeader extends AttributeLinearLayout {

    /**
     * Set by initView while the super constructor runs, so these fields must have no initializer
     * that would reset them to null.
     */
    private TextView titleView;
    private TextView subTextView;
    private ImageView logoView;
    private ImageView subheadlineIcon;
    private View subHeadlineLayout;
    private View separatorView;

    public LayoutViewCardTripHeader(Context context) {
        super(context);
    }

    public LayoutViewCardTripHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutViewCardTripHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayoutViewCardTripHeader(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView() {
        super.initView();

        // Same attribute array as the card header; the right-icon, background and colour entries
        // are not read here.
        TypedArray styledAttributes =
                getStyledAttributes(StyleableAttributes.LayoutViewCardHeader);
        String title = styledAttributes
                .getString(11);
        String subText =
                styledAttributes.getString(10);
        boolean separatorVisible = styledAttributes
                .getBoolean(9, false);
        boolean subHeadlineIconVisible = styledAttributes
                .getBoolean(8, false);
        // Used directly as VISIBLE, INVISIBLE or GONE for the subheadline row.
        int subHeadlineVisibility = styledAttributes
                .getInteger(12,
                        View.VISIBLE);
        int logoIconId =
                styledAttributes.getResourceId(2, -1);
        int subHeadlineIconId =
                styledAttributes.getResourceId(4, -1);
        // Recycled before inflating, so every value needed later has already been copied into a
        // local.
        styledAttributes.recycle();
        View contentView = super.inflateLayout(R.layout.view_card_trip_header);

        titleView = contentView.findViewById(R.id.tv_header_headline);
        subTextView = contentView.findViewById(R.id.tv_header_subheadline);
        logoView = contentView.findViewById(R.id.iv_header_logo);
        subheadlineIcon = contentView.findViewById(R.id.iv_header_subheadline_icon);
        separatorView = contentView.findViewById(R.id.separator_header);
        subHeadlineLayout = contentView.findViewById(R.id.ll_header_subheadline);

        // INVISIBLE keeps the space of the hidden separator and icon.
        separatorView.setVisibility(separatorVisible ? View.VISIBLE : View.INVISIBLE);
        subheadlineIcon.setVisibility(subHeadlineIconVisible ? View.VISIBLE : View.INVISIBLE);
        subHeadlineLayout.setVisibility(subHeadlineVisibility);

        titleView.setText(title);

        // Subtext and icon are filled only when the row starts visible, and the icon also needs
        // its visibility flag.
        if (subHeadlineVisibility == View.VISIBLE) {
            if (subHeadlineIconId > 0 && subHeadlineIconVisible) {
                subheadlineIcon.setImageResource(subHeadlineIconId);
            }
            subTextView.setText(subText);
        }

        if (logoIconId > 0) {
            logoView.setImageResource(logoIconId);
        }
    }

    /**
     * sets the logo icon
     *
     * @param iconId id of image, for which should set
     */
    public void setIconLogo(int iconId) {
        logoView.setImageResource(iconId);
    }

    /**
     * sets visibility of the subheadline
     *
     * @param visibility View visibility value
     */
    public void setSubHeadlineVisible(int visibility) {
        // Only visibility changes; a row that started hidden still needs setSubText to show any
        // text.
        subHeadlineLayout.setVisibility(visibility);
    }

    /**
     * sets description text to CardView
     *
     * @param direction text of the subheadline
     */
    public void setSubText(String direction) {
        subTextView.setText(direction);
    }

    /**
     * sets label to CardView
     *
     */
    public void setTitleText(String description) {
        titleView.setText(description);
    }
}

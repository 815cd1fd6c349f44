/*
 * Card row that shares the card header's attribute array and child ids but inflates its own
 * layout, with a title, a subheadline row, a logo, a right-hand icon and a separator. initView
 * inflates, reads the attributes, stores the views in fields and applies the values, and the
 * setters act on those fields later. It takes no background or text colour, and its single colour
 * attribute is a colour value that tints the right-hand icon.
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
 * custom view with multiple text labels and an image (attributes can be set via xml)
 */
public class LayoutViewCardRow extends AttributeLinearLayout {

    /**
     * Assigned by initView during the super constructor, so these fields must keep no initializer
     * or they would be reset to null.
     */
    private TextView titleView;
    private TextView subTextView;
    private ImageView logoView;
    private ImageView subheadlineIcon;
    private ImageView rightIcon;
    private View subHeadlineLayout;
    private View separatorView;

    public LayoutViewCardRow(Context context) {
        super(context);
    }

    public LayoutViewCardRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutViewCardRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayoutViewCardRow(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView() {
        super.initView();

        View contentView = super.inflateLayout(R.layout.view_card_row);

        // Uses the LayoutViewCardHeader attribute array, so the same XML attributes and index
        // positions configure this row.
        TypedArray styledAttributes =
                getStyledAttributes(StyleableAttributes.LayoutViewCardHeader);
        String title = styledAttributes
                .getString(11);
        String subText =
                styledAttributes.getString(10);
        boolean separatorVisible = styledAttributes
                .getBoolean(9, false);
        boolean iconRightVisible = styledAttributes
                .getBoolean(7, false);
        boolean subHeadlineIconVisible = styledAttributes
                .getBoolean(8, false);
        // Used directly as a View visibility constant: VISIBLE, INVISIBLE or GONE.
        int subHeadlineVisibility = styledAttributes
                .getInteger(12,
                        View.VISIBLE);
        int logoIconId =
                styledAttributes.getResourceId(2, -1);
        int subHeadlineIconId =
                styledAttributes.getResourceId(4, -1);
        int labelIconId =
                styledAttributes.getResourceId(3, -1);
        // Read with getColor, so the attribute holds a colour value, not a resource id; -1, which
        // is also opaque white, counts as unset.
        int logoColor =
                styledAttributes.getColor(6, -1);
        styledAttributes.recycle();

        titleView = contentView
                .findViewById(R.id.tv_header_headline);
        subTextView = contentView
                .findViewById(R.id.tv_header_subheadline);
        logoView = contentView
                .findViewById(R.id.iv_header_logo);
        subheadlineIcon =
                contentView.findViewById(R.id.iv_header_subheadline_icon);
        rightIcon = contentView.findViewById(R.id.icon_right);
        separatorView = contentView.findViewById(R.id.separator_header);
        subHeadlineLayout = contentView.findViewById(R.id.ll_header_subheadline);

        // INVISIBLE keeps the space of hidden parts.
        separatorView.setVisibility(separatorVisible ? View.VISIBLE : View.INVISIBLE);
        rightIcon.setVisibility(iconRightVisible ? View.VISIBLE : View.INVISIBLE);
        subheadlineIcon
                .setVisibility(subHeadlineIconVisible ? View.VISIBLE : View.INVISIBLE);
        subHeadlineLayout.setVisibility(subHeadlineVisibility);

        titleView.setText(title);

        // Subtext and subheadline icon are filled only when the row starts visible, and the icon
        // also needs its flag.
        if (subHeadlineVisibility == View.VISIBLE) {
            if (subHeadlineIconId > 0 && subHeadlineIconVisible) {
                subheadlineIcon.setImageResource(subHeadlineIconId);
            }
            subTextView.setText(subText);
        }

        if (logoIconId > 0) {
            logoView.setImageResource(logoIconId);
        }
        // The label icon is set only when the right icon is flagged visible.
        if (labelIconId > 0 && iconRightVisible) {
            rightIcon.setImageResource(labelIconId);
        }
        if (logoColor != -1) {
            // The colour read as logoColor tints the right-hand icon, not the logo.
            rightIcon.setColorFilter(logoColor);
        }
    }

    /**
     * return ImageView on the right hand side
     *
     * @return ImageView
     */
    public ImageView getImageViewRight() {
        return rightIcon;
    }

    /**
     * returns title of CardView
     *
     * @return title
     */
    public String getTitleText() {
        return titleView.getText().toString();
    }

    /**
     * returns textview of cardview title
     *
     * @return titleTextView
     */
    public TextView getTitleTextView() {
        return this.titleView;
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
     * sets click listener of the icon on the right hand corner of the CardView
     *
     */
    public void setImageViewRightClickListener(OnClickListener clickListener) {
        rightIcon.setOnClickListener(clickListener);
    }

    /**
     * set visibility of miniicon at CardView
     *
     */
    public void setMiniiconVisibility(int visibility) {
        // Changes only the right-hand icon's visibility.
        rightIcon.setVisibility(visibility);
    }

    /**
     * set visibility of subheadline CardView
     *
     */
    public void setSubHeadlineVisible(int visibility) {
        // If the row started hidden, initView skipped its text, so set it with setSubText when
        // showing the row.
        subHeadlineLayout.setVisibility(visibility);
    }

    /**
     * sets description text to CardView
     *
     */
    public void setSubText(String description) {
        subTextView.setText(description);
    }

    /**
     * sets label to CardView
     *
     */
    public void setTitleText(String description) {
        titleView.setText(description);
    }
}

/*
 * Card header with a title, a subheadline row with an optional icon, a logo, a right-hand icon and
 * a separator. It is configured from XML attributes and afterwards through getters and setters.
 * initView inflates the content, reads the styled attributes, keeps the child views in fields and
 * applies the values, and every later method acts on those fields. Colour attributes here are
 * colour resource ids, resolved through Resources only when applied.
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

public class LayoutViewCardHeader extends AttributeLinearLayout {

    /**
     * initView sets these fields while the super constructor runs, so they must have no
     * initializer: one would run afterwards and reset them to null.
     */
    private TextView titleView;
    private TextView subTextView;
    private ImageView logoView;
    private ImageView subheadlineIcon;
    private ImageView rightIcon;
    private View subHeadlineLayout;
    private View separatorView;

    public LayoutViewCardHeader(Context context) {
        super(context);
    }

    public LayoutViewCardHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutViewCardHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayoutViewCardHeader(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView() {
        super.initView();

        View contentView =
                super.inflateLayout(R.layout.view_card_header_info);

        TypedArray styledAttributes =
                getStyledAttributes(StyleableAttributes.LayoutViewCardHeader);
        // Indices are positions in the StyleableAttributes array; unset strings come back null and
        // unset ids as -1.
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
        // Passed straight to setVisibility, so it should hold VISIBLE, INVISIBLE or GONE (0, 4 or
        // 8).
        int subHeadlineVisibility = styledAttributes
                .getInteger(12,
                        View.VISIBLE);
        int logoIconId =
                styledAttributes.getResourceId(2, -1);
        int subHeadlineIconId =
                styledAttributes.getResourceId(4, -1);
        int labelIconId =
                styledAttributes.getResourceId(3, -1);
        int backgroundId =
                styledAttributes.getResourceId(1, -1);
        // Both colours are read as resource ids and turned into colour values only when applied.
        int textColor =
                styledAttributes.getResourceId(0, -1);
        int logoColor =
                styledAttributes.getResourceId(5, -1);
        styledAttributes.recycle();

        titleView = (TextView) contentView
                .findViewById(R.id.tv_header_headline);
        subTextView = (TextView) contentView
                .findViewById(R.id.tv_header_subheadline);
        logoView = (ImageView) contentView
                .findViewById(R.id.iv_header_logo);
        subheadlineIcon = (ImageView) contentView
                .findViewById(R.id.iv_header_subheadline_icon);
        rightIcon = (ImageView) contentView
                .findViewById(R.id.icon_right);
        separatorView = contentView
                .findViewById(R.id.separator_header);
        subHeadlineLayout = contentView
                .findViewById(R.id.ll_header_subheadline);


        // Hidden flags use INVISIBLE, so hidden parts still take their space in the header.
        separatorView.setVisibility(separatorVisible ? View.VISIBLE : View.INVISIBLE);
        rightIcon.setVisibility(iconRightVisible ? View.VISIBLE : View.INVISIBLE);
        subheadlineIcon
                .setVisibility(subHeadlineIconVisible ? View.VISIBLE : View.INVISIBLE);
        subHeadlineLayout.setVisibility(subHeadlineVisibility);

        titleView.setText(title);

        // Subtext and subheadline icon are filled only when the row starts visible, and the icon
        // also needs its visibility flag, so an id alone shows nothing.
        if (subHeadlineVisibility == View.VISIBLE) {
            if (subHeadlineIconId > 0 && subHeadlineIconVisible) {
                subheadlineIcon.setImageResource(subHeadlineIconId);
            }
            subTextView.setText(subText);
        }

        if (logoIconId > 0) {
            setIconLogo(logoIconId);
        }
        // The label icon is likewise set only when the right icon is made visible.
        if (labelIconId > 0 && iconRightVisible) {
            rightIcon.setImageResource(labelIconId);
        }
        // Icon ids must be positive to be used, but here only -1 is excluded.
        if (backgroundId != -1) {
            setBackgroundResource(backgroundId);
        }
        if (textColor != -1) {
            // The one-argument getColor ignores the theme, and the same colour goes to both title
            // and subtext.
            titleView.setTextColor(getResources().getColor(textColor));
            subTextView.setTextColor(getResources().getColor(textColor));
        }

        if (logoColor != -1) {
            setLogoColorMask(logoColor);
        }
    }

    /**
     * returns the logo ImageView
     *
     * @return ImageView
     */
    public ImageView getImageViewLogo() {
        return logoView;
    }

    public ImageView getImageViewRight() {
        return rightIcon;
    }

    /**
     * returns the subheadline icon ImageView
     *
     * @return ImageView
     */
    public ImageView getImageViewSubheadline() {
        return subheadlineIcon;
    }

    /**
     * returns title of CardView
     *
     */
    public String getTitleText() {
        return titleView.getText().toString();
    }

    /**
     * returns textview of CardView title
     *
     */
    public TextView getTitleTextView() {
        return titleView;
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

    public void setLogoColorMask(int color) {
        // color must be a colour resource id, not an ARGB value; an unknown id makes getColor
        // throw Resources.NotFoundException.
        logoView.setColorFilter(getResources().getColor(color, null));
    }

    /**
     * Sets the visibility of the right-hand icon, the same view getImageViewRight returns.
     */
    public void setMiniiconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    public void setSubHeadlineVisible(int visibility) {
        // Only the row's visibility changes: if it started hidden, initView skipped its text, so
        // call setSubText as well.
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
    public void setTitleText(int stringId) {
        titleView.setText(stringId);
    }

    /**
     * sets label to CardView
     *
     */
    public void setTitleText(String description) {

        titleView.setText(description);
    }
}

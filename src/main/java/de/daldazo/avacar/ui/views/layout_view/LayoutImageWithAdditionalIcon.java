package de.daldazo.avacar.ui.views.layout_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.StyleableAttributes;

/**
 * this class can be used as image holder with an additional small image
 */
public class LayoutImageWithAdditionalIcon extends AttributeLinearLayout {

    /**
     * Both are assigned in initView from the superclass constructor. They are null only if the
     * inflated layout lacks their IDs, and then the setters below do nothing.
     */
    private ImageView iconView;
    private ImageView imageView;

    public LayoutImageWithAdditionalIcon(Context context) {
        super(context);
    }

    public LayoutImageWithAdditionalIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutImageWithAdditionalIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayoutImageWithAdditionalIcon(Context context, AttributeSet attrs, int defStyleAttr,
                                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView() {
        super.initView();

        View contentView =
                super.inflateLayout(R.layout.item_sad_picture);

        iconView = (ImageView) contentView
                .findViewById(R.id.layout_imageview_with_additional_icon_icon);
        imageView = (ImageView) contentView
                .findViewById(R.id.layout_imageview_with_additional_icon_image);

        TypedArray styledAttributes = getStyledAttributes(
                StyleableAttributes.LayoutImageWithAdditionalIcon);
        // Index 1 of StyleableAttributes.LayoutImageWithAdditionalIcon is the main image. -1 marks
        // it unset, and only positive IDs are applied.
        int srcResIdImage = styledAttributes
                .getResourceId(1, -1);
        if (srcResIdImage > 0) {
            imageView.setImageResource(srcResIdImage);
        }

        // Index 0 is the additional icon, with the same unset rule.
        int srcResIdAdditionalIcon = styledAttributes
                .getResourceId(0,
                        -1);
        styledAttributes.recycle();
        if (srcResIdAdditionalIcon > 0) {
            iconView.setImageResource(srcResIdAdditionalIcon);
        }

    }

    /**
     * Whichever MeasureSpec has the smaller size (an unspecified height is ignored) is passed for
     * both dimensions, so the view is measured square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // keep ratio 1:1
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getSize(heightMeasureSpec) < MeasureSpec.getSize(widthMeasureSpec)) {
            widthMeasureSpec = heightMeasureSpec;
        }
        // adjust height to width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * sets the additional icon
     *
     * @param resId    id of resource which should be set to the additional icon
     */
    public void setAdditionalIcon(int resId) {
        // Clears any tint, so setAdditionalIconTint must be called after this, not before.
        if (iconView != null) {
            iconView.setImageResource(resId);
            iconView.setImageTintList(null);
        }
    }

    /**
     * colorId is a color resource ID. It is resolved through the application context, not this
     * view's themed context.
     */
    public void setAdditionalIconTint(int colorId) {
        if (iconView != null) {
            int color = ContextCompat.getColor(AvaCarApp.getInstance().getBaseContext(), colorId);
            iconView.setImageTintList(ColorStateList.valueOf(color));
        }
    }

    /**
     * sets the image
     *
     * @param imageBitmap bitmap of image which shoud be set to the image
     */
    public void setImageBitmap(Bitmap imageBitmap) {
        if (imageView != null) {
            imageView.setImageBitmap(imageBitmap);
        }
    }

    /**
     * sets the image
     *
     * @param resId    id of resource which should be set to the image
     */
    public void setImageResource(int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setOnAdditionalIconClickListener(OnClickListener clickListener) {
        if (iconView != null) {
            iconView.setOnClickListener(clickListener);
        }
    }

    public void setOnImageClickListener(OnClickListener clickListener) {
        if (imageView != null) {
            imageView.setOnClickListener(clickListener);
        }
    }
}

/*
 * Re-exports the app's generated styleable arrays under a class outside the R package, so custom
 * views import them from here. Each field holds the very array object from R, not a copy. Because
 * Java arrays stay writable, a change to one element would be seen by every reader.
 */
package de.daldazo.avacar;

import cz.skodaauto.connectlite.R;

/**
 * The attribute sets of the app's custom views. The views read each array by index, so the order
 * of the attributes is the order of their declaration in res/values/screens-a.xml.
 */
public final class StyleableAttributes {
    /**
     * ViewAttributeApplier passes this array to obtainStyledAttributes and reads index 1 as the
     * smooth-shadow flag, defaulting to false. Reordering the declared attributes would make it
     * read a different one.
     */
    public static final int[] LayoutSmoothShadow = R.styleable.LayoutSmoothShadow;
    public static final int[] ViewPagerIndicatorLayout = R.styleable.ViewPagerIndicatorLayout;
    public static final int[] VWTypeFaceEditText = R.styleable.VWTypeFaceEditText;
    public static final int[] VWTypeFaceTextView = R.styleable.VWTypeFaceTextView;
    public static final int[] VWTypeFaceButton = R.styleable.VWTypeFaceButton;
    public static final int[] VWTypeFaceImageButton = R.styleable.VWTypeFaceImageButton;
    public static final int[] VWRoundedImageView = R.styleable.VWRoundedImageView;
    public static final int[] OnboardingToolbar = R.styleable.OnboardingToolbar;
    public static final int[] LayoutViewMultilineText = R.styleable.LayoutViewMultilineText;
    public static final int[] LayoutViewTextInfoImage = R.styleable.LayoutViewTextInfoImage;
    public static final int[] LayoutViewSettingsRow = R.styleable.LayoutViewSettingsRow;
    public static final int[] LayoutViewSettingsRowItem = R.styleable.LayoutViewSettingsRowItem;
    public static final int[] LayoutViewCardHeader = R.styleable.LayoutViewCardHeader;
    public static final int[] LayoutViewEditText = R.styleable.LayoutViewEditText;
    public static final int[] LayoutViewSpinner = R.styleable.LayoutViewSpinner;
    public static final int[] LayoutViewBigIconAndOneText = R.styleable.LayoutViewBigIconAndOneText;
    public static final int[] LayoutImageWithAdditionalIcon = R.styleable.LayoutImageWithAdditionalIcon;
    public static final int[] SlideView = R.styleable.SlideView;

    /**
     * Private, so this constant holder is never instantiated.
     */
    private StyleableAttributes() {
    }
}

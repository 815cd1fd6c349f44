/*
 * A button that takes its typeface from one styleable integer and its background and text colours
 * from another, can draw a fading shadow under primary-style buttons, and can size its height to
 * its text. Construction runs initView, which applies the generic attributes, then applyFontType,
 * then applyButtonStyle. applyButtonStyle stores the style index in textStyleType, which
 * shouldDrawShadow checks on every draw, and style 8 sets hasTextPadding, which switches onMeasure
 * and onLayout to text-bound sizing. Shadow paints sit in a static array that every instance
 * shares and that is built on the first shadow draw.
 */
package de.daldazo.avacar.ui.views;

import app.core.FeatureToggle;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.StyleableAttributes;

import app.core.ImageDisplayUtils;
import app.core.FeatureFlag;
import app.core.StringUtils;
import app.core.ViewAttributeApplier;
import app.core.ViewUtil;

public class VWTypeFaceButton extends AppCompatButton {

    /**
     * Style index read from attribute index 0, defaulting to 0. Only 0 allows a shadow, and a
     * button built without attributes also keeps 0.
     */
    int textStyleType;
    /**
     * onMeasure and onLayout use separate Rects, so each pass overwrites only its own bounds.
     */
    private Rect measureBounds = new Rect();
    private Rect drawBounds = new Rect();
    /**
     * Set only by style 8. It switches measuring and layout to the text's pixel bounds plus 10 px
     * on each side.
     */
    private boolean hasTextPadding = false;

    /**
     * With no attributes, initView does nothing, so the typeface, background and colours stay at
     * the AppCompatButton defaults.
     */
    public VWTypeFaceButton(Context context) {
        super(context);
        initView(context, null);
    }

    public VWTypeFaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VWTypeFaceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Keeps the RGB of primaryColor and replaces only its alpha. drawShadow passes values from 20
     * down to 2 on the 0–255 scale.
     */
    private Paint createShadowPaint(int alpha) {
        int color = getResources().getColor(R.color.primaryColor);
        Paint p = new Paint();
        p.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        return p;
    }

    private void applyFontType(AttributeSet attrs, Context context) {
        int fontType;
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.VWTypeFaceButton, 0, 0);
        try {
            // Attribute index 1 holds the font type and defaults to 1. Legacy builds force 7, so
            // the switch below leaves the typeface unchanged.
            fontType = ta.getInteger(1, 1);
            if (AvaCarApp.isLegacyBuild()) {
                fontType = 7;
            }
        } finally {
            ta.recycle();
        }

        // Index 2 and any unlisted value fall to the default, fontTextRegularAlt. Only case 1 also
        // sets letter spacing, read as a float from a dimen resource.
        switch (fontType) {
            case 0:
                setTypeface(AvaCarApp.fontTextBold);
                break;
            case 1:
                setTypeface(AvaCarApp.fontTextBoldAlt);
                TypedValue typedValue = new TypedValue();
                getResources().getValue(R.dimen.letter_spacing_buttons, typedValue, true);
                setLetterSpacing(typedValue.getFloat());
                break;
            case 6:
                setTypeface(AvaCarApp.fontHeadRegular);
                break;
            case 3:
                setTypeface(AvaCarApp.fontTextBoldThird);
                break;
            case 4:
                setTypeface(AvaCarApp.fontTextItalic);
                break;
            case 5:
                setTypeface(AvaCarApp.fontTextRegular);
                break;
            case 7:
                // Legacy builds keep the current typeface
                break;
            default:
                setTypeface(AvaCarApp.fontTextRegularAlt);
        }

        // Ligatures are turned off for every font type, including the legacy case 7.
        setFontFeatureSettings("liga off");
    }

    /**
     * Takes an already resolved colour int, not a resource id, and applies it only on non-legacy
     * builds.
     */
    private void applyTextColorRes(int textColorRes) {
        if (!AvaCarApp.isLegacyBuild()) {
            setTextColor(textColorRes);
        }
    }

    private void applyTextColorList(ColorStateList colorStateList) {
        if (!AvaCarApp.isLegacyBuild()) {
            setTextColor(colorStateList);
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            ViewAttributeApplier.apply(this, attrs);
            // In the layout editor, only the generic attributes are applied. Font and style setup
            // are skipped.
            if (isInEditMode()) {
                return;
            }

            applyFontType(attrs, context);

            applyButtonStyle(attrs, context);
        }
    }

    /**
     * Draws ten rounded rectangles, each one dp step wider and taller, with fading alpha. At 2 px
     * per dp, rect 1 spans -1..width+1 and 0..height+2, and rect 10 spans -10..width+10 and
     * 0..height+20. The top edge stays at 0, so the shadow spreads sideways and downward only.
     */
    private void drawShadow(Canvas canvas) {
        Context ctx = getContext();
        int shadowHeight = 1;
        float pxShadowHeight = ImageDisplayUtils.dpToPx(ctx, shadowHeight);
        if (shadowPaints == null) {
            shadowPaints = new Paint[10];
            // Step is 20 / 10 = 2, so the alphas run 20, 18, …, 2.
            int shadowStep = 20 / shadowPaints.length;
            for (int i = 0; i < shadowPaints.length; i++) {
                shadowPaints[i] = createShadowPaint(20 - i * shadowStep);
            }
        }
        // Counting from 1 means even the first rectangle extends one step past the button.
        for (int i = 1; i <= shadowPaints.length; i++) {
            Paint p = shadowPaints[i - 1];

            float shadowOffset = i * pxShadowHeight;
            RectF rect;
            rect = new RectF(-shadowOffset / 2, 0, getWidth() + shadowOffset / 2, getHeight() + shadowOffset);

            canvas.drawRoundRect(rect, getResources().getDimension(R.dimen.button_corner_radius), getResources().getDimension(R.dimen.button_corner_radius), p);
        }
    }

    private void applyButtonStyle(AttributeSet attrs, Context context) {
        ViewAttributeApplier.apply(this, attrs);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.VWTypeFaceButton, 0, 0);
        try {
            // Attribute index 0 holds the style and defaults to 0, the primary style that allows a
            // shadow.
            textStyleType = ta.getInteger(0, 0);
        } finally {
            ta.recycle();
        }

        // Styles 9, 10, 3, 0 and the default set text colour directly, even on legacy builds.
        // Styles 4, 5, 6 and 8 go through the legacy-gated helpers. Styles 7 and 11 leave the text
        // colour alone, and 11 only overrides the typeface chosen by applyFontType, keeping the
        // background.
        switch (textStyleType) {
            case 9:
                setBackground(getResources().getDrawable(R.drawable.selector_eyecatcher_button, null));
                setTextColor(ContextCompat.getColorStateList(context, R.color.selector_eyecatcher_button_text));
                break;
            case 4:
                setBackground(null);
                applyTextColorRes(ContextCompat.getColor(context, R.color.primaryColor));
                break;
            case 10:
                setBackground(null);
                setTextColor(ContextCompat.getColorStateList(context, R.color.selector_danger_button_text));
                break;
            case 3:
                setBackground(getResources().getDrawable(R.drawable.selector_secondary_button, null));
                setTextColor(ContextCompat.getColorStateList(context, R.color.selector_secondary_button_text));
                break;
            case 5:
                setBackground(getResources().getDrawable(R.drawable.selector_secondary_white_button, null));
                applyTextColorList(ContextCompat.getColorStateList(context, R.color.selector_secondary_white_button_text));
                break;
            case 8:
                setBackground(null);
                applyTextColorRes(ContextCompat.getColor(context, R.color.primaryColor));
                hasTextPadding = true;
                break;
            case 6:
                setBackground(getResources().getDrawable(R.drawable.selector_onboarding_login_button, null));
                applyTextColorList(ContextCompat.getColorStateList(context, R.color.selector_onboarding_login_button_text));
                break;
            case 7:
                setBackground(getResources().getDrawable(R.drawable.selector_cta, null));
                break;
            case 11:
                setTypeface(AvaCarApp.fontHeadRegular);
                break;
            case 0:
                setBackground(getResources().getDrawable(R.drawable.selector_primary_button, null));
                setTextColor(ContextCompat.getColorStateList(context, R.color.selector_primary_button_text));
                break;
            // An unknown style gets the primary background but a single white colour rather than a
            // state list.
            default:
                setBackground(getResources().getDrawable(R.drawable.selector_primary_button, null));
                setTextColor(ContextCompat.getColor(context, R.color.vwWhite));
        }
    }

    /**
     * The shadow disappears while the button is pressed, disabled or not clickable, and is never
     * drawn for styles other than 0.
     */
    private boolean shouldDrawShadow() {
        return isEnabled()
                && !isPressed()
                && isClickable()
                && textStyleType == 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only standard builds pass the parent's current child count to ViewUtil.configureParent.
        // The parent is cast to ViewGroup.
        if (AvaCarApp.isStandardBuild()) {
            ViewUtil.configureParent(this, ((ViewGroup) getParent()).getChildCount());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shadow needs both the BUTTON_SHADOW toggle and shouldDrawShadow. It is drawn before
        // super.onDraw, so the background and text paint over it.
        if (FeatureToggle.BUTTON_SHADOW.isEnabled() && shouldDrawShadow()) {
            drawShadow(canvas);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // getTextBounds measures from the baseline, so top is usually negative. For bounds -30..8,
        // super.onLayout receives top -40 and bottom 18, while left and right stay unchanged.
        if (hasTextPadding) {
            String text = getText().toString();
            Paint paint = getPaint();
            paint.getTextBounds(text, 0, text.length(), drawBounds);
            super.onLayout(changed, left, drawBounds.top - 10, right, drawBounds.bottom + 10);
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hasTextPadding) {
            String text = getText().toString();
            Paint paint = getPaint();
            paint.getTextBounds(text, 0, text.length(), measureBounds);
            // The height is forced to exactly the text's pixel height plus 20, 10 px above and
            // below to match onLayout. For text bounds 38 px tall, the measured height is 58 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureBounds.height() + 20, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Every text change goes through ViewUtil.runOnUiThread and StringUtils.formatRichText,
        // which receives the current text size.
        ViewUtil.runOnUiThread(() -> super.setText(StringUtils.formatRichText(text, getTextSize()), type));
    }

    /**
     * Static, so shared across all buttons. It stays null until the first shadow draw.
     */
    private static Paint[] shadowPaints;
}

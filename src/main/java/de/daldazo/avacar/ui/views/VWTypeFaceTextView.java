/*
 * Text view that applies the app's typefaces, a default line spacing and extra XML view
 * attributes, and hands setText and setVisibility to ViewUtil.runOnUiThread. The XML constructors
 * skip all setup in the layout editor and otherwise call applyAttributes, which reads a font
 * number from the styled attributes and passes it to setFontType. setText formats the text with
 * StringUtils.formatRichText at the current text size, and onMeasure and setGravity retry once
 * with plain text if the first attempt throws.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.StyleableAttributes;
import de.daldazo.avacar.ui.language.Language;

import app.core.ViewAttributeApplier;
import app.core.ViewUtil;
import app.core.StringUtils;

public class VWTypeFaceTextView extends AppCompatTextView {

    public VWTypeFaceTextView(Context context) {
        super(context);
        // Text scrolls by touch only when vertical scrollbars are enabled on the view.
        if (isVerticalScrollBarEnabled()) {
            setMovementMethod(new ScrollingMovementMethod());
        }
        // Without attributes the font is set directly to the same typeface that setFontType uses
        // by default.
        setTypeface(AvaCarApp.fontTextRegularAlt);
    }

    public VWTypeFaceTextView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor the view stays a plain text view, with no app fonts or spacing
        // applied.
        if (isInEditMode()) {
            return;
        }

        if (isVerticalScrollBarEnabled()) {
            setMovementMethod(new ScrollingMovementMethod());
        }
        applyAttributes(attrs, context);
    }

    public VWTypeFaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (isInEditMode()) {
            return;
        }

        if (isVerticalScrollBarEnabled()) {
            setMovementMethod(new ScrollingMovementMethod());
        }
        applyAttributes(attrs, context);
    }

    private void applyAttributes(AttributeSet attrs, Context context) {
        float screenDensity = getResources().getDisplayMetrics().density;
        float lineSpacingExtra = getLineSpacingExtra();
        // A spacing set in XML is kept and only zero is replaced, e.g. at density 3 by 6 pixels,
        // or by 15 pixels when Chinese is the chosen language.
        if (lineSpacingExtra == 0) {
            lineSpacingExtra = 2 * screenDensity;
            if (AvaCarApp.getChosenLanguage() == Language.Chinese) {
                lineSpacingExtra = 5 * screenDensity;
            }
        }
        // The multiplier keeps its current value; only the extra amount changes.
        setLineSpacing(lineSpacingExtra, getLineSpacingMultiplier());

        ViewAttributeApplier.apply(this, attrs);

        int fontType;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.VWTypeFaceTextView, 0, 0);
        try {
            // Index 0 of the styled array holds the font type; it defaults to 2 when unset, which
            // setFontType handles in its default branch.
            fontType = typedArray.getInteger(0, 2);
            // font type 6 leaves the current typeface unchanged
            fontType = AvaCarApp.isLegacyBuild() ? 6 : fontType;
        } finally {
            // Recycled in finally, so the TypedArray is returned even when reading fails.
            typedArray.recycle();
        }
        setFontType(fontType);
        // Turns off standard ligatures through the OpenType feature settings.
        setFontFeatureSettings("liga off");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If measuring throws, the text is set again as a plain String, which drops any spans, and
        // measuring is tried once more; a second failure propagates.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Values 0, 1, 3, 4 and 5 select specific typefaces, 6 keeps the current one, and 2 or any
     * other value selects the regular alternative font.
     */
    public void setFontType(int fontType) {
        switch (fontType) {
            case 0:
                setTypeface(AvaCarApp.fontTextBold);
                break;
            case 1:
                setTypeface(AvaCarApp.fontTextRegular);
                break;
            case 3:
                setTypeface(AvaCarApp.fontTextItalic);
                break;
            case 4:
                setTypeface(AvaCarApp.fontTextBoldAlt);
                break;
            case 5:
                setTypeface(AvaCarApp.fontTextBoldThird);
                break;
            case 6:
                break;
            default:
                setTypeface(AvaCarApp.fontTextRegularAlt);
                break;
        }
    }

    @Override
    public void setGravity(int gravity) {
        // Same retry as onMeasure: on failure the text is reset as a plain String and the gravity
        // is applied once more.
        try {
            super.setGravity(gravity);
        } catch (Exception e) {
            setText(getText().toString());
            super.setGravity(gravity);
        }
    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        // Formatting happens inside the action and uses the text size at the moment it runs. If
        // formatting or setting fails, the text is set again as a plain String through the regular
        // setText path.
        ViewUtil.runOnUiThread(() -> {
            try {
                super.setText(StringUtils.formatRichText(text, getTextSize()), type);
            } catch (Exception e) {
                setText(text.toString());
            }
        });
    }

    @Override
    public void setVisibility(final int visibility) {
        // Visibility changes go through the same ViewUtil.runOnUiThread path as setText.
        ViewUtil.runOnUiThread(() -> super.setVisibility(visibility));
    }
}

/*
 * An edit text that sets its typeface from a font index attribute, enlarges its text by 20% while
 * it has focus, is enabled and holds text, and locks or unlocks typing by swapping its key
 * listener. onFocusChanged and onTextChanged drive enlargeTextSize and restoreTextSize through
 * savedTextSize, where 0 means not enlarged. setEditable keeps the removed listener in
 * savedKeyListener so it can be restored later. setEnabled recolours or replaces the background
 * through setColorControl.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.StyleableAttributes;

import app.core.StringUtils;
import app.core.ViewAttributeApplier;
import app.core.ViewUtil;

public class VWTypeFaceEditText extends AppCompatEditText {

    /**
     * Original text size in px while enlarged, otherwise 0. This stops a second enlargement from
     * stacking on the first.
     */
    private float savedTextSize;
    private KeyListener savedKeyListener;

    /**
     * Field initialisers run after the super constructor, so this holds the background the
     * superclass set up. Only legacy builds reuse it.
     */
    private Drawable defaultBackground = getBackground();

    private boolean transparentWhenDisabled = false;

    /**
     * This constructor skips applyFontAttributes, so the typeface stays at the default.
     */
    public VWTypeFaceEditText(Context context) {
        super(context);
    }

    public VWTypeFaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        applyFontAttributes(attrs, context);
    }

    public VWTypeFaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode()) {
            return;
        }

        applyFontAttributes(attrs, context);
    }

    private void restoreTextSize() {
        if (savedTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, savedTextSize);
            savedTextSize = 0;
        }
    }

    /**
     * Enlarges only once and only when there is text. For 40 px text, savedTextSize becomes 40 and
     * the size becomes 48 px.
     */
    private void enlargeTextSize() {
        if (savedTextSize == 0 && getText().toString().length() > 0) {
            savedTextSize = getTextSize();
            setTextSize(TypedValue.COMPLEX_UNIT_PX, savedTextSize * 1.2f);
        }
    }

    /**
     * Non-legacy builds tint the current background by multiplying it with the colour resource.
     * Legacy builds ignore the argument and choose between null and defaultBackground based only
     * on transparentWhenDisabled.
     */
    private void setColorControl(int colorControlRes) {
        if (AvaCarApp.isLegacyBuild()) {
            setBackground(transparentWhenDisabled ? null : defaultBackground);
        } else {
            Drawable background = getBackground();
            background.setColorFilter(getResources().getColor(colorControlRes), PorterDuff.Mode.MULTIPLY);
            setBackground(background);
        }
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        // Focus loss also locks typing through onFocusChanged. Calling it here locks even if no
        // focus change is reported.
        setEditable(false);
    }

    protected void applyFontAttributes(AttributeSet attrs, Context context) {
        ViewAttributeApplier.apply(this, attrs);
        int fontType;
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.VWTypeFaceEditText, 0, 0);

        try {
            // Attribute index 0 holds the font type and defaults to 2, which setFontType maps to
            // fontTextRegularAlt.
            fontType = ta.getInteger(0, 2);
        } finally {
            ta.recycle();
        }

        setFontType(fontType);
        setFontFeatureSettings("liga off");
    }

    /**
     * Takes effect at the next setEnabled call. The current background is not changed here.
     */
    public void setTransparentWhenDisabled(boolean transparentWhenDisabled) {
        this.transparentWhenDisabled = transparentWhenDisabled;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // A disabled view that gains focus takes the else branch, so it is shrunk back and locked
        // rather than opened for typing.
        if (focused && isEnabled()) {
            enlargeTextSize();
            setEditable(true);
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            restoreTextSize();
            setEditable(false);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Typing while focused enlarges the text, and clearing all text restores the size. A
        // deletion that leaves text keeps the enlarged size.
        if (isFocused() && isEnabled()) {
            if (lengthAfter > 0) {
                enlargeTextSize();
            } else if (text.length() == 0) {
                restoreTextSize();
            }
        }
    }

    public synchronized void setEditable(boolean editable) {
        ViewUtil.runOnUiThread(() -> {
            // Acts only on single-line views that ellipsize at the end. Every other view ignores
            // the call.
            if (getEllipsize() == TextUtils.TruncateAt.END && getMinLines() == 1 && getMaxLines() == 1) {
                if (!editable) {
                    // The current listener is saved only when it is non-null, so repeated locks
                    // keep the original listener. Unlocking restores it, or falls back to
                    // TextKeyListener if none was saved and none is set.
                    if (getKeyListener() != null) {
                        savedKeyListener = getKeyListener();
                    }
                    setKeyListener(null);
                } else if (savedKeyListener == null) {
                    if (getKeyListener() == null) {
                        setKeyListener(TextKeyListener.getInstance());
                    }
                } else {
                    setKeyListener(savedKeyListener);
                }
                requestLayout();
                invalidate();
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        ViewUtil.runOnUiThread(() -> {
            super.setEnabled(enabled);
            // Enabled uses colorControlNormal. Disabled uses transparent if
            // transparentWhenDisabled is set, otherwise colorControlDisabled.
            setColorControl(enabled ? R.color.colorControlNormal : transparentWhenDisabled ? R.color.transparent : R.color.colorControlDisabled);
        });
    }

    public void setFontType(int index) {
        Typeface tf;
        switch (index) {
            case 0:
                tf = AvaCarApp.fontTextBold;
                break;
            case 1:
                tf = AvaCarApp.fontTextBoldAlt;
                break;
            case 3:
                tf = AvaCarApp.fontTextBoldThird;
                break;
            case 4:
                tf = AvaCarApp.fontTextItalic;
                break;
            case 5:
                tf = AvaCarApp.fontTextRegular;
                break;
            // Index 2 and any unlisted value use fontTextRegularAlt.
            default:
                tf = AvaCarApp.fontTextRegularAlt;
                break;
        }

        setTypeface(tf);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Every text change goes through ViewUtil.runOnUiThread and StringUtils.formatRichText,
        // which receives the current text size.
        ViewUtil.runOnUiThread(() -> super.setText(StringUtils.formatRichText(text, getTextSize()), type));
    }
}

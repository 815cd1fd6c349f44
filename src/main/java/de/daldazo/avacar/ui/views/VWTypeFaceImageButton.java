/*
 * Builds an image button from an inflated layout holding a VWTypeFaceButton and a
 * VWTypeFaceTextView label, configured from XML attributes in initAttributes. That method stores
 * both views in the button and textView fields, which every setter afterwards depends on; calling
 * a setter earlier reaches the uninitialized-property check and throws. The label shows
 * upper-cased text with compound drawables at its start and end, and click listeners are routed to
 * the inner button.
 */
package de.daldazo.avacar.ui.views;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cz.skodaauto.connectlite.R;

import java.util.Locale;

import app.core.BaseImageButtonLayout;
import app.core.IconType;
import de.daldazo.avacar.StyleableAttributes;

public final class VWTypeFaceImageButton extends BaseImageButtonLayout {

    public static final int defaultStyle;

    public VWTypeFaceButton button;

    public VWTypeFaceTextView textView;

    @Override
    public final void initAttributes() {
        // Orientation 0 is horizontal and gravity 16 is Gravity.CENTER_VERTICAL, so the inflated
        // children sit side by side, vertically centred.
        setOrientation(0);
        setGravity(16);
        TypedArray obtainAttributes = obtainAttributes(StyleableAttributes.VWTypeFaceImageButton);
        int resourceId;
        int i;
        int i2;
        int resourceId2;
        int i3;
        String string;
        IconType iconType;
        int i4;
        try {
            // Attribute indices: 3 layout, 5 button style, 6 text style, 2 end drawable, 1 start
            // drawable, 4 label text, 0 icon type; defaults apply when an attribute is absent,
            // such as the view_image_button layout and the service_cta_link end icon.
            int resourceId3 = obtainAttributes.getResourceId(3, R.layout.view_image_button);
            int i5 = obtainAttributes.getInt(5, 0);
            int integer = obtainAttributes.getInteger(6, 0);
            resourceId = obtainAttributes.getResourceId(2, R.drawable.service_cta_link);
            i = obtainAttributes.getResourceId(1, 0);
            String string2 = obtainAttributes.getString(4);
            int integer2 = obtainAttributes.getInteger(0, -1);
            obtainAttributes.recycle();
            i2 = integer2;
            i4 = i5;
            i3 = integer;
            resourceId2 = resourceId3;
            string = string2;
        } catch (Throwable th) {
            // The TypedArray is recycled on both the normal and the failure path, and here before
            // the exception is rethrown.
            obtainAttributes.recycle();
            throw th;
        }
        View inflateLayout = inflateLayout(resourceId2);
        View findViewById = inflateLayout.findViewById(R.id.btn_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.btn_view)");
        this.button = (VWTypeFaceButton) findViewById;
        View findViewById2 = inflateLayout.findViewById(R.id.btn_txt);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.btn_txt)");
        this.textView = (VWTypeFaceTextView) findViewById2;
        VWTypeFaceButton vWTypeFaceButton = this.button;
        if (vWTypeFaceButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button");
            vWTypeFaceButton = null;
        }
        VWTypeFaceTextView vWTypeFaceTextView = this.textView;
        if (vWTypeFaceTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
            vWTypeFaceTextView = null;
        }
        // The button applies the style read from index 5 to the label, then applyTextStyle applies
        // the text style read from index 6.
        vWTypeFaceButton.setTextViewStyle(vWTypeFaceTextView, i4);
        if (this.button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button");
            throw null;
        }
        VWTypeFaceTextView vWTypeFaceTextView2 = this.textView;
        if (vWTypeFaceTextView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
            vWTypeFaceTextView2 = null;
        }
        VWTypeFaceButton.applyTextStyle(vWTypeFaceTextView2, i3);
        TextView textView2 = this.textView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
            textView2 = null;
        }
        String str = null;
        // A missing text attribute leaves the label empty via setText(null); otherwise the text is
        // upper-cased with the default locale.
        if (string != null) {
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            str = string.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toUpperCase(locale)");
        }
        textView2.setText(str);
        IconType[] values = IconType.values();
        int length = values.length;
        int i6 = 0;
        // Linear search for the first IconType whose attributeReference equals the icon attribute,
        // which defaults to -1; with no match the type becomes EMPTY.
        while (true) {
            if (i6 >= length) {
                iconType = IconType.EMPTY;
                break;
            }
            IconType iconType2 = values[i6];
            if (iconType2.attributeReference == i2) {
                iconType = iconType2;
                break;
            }
            i6++;
        }
        // The end drawable is dropped unless the matched icon type has an icon, while the start
        // drawable from index 1 is kept regardless.
        if ((iconType == IconType.EMPTY) || !iconType.hasIcon()) {
            resourceId = 0;
        }
        AppCompatTextView appCompatTextView = this.textView;
        if (appCompatTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
            appCompatTextView = null;
        }
        appCompatTextView.setCompoundDrawablesWithIntrinsicBounds(i, 0, resourceId, 0);
    }

    /**
     * Replaces all four compound drawables, so any start icon set before is cleared and only the
     * end icon resource remains.
     */
    public final void setIconEnd(int i) {
        AppCompatTextView appCompatTextView = this.textView;
        if (appCompatTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
            appCompatTextView = null;
        }
        appCompatTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, i, 0);
    }

    public final void setIconStart(Drawable drawable) {
        AppCompatTextView appCompatTextView = this.textView;
        if (appCompatTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
            appCompatTextView = null;
        }
        // This also clears the end icon; requestLayout makes the label re-measure for the new
        // drawable size.
        appCompatTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        TextView textView2 = this.textView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
            textView2 = null;
        }
        textView2.requestLayout();
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        VWTypeFaceButton vWTypeFaceButton = this.button;
        if (vWTypeFaceButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button");
            vWTypeFaceButton = null;
        }
        // The listener goes to the inner button and super is not called, so nothing is registered
        // on this container itself.
        vWTypeFaceButton.setOnClickListener(onClickListener);
    }

    public final void setText(int i) {
        TextView textView2 = this.textView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
            textView2 = null;
        }
        // Resolves the string resource and upper-cases it with the default locale, matching the
        // text set in initAttributes.
        String string = getContext().getString(i);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(textId)");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        textView2.setText(string.toUpperCase(locale));
    }

    static {
        defaultStyle = 0;
    }

    public VWTypeFaceImageButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}

package de.daldazo.avacar.ui.views;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import androidx.appcompat.R;

import de.daldazo.avacar.AvaCarApp;

import java.lang.reflect.Field;

import app.core.DisplayInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = {"\u0000&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\b\u0016\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007¢\u0006\u0002\u0010\bJ\u0006\u0010\t\u001a\u00020\nJ\b\u0010\u000b\u001a\u00020\nH\u0002J\u000e\u0010\f\u001a\u00020\n2\u0006\u0010\u0002\u001a\u00020\u0003¨\u0006\r"}, d2 = {"Lde/daldazo/avacar/ui/views/VWTypeFaceSearchView;", "Landroidx/appcompat/widget/SearchView;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "clear", "", "setVWTypeFace", "styleForToolbar", "app_skodaRelease"}, mv = {1, 1, 15})
public class VWTypeFaceSearchView extends SearchView {
    public VWTypeFaceSearchView(Context context) {
        this(context, null, 0, 6, null);
    }

    public VWTypeFaceSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public VWTypeFaceSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        if (!isInEditMode()) {
            styleSearchField();
        }
    }

    // Default-argument bridge: bit 2 defaults attrs, bit 4 defaults defStyleAttr
    public VWTypeFaceSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? R.attr.searchViewStyle : defStyleAttr);
    }

    private final void styleSearchField() {
        try {
            EditText searchTextView = findViewById(R.id.search_src_text);
            searchTextView.setHintTextColor(searchTextView.getResources().getColor(cz.skodaauto.connectlite.R.color.primaryColor));
            searchTextView.setTypeface(AvaCarApp.fontTextRegularAlt);
            searchTextView.setFontFeatureSettings("liga off");
            try {
                Field cursorDrawableField = TextView.class.getDeclaredField("mCursorDrawableRes");
                Intrinsics.checkNotNullExpressionValue(cursorDrawableField, "TextView::class.java.get…eld(\"mCursorDrawableRes\")");
                cursorDrawableField.setAccessible(true);
                cursorDrawableField.set(searchTextView, cz.skodaauto.connectlite.R.drawable.cursor);
            } catch (Exception cursorEx) {
            }
            ImageView searchGo = findViewById(R.id.search_button);
            if (searchGo != null) {
                searchGo.setImageDrawable(getContext().getDrawable(cz.skodaauto.connectlite.R.drawable.miniicons_search));
            }
            ImageView search = findViewById(R.id.search_mag_icon);
            if (search != null) {
                search.setImageDrawable(getContext().getDrawable(cz.skodaauto.connectlite.R.drawable.miniicons_search));
            }
            ImageView searchClose = findViewById(R.id.search_close_btn);
            if (searchClose != null) {
                searchClose.setImageDrawable(getContext().getDrawable(cz.skodaauto.connectlite.R.drawable.miniicons_close));
            }
        } catch (Exception ex) {
        }
    }

    public final void applyToolbarStyle(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        setBackgroundResource(cz.skodaauto.connectlite.R.color.white);
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        setMaxWidth(resources.getDisplayMetrics().widthPixels - ((int) (50 * DisplayInfo.Companion.getDensity())));
        setQueryHint(context.getString(cz.skodaauto.connectlite.R.string.search_service_partner));
        ((EditText) findViewById(R.id.search_src_text)).setHintTextColor(context.getResources().getColor(cz.skodaauto.connectlite.R.color.grey100));
    }

    public final void clearQuery() {
        setQuery("", false);
        clearFocus();
    }
}

package app.core;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.daldazo.weconnect.ui.custom_views.ToolbarSearchView;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.math.MathKt;

@Metadata(d1 = {"\0@\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\t\n\u0002\u0010\u0007\n\u0002\b\b\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u001a\u0018\u0010\0\u001a\u00020\u0001*\u00020\u00022\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00010\u0004\u001a'\u0010\u0005\u001a\u0004\u0018\u0001H\u0006\"\n\b\0\u0010\u0006*\u0004\u0018\u00010\u0002*\u00020\u00022\b\b\u0001\u0010\u0007\u001a\u00020\b\u00a2\u0006\u0002\u0010\t\u001a\f\u0010\n\u001a\u00020\u0001*\u00020\u000bH\u0007\u001a\n\u0010\f\u001a\u00020\r*\u00020\u0002\u001a\u0018\u0010\u000e\u001a\u00020\u0001*\u00020\u00022\f\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00010\u0004\u001a)\u0010\u0010\u001a\u00020\u0001*\u00020\u00022\b\u0010\u0011\u001a\u0004\u0018\u00010\b2\u0006\u0010\u0012\u001a\u00020\r2\u0006\u0010\u0013\u001a\u00020\r\u00a2\u0006\u0002\u0010\u0014\u001a\u0012\u0010\u0015\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0016\u001a\u00020\u0017\u001aS\u0010\u0018\u001a\u00020\u0001*\u00020\u00022\n\b\u0002\u0010\u0019\u001a\u0004\u0018\u00010\b2\n\b\u0002\u0010\u001a\u001a\u0004\u0018\u00010\b2\n\b\u0002\u0010\u001b\u001a\u0004\u0018\u00010\b2\n\b\u0002\u0010\u0011\u001a\u0004\u0018\u00010\b2\b\b\u0002\u0010\u0012\u001a\u00020\r2\b\b\u0002\u0010\u0013\u001a\u00020\r\u00a2\u0006\u0002\u0010\u001c\u001a\u001a\u0010\u001d\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u001e\u001a\u00020\u00172\u0006\u0010\u0016\u001a\u00020\u0017\u001a\u0012\u0010\u001f\u001a\u00020\u0001*\u00020 2\u0006\u0010!\u001a\u00020\b\u001a\u0014\u0010\u001f\u001a\u00020\u0001*\u00020\"2\b\b\u0001\u0010#\u001a\u00020\b\u001a\u0012\u0010$\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u001e\u001a\u00020\u0017\u00a8\u0006%"}, d2 = {"afterDrawn", "", "Landroid/view/View;", "callback", "Lkotlin/Function0;", "findViewAboveById", "T", "res", "", "(Landroid/view/View;I)Landroid/view/View;", "focus", "Lde/daldazo/weconnect/ui/custom_views/ToolbarSearchView;", "isVisible", "", "runAfterDrawn", "listener", "setBottomMargin", "bottom", "isDp", "requestLayout", "(Landroid/view/View;Ljava/lang/Integer;ZZ)V", "setHeight", "heightInDP", "", "setMargin", "left", "top", "right", "(Landroid/view/View;Ljava/lang/Integer;Ljava/lang/Integer;Ljava/lang/Integer;Ljava/lang/Integer;ZZ)V", "setSize", "widthInDP", "setTint", "Landroid/view/MenuItem;", "tint", "Lcom/google/android/material/floatingactionbutton/FloatingActionButton;", "colorRes", "setWidth", "app_exampleRelease"}, mv = {1, 1, 15})
public final class ViewExtensionsKt {
    // Searches up to seven ancestor levels for a view with the given id.
    public static final <T extends View> T findViewAboveById(View view, int res) {
        Intrinsics.checkNotNullParameter(view, "$this$findViewAboveById");
        View found = null;
        int depth = 0;
        ViewParent parent = view.getParent();
        while (true) {
            if (depth > 6) {
                return null;
            }
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            found = viewGroup != null ? viewGroup.findViewById(res) : null;
            if (found != null) {
                return (T) found;
            }
            // The top of the hierarchy was reached without a match.
            if (parent == null) {
                return null;
            }
            Intrinsics.checkNotNullExpressionValue(parent, "parent");
            parent = parent.getParent();
            depth++;
        }
    }

    public static final void setTint(MenuItem menuItem, int tint) {
        Intrinsics.checkNotNullParameter(menuItem, "$this$setTint");
        Drawable icon = menuItem.getIcon();
        if (icon != null) {
            icon.setTint(tint);
            menuItem.setIcon(icon);
        }
    }

    public static final void setTint(FloatingActionButton fab, int colorRes) {
        Intrinsics.checkNotNullParameter(fab, "$this$setTint");
        fab.setColorFilter(ContextCompat.getColor(fab.getContext(), colorRes));
    }

    public static final void setHeight(View view, float heightInDP) {
        Intrinsics.checkNotNullParameter(view, "$this$setHeight");
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Resources resources = view.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        layoutParams.height = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDP, resources.getDisplayMetrics()));
        view.requestLayout();
    }

    public static /* synthetic */ void setMargin$default(View view, Integer left, Integer top, Integer right, Integer bottom, boolean isDp, boolean requestLayout, int mask, Object marker) {
        setMargin(view, (mask & 1) != 0 ? null : left, (mask & 2) != 0 ? null : top, (mask & 4) != 0 ? null : right, (mask & 8) != 0 ? null : bottom, (mask & 16) != 0 ? false : isDp, (mask & 32) != 0 ? false : requestLayout);
    }

    public static final void setMargin(View view, Integer left, Integer top, Integer right, Integer bottom, boolean isDp, boolean requestLayout) {
        Intrinsics.checkNotNullParameter(view, "$this$setMargin");
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        float density = DisplayInfo.Companion.getDensity();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            if (left != null) {
                int intValue = left.intValue();
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = isDp ? (int) (((float) intValue) * density) : intValue;
            }
            if (top != null) {
                int intValue = top.intValue();
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = isDp ? (int) (((float) intValue) * density) : intValue;
            }
            if (right != null) {
                int intValue = right.intValue();
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = isDp ? (int) (((float) intValue) * density) : intValue;
            }
            if (bottom != null) {
                int intValue = bottom.intValue();
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = isDp ? (int) (((float) intValue) * density) : intValue;
            }
            if (requestLayout) {
                view.requestLayout();
            }
        }
    }

    public static final void setBottomMargin(View view, Integer bottom, boolean isDp, boolean requestLayout) {
        Intrinsics.checkNotNullParameter(view, "$this$setBottomMargin");
        setMargin$default(view, null, null, null, bottom, isDp, requestLayout, 7, null);
    }

    // Runs the callback at once if the view already has a height, otherwise after the next layout pass.
    public static final void afterDrawn(final View view, final Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(view, "$this$afterDrawn");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (view.getHeight() > 0) {
            callback.invoke();
            return;
        }
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                callback.invoke();
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    @SuppressLint({"RestrictedApi"})
    public static final void focus(ToolbarSearchView searchView) {
        Intrinsics.checkNotNullParameter(searchView, "$this$focus");
        searchView.requestFocus();
    }

    public static final boolean isVisible(View view) {
        Intrinsics.checkNotNullParameter(view, "$this$isVisible");
        return view.getVisibility() == View.VISIBLE;
    }
}

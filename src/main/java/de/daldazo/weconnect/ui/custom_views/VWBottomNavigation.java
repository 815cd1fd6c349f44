package de.daldazo.weconnect.ui.custom_views;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.weconnect.ui.MainActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;


import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import app.core.ViewExtensionsKt;

@Metadata(d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010 \n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0006\u0010\r\u001a\u00020\u000eJ\b\u0010\u000f\u001a\u00020\u000eH\u0002J\b\u0010\u0010\u001a\u00020\u000eH\u0014J\b\u0010\u0011\u001a\u00020\u000eH\u0014R\u0013\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u0014\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\u00070\fX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012", d2 = {"Lde/daldazo/weconnect/ui/custom_views/VWBottomNavigation;", "Lcom/google/android/material/bottomnavigation/BottomNavigationView;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "getAttrs", "()Landroid/util/AttributeSet;", "softKeyboardBlacklist", "", "addSoftKeyboardDetection", "", "configureAsLinearLayout", "onAttachedToWindow", "onFinishInflate", "app_skodaRelease"}, mv = {1, 1, 15})
public final class VWBottomNavigation extends BottomNavigationView {
    private final AttributeSet attrs;
    private final List<Integer> softKeyboardBlacklist;
    private View keyboardRootView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    // Applies the Kotlin default arguments selected by the bit mask.
    public VWBottomNavigation(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public VWBottomNavigation(Context context) {
        this(context, null, 0, 6, null);
    }

    public VWBottomNavigation(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public VWBottomNavigation(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.attrs = attributeSet;
        this.softKeyboardBlacklist = CollectionsKt.listOf(Integer.valueOf(R.id.more_legal), Integer.valueOf(R.id.more_settings_weid_profile), Integer.valueOf(R.id.weid_profile_email), Integer.valueOf(R.id.weid_profile_name), Integer.valueOf(R.id.weid_profile_phone));
    }

    public final AttributeSet getAttrs() {
        return this.attrs;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        wrapChildrenInLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addSoftKeyboardDetection();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeSoftKeyboardDetection();
        super.onDetachedFromWindow();
    }

    private void removeSoftKeyboardDetection() {
        if (keyboardListener != null && keyboardRootView != null) {
            ViewTreeObserver observer = keyboardRootView.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(keyboardListener);
            }
        }
        keyboardListener = null;
        keyboardRootView = null;
    }

    // Hides the bar while the soft keyboard covers more than a quarter of the screen,
    // except on the blacklisted destinations.
    public final void addSoftKeyboardDetection() {
        View content = ViewExtensionsKt.findViewAboveById(this, android.R.id.content);
        ViewGroup group = content instanceof ViewGroup ? (ViewGroup) content : null;
        View child = null;
        if (group != null) {
            child = group.getChildAt(0);
        }
        if (child != null) {
            ViewTreeObserver viewTreeObserver = child.getViewTreeObserver();
            if (viewTreeObserver != null) {
                final View parentView = child;
                removeSoftKeyboardDetection();
                keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        AvaCarApp app = AvaCarApp.getInstance();
                        Activity activity = app.getRunningActivity();
                        if (activity instanceof MainActivity) {
                            NavDestination destination = Navigation.findNavController(activity, R.id.main_bottom_nav_host_fragment)
                                    .getCurrentDestination();
                            int destinationId = destination != null ? destination.getId() : -1;
                            if (!softKeyboardBlacklist.contains(destinationId)) {
                                Rect rect = new Rect();
                                parentView.getWindowVisibleDisplayFrame(rect);
                                int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
                                VWBottomNavigation.this.setVisibility(
                                        heightDiff > parentView.getRootView().getHeight() * 0.25 ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                };
                keyboardRootView = parentView;
                viewTreeObserver.addOnGlobalLayoutListener(keyboardListener);
            }
        }
    }

    private final void wrapChildrenInLayout() {
        LinearLayout view = new LinearLayout(getContext(), this.attrs);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.BOTTOM);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(0);
            removeView(child);
            view.addView(child);
        }
        addView(view);
    }
}

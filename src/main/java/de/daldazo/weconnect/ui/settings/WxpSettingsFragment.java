/*
 * Fragment for the consent switch. When the view is created, initViews sets the switch from the
 * SDK's consent status and attaches CheckedChangeListener. It locks the switch and desaturates the
 * logo when no user is logged in. A GlobalLayoutListener then caps the scroll area at the
 * separator. findCachedView is the shared view lookup used by this fragment and by the listener
 * and callbacks. Its cache is emptied in onDestroyView.
 */
package de.daldazo.weconnect.ui.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import cz.skodaauto.connectlite.R;

import de.evnodex.wecommercesdk.WeCommerceStatus;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ViewIds;

import java.util.HashMap;

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;
import app.core.ImageUtils;

/**
 * Settings screen with one consent switch. The switch mirrors the current status and is locked
 * while the user is logged out.
 */
public final class WxpSettingsFragment extends AnalyticsBaseFragment {
    private HashMap viewCache;

    public WxpSettingsFragment() {
        super(R.layout.fragment_we_experience_settings);
    }

    private final void initViews() {
        final SwitchCompat switchCompat = (SwitchCompat) this.findCachedView(ViewIds.wxp_switch);
        if (switchCompat != null) {
            // The listener is removed before restoring the checked state, so setChecked does not
            // fire a consent request.
            switchCompat.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        }
        final SwitchCompat restoredSwitch = (SwitchCompat) this.findCachedView(ViewIds.wxp_switch);
        if (restoredSwitch != null) {
            // The switch is checked only when the status equals ENABLED; any other status leaves
            // it unchecked.
            restoredSwitch.setChecked(WeCommerceManager.getInstance().getConsentStatus(this.getContext()) == WeCommerceStatus.ENABLED);
        }
        // Attached only after the initial state is set, so just user toggles reach it.
        final CheckedChangeListener listener = new CheckedChangeListener(this);
        ((SwitchCompat) this.findCachedView(ViewIds.wxp_switch)).setOnCheckedChangeListener(listener);
        final AvaCarApp instance = AvaCarApp.getInstance();
        // Logged out, the switch is locked and the logo is shown as disabled
        if (!instance.getUserSession().isLoggedIn()) {
            final SwitchCompat lockedSwitch = (SwitchCompat) this.findCachedView(ViewIds.wxp_switch);
            if (lockedSwitch != null) {
                lockedSwitch.setEnabled(false);
            }
            final ImageView imageView = (ImageView) this.findCachedView(ViewIds.wxp_toggle_logo);
            if (imageView != null) {
                final ImageView cachedView = (ImageView) this.findCachedView(ViewIds.wxp_toggle_logo);
                Drawable drawable = null;
                if (cachedView != null) {
                    drawable = cachedView.getDrawable();
                }
                // The logo's current drawable, or null if the view is missing, is passed through
                // ImageUtils.desaturate and set back on the same view.
                imageView.setImageDrawable(ImageUtils.desaturate(drawable));
            }
        }
    }

    /**
     * Returns the view with this id from the fragment's current view, caching it by id. Before
     * onViewCreated or after the view is destroyed, getView is null, so this returns null.
     */
    public View findCachedView(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cachedView;
        if ((cachedView = (View) this.viewCache.get(id)) == null) {
            final View view = this.getView();
            if (view == null) {
                return null;
            }
            cachedView = view.findViewById(id);
            // An id that findViewById cannot find is stored as null, which counts as a miss, so it
            // is looked up again next time.
            this.viewCache.put(id, cachedView);
        }
        return cachedView;
    }

    public void clearViewCache() {
        final HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here keeps a recreated view hierarchy from being served views of
        // the destroyed one.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(final View rootView, final Bundle bundle) {
        super.onViewCreated(rootView, bundle);
        this.initViews();
        final GlobalLayoutListener globalLayoutListener = new GlobalLayoutListener(rootView);
        // A new listener is registered on each view creation; it removes itself once the
        // separator's position has settled.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }
}

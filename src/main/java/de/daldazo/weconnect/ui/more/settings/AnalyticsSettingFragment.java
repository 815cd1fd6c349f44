/*
 * Fills the analytics settings screen each time the fragment resumes. The description gets a
 * tappable privacy link that navigates to the contact screen with the privacy legal text. Each
 * analytics service row is either bound to its stored tracking state or hidden, depending on its
 * feature toggle. Switch changes are written straight through to AdjustUtil or AdobePrefs. Views
 * are resolved through an id-keyed cache that onDestroyView empties.
 */
package de.daldazo.weconnect.ui.more.settings;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.ui.home.HomeScreenFragmentDirections;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.HashMap;

import app.core.AdjustUtil;
import app.core.AdobePrefs;
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;
import app.core.FeatureToggle;
import app.core.StringUtils;
import app.core.LegalText;
import app.core.NavigationHelper;

/**
 * AnalyticsSettingFragment allows the user to change analytics preferences.
 *
 * <p>
 * It has the following options:
 *   - Information and consent text,
 *   - a switch to enable/disable (opt-in/opt-out) each analytics service that is enabled by feature flag
 * </p>
 * <p>Every preference change is applied instantly.</p>
 *
 */
public final class AnalyticsSettingFragment extends AnalyticsBaseFragment {
   private HashMap _$_findViewCache;

   public AnalyticsSettingFragment() {
      super(R.layout.fragment_analytics_settings);
   }

   /**
    * Runs from onResume, so switch states are reread from storage whenever the screen returns to
    * the foreground; the lookups are dereferenced without null checks, so it needs the view to
    * exist.
    */
   private final void refreshViews() {
      VWTypeFaceTextView descriptionView = (VWTypeFaceTextView)this._$_findCachedViewById(ViewIds.analytics_description);
      // Without LinkMovementMethod the clickable spans built below would not react to taps.
      descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
      VWTypeFaceTextView descriptionTextView = (VWTypeFaceTextView)this._$_findCachedViewById(ViewIds.analytics_description);
      String message = this.getString(R.string.settings_analytics_message);
      // The one callback is handed to StringUtils.createClickableText together with the message.
      // Tapping it opens the contact screen and passes the privacy text's URL parameter and its
      // localized title.
      StringUtils.ClickCallback[] callbacks = new StringUtils.ClickCallback[]{(StringUtils.ClickCallback)(new StringUtils.ClickCallback() {
         @Override
         public final void onClick() {
            View view = AnalyticsSettingFragment.this.getView();
            NavigationHelper.from(view).navigate(HomeScreenFragmentDirections.toContactAction(LegalText.PRIVACY.getUrlParameter(), AnalyticsSettingFragment.this.getString(LegalText.PRIVACY.getTitleResId())));
         }
      })};
      // SPANNABLE keeps the span-based text as spans so the link callback stays attached.
      descriptionTextView.setText(StringUtils.createClickableText(message, callbacks), TextView.BufferType.SPANNABLE);
      if (FeatureToggle.ADJUST.isEnabled()) {
         SwitchCompat adjustSwitch = (SwitchCompat)this._$_findCachedViewById(ViewIds.enable_adjust_switch);
         // The state is read from AdjustUtil on every resume, so a change made elsewhere is shown
         // here.
         adjustSwitch.setChecked(AdjustUtil.Companion.isTrackingEnabled());
         ((SwitchCompat)this._$_findCachedViewById(ViewIds.enable_adjust_switch)).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               // Adjust needs a Context to change tracking, so this listener captures the
               // fragment, unlike the Adobe one.
               AdjustUtil.setTrackingEnabled(AnalyticsSettingFragment.this.getContext(), isChecked);
            }
         }));
      } else {
         LinearLayout adjustLayout = (LinearLayout)this._$_findCachedViewById(ViewIds.adjust_layout);
         // Gone, so the row takes no space while its flag is off.
         adjustLayout.setVisibility(View.GONE);
      }

      if (FeatureToggle.ADOBE.isEnabled()) {
         SwitchCompat enableAdobeSwitch = (SwitchCompat)this._$_findCachedViewById(ViewIds.enable_adobe_switch);
         enableAdobeSwitch.setChecked(AdobePrefs.isEnabled());
         ((SwitchCompat)this._$_findCachedViewById(ViewIds.enable_adobe_switch)).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)AnalyticsSettingFragment$AdobeCheckedListener.INSTANCE);
      } else {
         LinearLayout adobeLayout = (LinearLayout)this._$_findCachedViewById(ViewIds.adobe_layout);
         adobeLayout.setVisibility(View.GONE);
      }

   }

   // Looks up views by id and caches them until the view is destroyed.
   public View _$_findCachedViewById(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      // On a miss the id is looked up under the current root. If the fragment has no view yet,
      // null is returned and nothing is cached, so a later call tries again.
      View view = (View)this._$_findViewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         // A null result is stored too, but get returns null for it again, so that id is looked up
         // again on the next call.
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   public void _$_clearFindViewByIdCache() {
      if (this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing the cache stops it from returning views of the old hierarchy after the view is
      // recreated.
      this._$_clearFindViewByIdCache();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.refreshViews();
   }
}

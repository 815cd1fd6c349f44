package de.daldazo.weconnect.ui.guide_inform;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.ui.views.VWTypeFaceButton;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.HashMap;

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;
import app.core.FeatureFlag;
import app.core.GuideAndInformManager;
import app.core.StringUtils;
import app.core.ProfileHelper;

import kotlin.Metadata;

@Metadata(d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u0004\u001a\u00020\u0005H\u0016J&\u0010\u0006\u001a\u0004\u0018\u00010\u00072\u0006\u0010\b\u001a\u00020\t2\b\u0010\n\u001a\u0004\u0018\u00010\u000b2\b\u0010\f\u001a\u0004\u0018\u00010\rH\u0016J\u001a\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00072\b\u0010\f\u001a\u0004\u0018\u00010\rH\u0016\u00a8\u0006\u0011", d2 = {"Lde/daldazo/weconnect/ui/guide_inform/GuideAndInformActivatedFragment;",
        "Lde/daldazo/avacar/analytics/ga/AnalyticsBaseFragment;", "Lde/daldazo/avacar/ui/common/IOnBackPressed;",
        "()V", "onBackPressed", "", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;",
        "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onViewCreated", "",
        "view", "app_skodaRelease"}, mv = {1, 1, 15})
public final class GuideAndInformActivatedFragment extends AnalyticsBaseFragment implements FeatureFlag {

    private HashMap viewCache;

    // Looks up a view by id once and caches it until the view is destroyed.
    public View findViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack(R.id.more_settings_overview, false) || androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack(R.id.main_homescreen, false);
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_guide_inform_activated, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        if (!GuideAndInformManager.companion.getInstance().isActive()) {
            if (GuideAndInformManager.companion.getInstance().isCoUser()) {
                ((VWTypeFaceTextView) this.findViewCached(ViewIds.gai_availability_check_headline)).setText(R.string.gi_settings_headline_become_primary);
            }
            if (GuideAndInformManager.companion.getInstance().isWaitingToBecomeSecondaryUser()) {
                ((VWTypeFaceTextView) this.findViewCached(ViewIds.gai_availability_check_headline)).setText(R.string.gi_settings_headline_become_secondary);
            }
        }
        VWTypeFaceTextView gai_availability_check_text = (VWTypeFaceTextView) this.findViewCached(ViewIds.gai_availability_check_text);
        Intrinsics.checkNotNullExpressionValue(gai_availability_check_text, "gai_availability_check_text");
        gai_availability_check_text.setMovementMethod(LinkMovementMethod.getInstance());
        VWTypeFaceTextView targetText = (VWTypeFaceTextView) this.findViewCached(ViewIds.gai_availability_check_text);
        Intrinsics.checkNotNullExpressionValue(targetText, "gai_availability_check_text");
        VWTypeFaceTextView sourceText = (VWTypeFaceTextView) this.findViewCached(ViewIds.gai_availability_check_text);
        Intrinsics.checkNotNullExpressionValue(sourceText, "gai_availability_check_text");
        String text = sourceText.getText().toString();
        StringUtils.ClickCallback[] callbacks = new StringUtils.ClickCallback[1];
        callbacks[0] = new StringUtils.ClickCallback() {
            @Override
            public final void onClick() {
                androidx.navigation.fragment.NavHostFragment.findNavController(GuideAndInformActivatedFragment.this).navigate(GuideAndInformActivatedDirections.toCarnetDisclaimer());
            }
        };
        targetText.setText(StringUtils.createClickableText(text, callbacks));
        ((VWTypeFaceButton) this.findViewCached(ViewIds.manage_consent_button)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProfileHelper.openWebsite(GuideAndInformActivatedFragment.this.getActivity());
            }
        }));
    }
}

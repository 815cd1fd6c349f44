package de.daldazo.weconnect.ui.service;

import kotlin.Metadata;
import cz.skodaauto.connectlite.R;

import java.util.HashMap;

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;

@Metadata(
        d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0003",
        d2 = {"Lde/daldazo/weconnect/ui/service/ServiceMoreInfoFragment;", "Lde/daldazo/avacar/analytics/ga/AnalyticsBaseFragment;", "()V", "app_skodaRelease"},
        mv = {1, 1, 15}
)
public final class ServiceMoreInfoFragment extends AnalyticsBaseFragment {
    private HashMap viewCache;

    public ServiceMoreInfoFragment() {
        super(R.layout.fragment_service_more_info);
    }

    // Empties the cache of looked-up views, if one was created.
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }
}

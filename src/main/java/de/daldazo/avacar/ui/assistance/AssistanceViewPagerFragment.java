/*
 * Hosts the assistance pager. After the view is created it looks up the pager and its page
 * indicator. On the first resume of each view it attaches the adapter, the indicator and itself as
 * page-change listener. Each page selection sends a swipe tracking event naming the page, and
 * activity results arriving here are passed on to the child fragments.
 */
package de.daldazo.avacar.ui.assistance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ensighten_integration.EnsightenTaggingUtil;
import de.daldazo.avacar.ensighten_integration.TrackingEvent;
import de.daldazo.avacar.ui.views.pagination.ViewPagerIndicatorLayout;

import java.util.List;

import app.core.BaseFragment;

public class AssistanceViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ViewPagerIndicatorLayout indicatorLayout;
    /**
     * False from view creation until the first pause, so the pager is set up once per view and
     * resuming after a pause does not add the page-change listener a second time.
     */
    private boolean paused = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assistance_view_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated view must be set up again, so the flag is cleared here even if the fragment
        // was paused before.
        paused = false;
        viewPager = view.findViewById(R.id.assistance_card_pager_view);
        indicatorLayout = view.findViewById(R.id.viewPagerIndicator);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!paused) {
            setupViewPager();
        }
        trackScreen("AssistanceScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result to each non-null child fragment, such as the pager's pages, with
        // unchanged codes and data.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();

        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    private void setupViewPager() {
        viewPager.setAdapter(new AssistancePagerAdapter(getChildFragmentManager()));
        // A limit of 2 keeps both pages of the two-page adapter alive while either one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);

        indicatorLayout.setViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // nothing to do here
    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 is reported as the emergency behaviour page; with a preference
        // name P, page 1 gives the detail P<EmergencyBehaviourScreen, stored in slot 2.
        String pageName = position == 0 ? "SOS" : "EmergencyBehaviourScreen";
        TrackingEvent trackingEveryEvent = new TrackingEvent(AssistanceViewPagerFragment.class, "VWConnect_Screenload_Swipe");
        String categoryDetail = trackingEveryEvent.getPreferenceName() + "<" + pageName;
        trackingEveryEvent.put(2, categoryDetail);
        EnsightenTaggingUtil.sendEvent(trackingEveryEvent);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // nothing to do here
    }
}

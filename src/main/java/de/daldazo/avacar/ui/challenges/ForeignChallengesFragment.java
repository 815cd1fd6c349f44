/*
 * Pages through the challenges handed over by the activity, one ForeignChallengeItemFragment per
 * challenge, each built for the country set last. The activity pushes data through setChallenges
 * and setCountry and calls refreshPager to rebuild the pages. The pager, indicator and adapter are
 * only created in onViewCreated, so those calls need the view to exist first.
 */
package de.daldazo.avacar.ui.challenges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.views.pagination.ViewPagerIndicatorLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.Challenge;
import app.core.FeatureToggle;

public class ForeignChallengesFragment extends Fragment {

    public class ChallengePagerAdapter extends FragmentPagerAdapter {

        /**
         * Copy made by setChallenges; null until then, which getCount reports as no pages.
         */
        private List<Challenge> challenges;

        public ChallengePagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            // Reads the outer fragment's country at the moment the page is built, so setCountry
            // must come before the pages are requested.
            return ForeignChallengeItemFragment.newInstance(challenges.get(position), country);
        }

        @Override
        public int getCount() {
            if (challenges != null) {
                return challenges.size();
            }
            return 0;
        }

        public void setChallenges(final List<Challenge> challenges) {
            this.challenges = challenges;
            notifyDataSetChanged();
        }
    }

    private ViewPager viewPager;
    private ViewPagerIndicatorLayout pagerIndicator;
    private ChallengePagerAdapter pagerAdapter;

    private Country country;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_challenge_subcategory, container, false);
    }

    private void setupViewPager(final View view) {
        viewPager = view.findViewById(R.id.viewpager);
        pagerIndicator = view.findViewById(R.id.viewPagerIndicator);

        // right padding: icon margin plus half the headline icon width
        int margin = (int) getResources().getDimension(R.dimen.subcategory_item_challenge_icon_margin);
        float width = getResources().getDimension(R.dimen.headline_icon_width);

        // For a margin of 16 and a width of 40 pixels, the right padding is 16 + 20 = 36; with
        // clipping to padding off, part of the next page shows in that strip.
        int offset = margin + (int) (width / 2f);

        viewPager.setPadding(0, 0, offset, 0);
        viewPager.setClipToPadding(false);

        pagerAdapter = new ChallengePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerIndicator.setViewPager(viewPager);
    }

    public void refreshPager() {
        // Clearing and re-setting the same adapter makes the pager drop its pages and request them
        // again. The dropped pages are removed too, or the adapter would reattach them with the old
        // country and challenges instead of calling getItem.
        viewPager.setAdapter(null);
        for (Fragment page : getChildFragmentManager().getFragments()) {
            getChildFragmentManager().beginTransaction().remove(page).commitNowAllowingStateLoss();
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.invalidate();
    }

    public void setChallenges(final List<Challenge> challenges) {
        // The copy keeps later changes to the caller's list from reaching the adapter.
        List<Challenge> challengesCopy = new ArrayList<>(challenges);
        pagerAdapter.setChallenges(challengesCopy);
        pagerAdapter.notifyDataSetChanged();
        // Rebinds the indicator to the pager after the page count has changed.
        pagerIndicator.setViewPager(viewPager);
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // no header on this view
        view.findViewById(R.id.layout_container_subcategory_header).setVisibility(View.GONE);

        if (FeatureToggle.REDESIGN.isEnabled()) {
            view.setClipToOutline(true);
        }

        // Creates the pager, indicator and adapter that setChallenges and refreshPager
        // dereference.
        setupViewPager(view);
    }
}

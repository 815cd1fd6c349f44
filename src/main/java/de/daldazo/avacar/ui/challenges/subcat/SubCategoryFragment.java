/*
 * Shows a header for the parent challenge and a swipeable pager of its subchallenges, and reports
 * each newly shown page to a listener. The header challenge is looked up in onCreateView from the
 * activity's intent and bound in onViewCreated, which then builds the pager. setChallenges and
 * setChallengeById therefore need the view to have been created first. The listener is normally
 * the host activity, taken in onAttach, or one passed to setListener.
 */
package de.daldazo.avacar.ui.challenges.subcat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.challenges.ChallengeProgressView;
import de.daldazo.avacar.ui.views.pagination.ViewPagerIndicatorLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.Challenge;
import app.core.ChallengeManager;
import app.core.AppLogger;
import app.core.SubCategoryPagerAdapter;

public class SubCategoryFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private SubCategoryPagerAdapter pagerAdapter;
    private ViewPagerIndicatorLayout pagerIndicator;
    private ViewPager viewPager;
    private View headerLayout;
    private Challenge challenge;
    /**
     * Needed by onPageSelected, which calls it on every page change.
     */
    private OnSubCategoryListener listener;

    private void setupViewPager(View v) {
        viewPager = v.findViewById(R.id.viewpager);
        pagerIndicator = v.findViewById(R.id.viewPagerIndicator);

        int paddingLeft = 0;
        // Right padding is the icon margin plus half the headline icon width, each cast to int
        // separately; a margin of 16.5 and a width of 48 give 16 + 24 = 40 pixels.
        int paddingRight = (int) getResources().getDimension(R.dimen.subcategory_item_challenge_icon_margin)
                + (int) (getResources().getDimension(R.dimen.headline_icon_width) / 2.0f);
        viewPager.setPadding(paddingLeft, 0, paddingRight, 0);
        // Lets the next page draw inside that padding, so part of it shows beside the current one.
        viewPager.setClipToPadding(false);

        pagerAdapter = new SubCategoryPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        pagerIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Bind header data from the main challenge (category icon, text, etc)
     */
    private void bindChallenge(View v) {
        TextView title = v.findViewById(R.id.titleText);
        TextView description = v.findViewById(R.id.descText);
        ChallengeProgressView progress = v.findViewById(R.id.titleImage);

        // Without a challenge the header views keep whatever the layout gives them.
        if (challenge != null) {
            progress.setChallenge(challenge);
            title.setText(challenge.getNameText());
            description.setText(challenge.getTitle());
        }
    }

    /**
     * Request viewpager to render (should happen if data changes)
     */
    public void requestPagerLayout() {
        viewPager.requestLayout();
    }

    /**
     * Setup main challengeinfo header with challengeId
     */
    public void setChallengeById(long challengeId) {
        // headerLayout is only set in onViewCreated, so this must be called after the view exists.
        challenge = ChallengeManager.getInstance().findChallenge(challengeId);
        bindChallenge(headerLayout);
    }

    /**
     * Set list of subchallenges, shown in the viewpager
     */
    public void setChallenges(List<Challenge> challengeList) {
        // The adapter gets its own copy, so later changes to the caller's list do not reach the
        // pager.
        ArrayList<Challenge> challengeCopy = new ArrayList<>(challengeList);
        pagerAdapter.setItems(challengeCopy);
        // Re-attaches the indicator to the pager once the adapter's items have changed.
        pagerIndicator.setViewPager(viewPager);
    }

    public void setListener(OnSubCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // In legacy builds the context is not taken as the listener; one has to come from
            // setListener instead.
            if(!AvaCarApp.isLegacyBuild()) {
                listener = (OnSubCategoryListener) context;
            }
        } catch (ClassCastException e) {
            // A host that does not implement the interface is only logged, and the listener keeps
            // its previous value.
            AppLogger.log(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View retView = inflater.inflate(R.layout.fragment_challenge_subcategory, container, false);
        // Unlike the activity, the default here is 19, so the -1 check only skips the lookup when
        // the intent explicitly carries -1.
        long challengeId = getActivity().getIntent().getLongExtra("challenge_Id", 19L);
        if (challengeId != -1L) {
            challenge = ChallengeManager.getInstance().findChallenge(challengeId);
        }

        return retView;
    }

    public interface OnSubCategoryListener {
        void onChallengeClicked(Challenge challenge);
        void onChallengeSelected(Challenge challenge);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the pager position to its challenge and forwards it, which lets the activity single
        // it out on the map.
        Challenge challenge = pagerAdapter.getChallengeAt(position);
        listener.onChallengeSelected(challenge);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for setChallengeById, which rebinds only the header.
        headerLayout = view.findViewById(R.id.layout_container_subcategory_header);
        bindChallenge(view);
        // Must run before setChallenges, which uses the adapter and indicator created here.
        setupViewPager(view);
    }
}

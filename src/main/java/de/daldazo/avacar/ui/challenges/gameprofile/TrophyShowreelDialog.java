/*
 * Shows a full-screen, transparent dialog that pages through every finished challenge of the
 * tapped challenge's category, starting at that challenge. onCreate turns the id argument into the
 * sorted list and a start index, and onCreateView builds a ViewPager over that list. The pager
 * uses padding and a negative page margin so that neighbouring pages show. onStart stretches the
 * window, and any reported score update closes the dialog.
 */
package de.daldazo.avacar.ui.challenges.gameprofile;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.views.pagination.ViewPagerIndicatorLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.ScalePageTransformer;
import app.core.ChallengeCategory;
import app.core.ChallengeManager;
import app.core.Challenge;
import app.core.ChallengePagerAdapter;

public class TrophyShowreelDialog extends DialogFragment implements FragmentCallback, ScoreUpdateListener {

    private ViewPager viewPager;
    private ChallengePagerAdapter pagerAdapter;
    private List<Challenge> challenges;
    private View rootView;
    /**
     * Stays 0 when the id is not found.
     */
    private int selectedIndex = 0;


    @Override
    public void dismiss() {
        // The isAdded check turns a late call, such as a score update after the dialog is gone,
        // into a no-op.
        if (isAdded())
            super.dismiss();
    }

    @Override
    public void onScoreUpdated() {
        dismiss();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set before the dialog is shown. If the key is missing, getLong
        // gives 0.
        final long challengeId = getArguments().getLong("challenge_Id");
        final Challenge selected = ChallengeManager.getInstance().findChallenge(challengeId);
        if (selected != null) {
            final ChallengeCategory category = selected.getType();
            challenges = ChallengeManager.getInstance().getFinishedChallengesOf(category);
            // The list is sorted the same way as the trophy wall, so the start index matches the
            // order of the tapped grid.
            ChallengeManager.getInstance().sortByEndTime(challenges);
            selectedIndex = challenges.indexOf(selected);
        } else {
            // An unknown id gives an empty pager.
            challenges = new ArrayList<>();
            selectedIndex = 0;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_showreel_trophy, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The title feature must be requested before the dialog's content is set, which is why it
        // is done here in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        pagerAdapter = new ChallengePagerAdapter(getChildFragmentManager(), this, this);
        pagerAdapter.setItems(challenges);
        viewPager = rootView.findViewById(R.id.viewpager);
        final ViewPagerIndicatorLayout indicatorLayout = rootView.findViewById(R.id.viewPagerIndicator);

        // On legacy builds a minimum scale of 1 stops the side pages from shrinking.
        final float minScale = AvaCarApp.isLegacyBuild() ? 1f : 0.9f;
        viewPager.setPageTransformer(true, new ScalePageTransformer(0.7f, minScale));
        viewPager.setAdapter(pagerAdapter);

        final float density = this.getContext().getResources().getDisplayMetrics().density;
        // With a density of 2, each side gets 50px of padding and the page margin becomes -100px.
        // Together with clipToPadding off, this draws the neighbouring pages into the padding.
        viewPager.setPadding((int) (25 * density), 0, (int)  (25 * density), 0);
        viewPager.setClipToPadding(false);
        // The current item is set after the adapter so that the index refers to loaded pages.
        viewPager.setCurrentItem(selectedIndex);
        // negative margin lets neighbouring pages overlap into view
        final int pageMargin = (int) (50 * density);
        viewPager.setPageMargin(-1 * pageMargin);

        indicatorLayout.setViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onFragmentReady(Fragment fragment) {
    }

    @Override
    public void onStart()
    {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final int width = ViewGroup.LayoutParams.MATCH_PARENT;
            final int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The window is resized after super.onStart, when it exists, so the dialog fills the
            // screen instead of wrapping its content.
            dialog.getWindow().setLayout(width, height);
        }
    }


}

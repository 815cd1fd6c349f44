/*
 * Shows one category of challenges as a horizontally paged grid, where each page holds numRows * 3
 * challenges, and a pagination indicator is bound to the pager. The host must call setChallenges
 * and setBottomView before the view is created, because onViewCreated and the pager adapter read
 * both fields. An empty list replaces the pager with a completed message whose link opens the
 * trophy screen. An exploration category shows a GPS prompt instead until the user allows it.
 * Tapping a grid cell calls openChallenge, which opens a sub-category for groups and a dialog for
 * all other challenges.
 */
package de.daldazo.avacar.ui.challenges;
import app.core.AppLogger;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.GlobalActions;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.challenges.gameprofile.ScoreTrophyActivity;
import de.daldazo.avacar.ui.challenges.subcat.ChallengeSubCategoryActivity;
import de.daldazo.avacar.ui.home.HomeScreenFragmentDirections;
import de.daldazo.avacar.ui.trophy.TrophyWallSection;
import de.daldazo.avacar.ui.views.VWTypeFaceButton;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.avacar.ui.views.pagination.ViewPagerIndicatorLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.ImageDisplayUtils;
import app.core.Challenge;
import app.core.ChallengeCategory;
import app.core.FeatureToggle;
import app.core.StringUtils;
import app.core.StringUtils;
import app.core.StringUtils;
import app.core.AppLogger;
import app.core.NavigationHelper;

/**
 * {@link Fragment} implementation, which expands a category of {@link Challenge}s
 */
public class ChallengeCategoryFragment extends Fragment {

    /**
     * Tells the Challenge Category Fragment, that this is the last sibling
     */
    public static String lastChildKey = "LAST_CHILD_KEY";
    /**
     * Pager Adapter implementation for the CustomViewPager
     */
    private CategoryPagerAdapter pagerAdapter;
    /**
     * Viewpager that implements the paging functionality
     */
    private CustomViewPager viewPager;
    /**
     * Activity the fragment {@link FragmentActivity} is attached to
     */
    private FragmentActivity hostActivity;
    /**
     * List of challenges this category should show
     */
    private List<Challenge> challenges = new ArrayList<>();
    /**
     * Layout shown when the category is completed or GPS is needed
     */
    private RelativeLayout completedLayout;
    /**
     * Indicator that this category is the last sibling, which hides the separator
     */
    private boolean hideSeparator = false;
    /**
     * Pagination for the viewpager
     */
    private ViewPagerIndicatorLayout paginationLayout;
    /**
     * Bottom View
     */
    private View bottomView;

    public ChallengeCategoryFragment() {
    }

    /**
     * Puts the last-sibling flag into the fragment arguments, so it is still there when the system
     * recreates the fragment; onCreateView reads it back into hideSeparator.
     */
    public static ChallengeCategoryFragment newInstance(boolean hideSeparator) {
        Bundle args = new Bundle();
        args.putBoolean(lastChildKey, hideSeparator);
        ChallengeCategoryFragment fragment = new ChallengeCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing unless all three hold: the list is non-empty, its first challenge (only that
     * one is checked) is of EXPLORATION type, and the exploration GPS setting is not yet true.
     * Otherwise it hides the pager and pagination and shows the info text and a settings button in
     * completedLayout. It needs viewPager, paginationLayout, completedLayout and bottomView to be
     * assigned, which onViewCreated does before calling it.
     */
    private void showExplorationGpsPrompt() {
        if (challenges.isEmpty()
                || challenges.get(0).getType() != ChallengeCategory.EXPLORATION
                || AppSettings.INSTANCE.getBoolean("settings_settings_is_exploration_gps_allowed")) {
            return;
        }
        viewPager.setVisibility(View.GONE);
        paginationLayout.setVisibility(View.GONE);
        VWTypeFaceTextView emptyTextView = completedLayout.findViewById(R.id.expanded_category_completed_category_textview);
        Resources resources = getResources();
        emptyTextView.setText(resources.getString(R.string.challenge_exploration_gps_info_text));
        VWTypeFaceButton settingsButton = completedLayout.findViewById(R.id.expanded_category_gps_button);
        settingsButton.setVisibility(View.VISIBLE);
        // Stores the permission flag so later views skip this prompt, then brings the pager back
        // in place of the prompt.
        settingsButton.setOnClickListener(v -> {
            AppSettings.INSTANCE.setFlag("settings_settings_is_exploration_gps_allowed", true);
            completedLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            paginationLayout.setVisibility(View.VISIBLE);
        });
        // The button can only be pressed when trip GPS recording is on; this defaults to false if
        // the setting is absent.
        boolean shouldEnableSettingsButton = AppSettings.INSTANCE.getBoolean2("settings_record_gps_during_trip", false);
        settingsButton.setEnabled(shouldEnableSettingsButton);
        completedLayout.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
    }

    /**
     * bottomView is made visible without a null check in showExplorationGpsPrompt and in
     * instantiateItem, so it has to be set before the view is created.
     */
    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    /**
     * Keeps the caller's list by reference; the pager adapter reads it again on every getCount and
     * instantiateItem call.
     */
    public void setChallenges(List<Challenge> challenges) {
        this.challenges = challenges;
    }

    /**
     * Opens the {@link Challenge} View
     * Groups open their sub category, other challenges are shown as a dialog.
     *
     * @param view      the view
     * @param challenge the challenge
     */
    public void openChallenge(View view, Challenge challenge) {
        // Fades the tapped cell in, then picks the target by challenge kind.
        view.setAnimation(ImageDisplayUtils.getFadeAnimation());
        if (challenge.isGroup()) {
            AppLogger.log("ChallengeCa: ExpCatFrag", "Starte ChallengeSubCategoryActivity mit ID: " + challenge.getId());
            // Legacy builds navigate inside the fragment's nav graph using the challenge id as an
            // argument. Other builds start ChallengeSubCategoryActivity with the id under the
            // "challenge_Id" extra.
            if (AvaCarApp.isLegacyBuild()){
                ChallengeNavDirections.ChallengesOverviewToSubCategoryAction action = ChallengeNavDirections.actionToSubCategory();
                action.setChallengeId(challenge.getId());
                NavigationHelper.findNavController(getView()).navigate(action) ;
            }else {
                Intent intent = new Intent(hostActivity, ChallengeSubCategoryActivity.class);
                intent.putExtra("challenge_Id", challenge.getId());
                startActivity(intent);
            }
        } else { //zeigt die Challenge als Dialog
            // A challenge that is not a group is shown as a dialog on the host activity's fragment
            // manager, with an empty tag.
            ChallengeSimpleDialog dialog = ChallengeSimpleDialog.newInstance(challenge.getId());
            dialog.show(hostActivity.getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the flag that onSaveInstanceState wrote under the same key.
        if (savedInstanceState != null) {
            hideSeparator = savedInstanceState.getBoolean(lastChildKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments from newInstance set hideSeparator every time a view is created.
        Bundle bundle = getArguments();
        if (bundle != null) {
            hideSeparator = bundle.getBoolean(lastChildKey);
        }
        return inflater.inflate(R.layout.fragment_expanded_category, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log("ChallengeCa: ExpCatFrag", "ExpCatFrag onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(lastChildKey, hideSeparator);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.hostActivity = getActivity();
        this.viewPager = view.findViewById(R.id.expanded_category_viewpager);
        this.paginationLayout = view.findViewById(R.id.expanded_category_pagination);
        // The adapter copies numRows from the pager when it is built, so the pager must be found
        // first. The pagination layout is bound only after the adapter is attached.
        this.pagerAdapter = new CategoryPagerAdapter(viewPager);
        this.viewPager.setAdapter(pagerAdapter);
        paginationLayout.setViewPager(viewPager);

        this.completedLayout = view.findViewById(R.id.expanded_category_category_completed);
        // The prompt returns early on an empty list, so it never conflicts with the completed
        // message below.
        showExplorationGpsPrompt();

        if (challenges.isEmpty()) {
            viewPager.setVisibility(View.GONE);
            this.completedLayout.setVisibility(View.VISIBLE);
            VWTypeFaceTextView emptyTextView = completedLayout.findViewById(R.id.expanded_category_completed_category_textview);
            // A single callback goes with the completed text, so the text's one clickable part
            // leads to the trophy screen.
            StringUtils.ClickCallback[] callBacks = new StringUtils.ClickCallback[1];
            callBacks[0] = () -> {
                // change to redesign trophy
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    GlobalActions.ActionGlobalTrophyWallViewpager actionGlobalTrophyWall = HomeScreenFragmentDirections.toSettingsAction();
                    actionGlobalTrophyWall.setInitialSection(TrophyWallSection.TROPHIES);
                    NavigationHelper.findNavController(getActivity(), R.id.main_bottom_nav_host_fragment).navigate(actionGlobalTrophyWall);
                } else {
                    Intent intent = new Intent(getContext(), ScoreTrophyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("START_FRAGMENT", 1);
                    startActivity(intent);
                }
            };
            emptyTextView.setText(StringUtils.createClickableText(getString(R.string.challenge_category_completed), callBacks), TextView.BufferType.SPANNABLE);
            StringUtils.setLinkStyle(emptyTextView);
            // Android only delivers taps to clickable spans in a TextView when LinkMovementMethod
            // is set.
            emptyTextView.setMovementMethod(LinkMovementMethod.getInstance());
            if (bottomView != null) {
                bottomView.setVisibility(View.VISIBLE);
            }
        }
        // The separator is hidden for the last sibling in the list of categories.
        view.findViewById(R.id.expanded_category_separator).setVisibility(hideSeparator ? View.GONE : View.VISIBLE);
        AppLogger.log("ChallengeCa: ExpCatFrag", "ExpCatFrag onViewCreated: \n" + viewPager + "\n" + this.pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Adapter implementation for the {@link CustomViewPager}
     */
    private class CategoryPagerAdapter extends PagerAdapter {
        /**
         * Rows per page, taken from the pager; each row holds three challenges.
         */
        private int numRows;

        private CategoryPagerAdapter(CustomViewPager pager) {
            numRows = pager.getNumRows();
            AppLogger.log("ChallengeCa: ExpCatFrag", "CustomViewPagerAdapter constructor");
        }

        @Override
        public int getCount() {
            // Float division, so a partial last page still counts. Example: numRows 2 gives 6 per
            // page, and 13 challenges give 13 / 6.0 = 2.17, which rounds up to 3 pages. An empty
            // list gives 0 pages.
            return (int) Math.ceil(challenges.size() / ((numRows * 3.0f)));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own inflated view, which is what instantiateItem
            // returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            AppLogger.log("ChallengeCa: ExpCatFrag", "Item on position " + position + " instantiated");
            CustomLinearLayout inflate = (CustomLinearLayout) LayoutInflater.from(hostActivity).inflate(R.layout.layout_category_grid_page, collection, false);
            CustomGridView gridView = inflate.findViewById(R.id.category_grid_gridview);
            // Example: position 2 with numRows 2 gives start 12 and end 18. With 13 challenges,
            // end is clamped to 13, so the last page shows one challenge.
            int startIndex = position * numRows * 3;
            int endIndex = startIndex + numRows * 3;
            if (endIndex > challenges.size()) {
                endIndex = challenges.size();
            }
            AppLogger.log("ChallengeCa: ExpCatFrag", "Adapter kriegt die Challenges von " + startIndex + " - " + endIndex + " (von insgesamt " + challenges.size() + ")");
            ChallengeListAdapter adapter = new ChallengeListAdapter();
            // Copying the range into a new list means the grid adapter does not hold a subList
            // view backed by challenges.
            List<Challenge> items = new ArrayList<>();
            items.addAll(challenges.subList(startIndex, endIndex));
            adapter.setItems(items);
            AppLogger.log("ChallengeCa: ExpCatFrag", items.toString());
            gridView.setAdapter(adapter);
            // The pager sizes its height from this page's grid adapter.
            viewPager.setHeightViaAdapter(adapter);
            collection.addView(inflate);
            bottomView.setVisibility(View.VISIBLE);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            AppLogger.log("ChallengeCa: ExpCatFrag", "Item on position " + position + " destroyed. ChildCount: " + container.getChildCount());
            // Removes the same view that instantiateItem added, using the object it returned.
            container.removeView((View) object);
        }
    }

    /**
     * Feeds one page's challenges into its grid, one cell per challenge, and routes touches on a
     * cell to openChallenge.
     */
    public class ChallengeListAdapter extends BaseAdapter {
        private List<Challenge> items = new ArrayList<>();


        public void setItems(List<Challenge> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Neither getItem nor getItemId is used for binding; getView reads the items list
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // New cells are inflated with the application context and no parent, and the
            // ViewHolder is stored as the tag so recycled cells skip the view lookups.
            if (null == convertView) {
                convertView = LayoutInflater.from(AvaCarApp.getInstance().getApplicationContext()).inflate(R.layout.row_challenge_category, null);
                viewHolder = new ViewHolder();
                viewHolder.nameView = convertView.findViewById(R.id.challenge_name);
                viewHolder.progressView = convertView.findViewById(R.id.challenge_progress_in_category);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final Challenge currentChallenge = items.get(position);
            viewHolder.progressView.setChallenge(currentChallenge);
            // Active challenges have their percent banner turned off.
            if (currentChallenge.isActive()) {
                viewHolder.progressView.setShowPercentBanner(false);
            }
            // Standard builds draw a border around the percentage.
            if (AvaCarApp.isStandardBuild()) {
                viewHolder.progressView.setHasPercentageBorder(true);
            }
            final ViewHolder currentHolder = viewHolder;
            // The listener is set again on every bind, so a recycled cell opens the challenge it
            // shows now. It returns true for every event to keep receiving the gesture: DOWN shows
            // the pressed state, UP clears it and opens the challenge, CANCEL only clears it.
            convertView.setOnTouchListener((v, event) -> {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    currentHolder.progressView.setClicked(false);
                    openChallenge(v, currentChallenge);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    currentHolder.progressView.setClicked(true);
                } else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
                    currentHolder.progressView.setClicked(false);
                }
                return true;
            });
            // The name is set only when the challenge has name text.
            if (currentChallenge.getNameText() != null) {
                viewHolder.nameView.setText(currentChallenge.getNameText());
            }
            return convertView;
        }

        /**
         * Caches the two child views of a cell and is kept as its tag.
         */
        class ViewHolder {
            TextView nameView;
            ChallengeProgressView progressView;
        }
    }
}

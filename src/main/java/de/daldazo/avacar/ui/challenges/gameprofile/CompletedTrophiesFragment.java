/*
 * Builds a trophy wall of finished challenges, grouped by category. When at least one challenge is
 * finished, each regular category that has finished challenges gets its own titled grid. When none
 * are finished, an empty state with a single action button is shown instead. The adapters are kept
 * by category so that score changes reload each grid's list on the UI thread, and these changes
 * arrive only while the fragment is resumed. Tapping a trophy opens the showreel dialog for that
 * challenge.
 */
package de.daldazo.avacar.ui.challenges.gameprofile;

import app.core.FeatureToggle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.weconnect.ui.trophy.TrophyWallNavigation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.BaseFragment;
import app.core.Challenge;
import app.core.ChallengeCategory;
import app.core.ChallengeLevel;
import app.core.ChallengeManager;

import app.core.NavigationHelper;
import app.core.ScoreListener;
import app.core.ScoreManager;
import app.core.ViewExtensionsKt;

public class CompletedTrophiesFragment extends BaseFragment implements ScoreListener {

    /**
     * Stays null when the empty state is shown. It holds only the categories that had finished
     * challenges when the view was created, so a refresh reloads those grids and never adds new
     * groups.
     */
    private Map<ChallengeCategory, CompletedChallengesAdapter> adaptersByCategory;

    /**
     * The adapter calls this on a tap. Here it is given a lambda that maps the tapped position
     * back to the adapter's item.
     */
    public interface ChallengeClickListener {
        void onChallengeClick(Challenge item, int position);
    }

    public static CompletedTrophiesFragment newInstance() {
        return new CompletedTrophiesFragment();
    }

    private void refreshAdapters() {
        // This guard covers score events that arrive after the empty state was built, when no map
        // exists.
        if (adaptersByCategory != null) {
            for (Map.Entry<ChallengeCategory, CompletedChallengesAdapter> entry : adaptersByCategory.entrySet()) {
                final List<Challenge> challenges = loadChallenges(entry.getKey());
                entry.getValue().updateItems(challenges);
            }
        }
    }

    /**
     * Both the first build and every refresh go through here, so the grids always show the list in
     * the order given by sortByEndTime.
     */
    private List<Challenge> loadChallenges(final ChallengeCategory category) {
        final List<Challenge> completedChallenges = ChallengeManager.getInstance()
                        .getFinishedChallengesOf(category);
        ChallengeManager.getInstance().sortByEndTime(completedChallenges);
        return completedChallenges;
    }

    /**
     * Only the id is passed, under the "challenge_Id" key. The dialog looks the challenge up again
     * and pages through its whole category.
     */
    private void openShowreel(final Challenge item) {
        TrophyShowreelDialog trophyReelDialog = new TrophyShowreelDialog();
        trophyReelDialog.setArguments(new Bundle());
        trophyReelDialog.getArguments().putLong("challenge_Id", item.getId());
        trophyReelDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onScoreChanged(final TripUsage score) {
        // getActivity() is null once the fragment is detached. Posting to the UI thread keeps the
        // adapter updates on the main thread, whichever thread delivered the score.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> refreshAdapters());
        }
    }

    /**
     * A change of rank needs no update on this screen.
     */
    @Override
    public void onRankChanged(final ChallengeLevel oldRank, final ChallengeLevel newRank) {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                    final ViewGroup container,
                    final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_trophy, container, false);

        final View emptyView = view.findViewById(R.id.empty_element);
        final View scrollView = view.findViewById(R.id.trophyScrollView);
        scrollView.setClipToOutline(true);
        final LinearLayout categoryContainer = view.findViewById(R.id.category_container);

        // The branch is chosen once per view creation from the total count of finished challenges:
        // any finished challenge builds the grids, and zero shows the empty view.
        if (ChallengeManager.getInstance().getFinishedChallenges()
                .size() > 0) {
            adaptersByCategory = new HashMap<>();
            // Records whether any group was added. It decides both the dummy id and the legacy
            // margin change below.
            boolean dummyAdded = false;
            // Categories with no finished challenges are skipped. For example, if the counts are
            // 2, 0 and 5, only two groups are added.
            for (ChallengeCategory category : ChallengeCategory.getRegularCategories()) {
                final List<Challenge> completedChallenges = loadChallenges(category);

                if (completedChallenges.size() > 0) {
                    final CompletedChallengesAdapter adapter = new CompletedChallengesAdapter(getActivity(),
                                    completedChallenges);
                    adaptersByCategory.put(category, adapter);
                    final View categoryGroup = inflater
                                    .inflate(R.layout.layout_completed_challenges, categoryContainer,
                                                    false);
                    // only the first category group gets the dummy id
                    if (!dummyAdded) {
                        categoryGroup.setId(R.id.dummy);
                        dummyAdded = true;
                    }
                    final TextView categoryTitle = categoryGroup
                                    .findViewById(R.id.tv_challenge_category);
                    final GridView listView = categoryGroup.findViewById(R.id.listView_challenges);

                    // Legacy builds show the category title without a header icon. Other builds
                    // put the category's icon at the left of the title.
                    if (AvaCarApp.isLegacyBuild()) {
                        categoryTitle.setCompoundDrawables(null, null, null, null);
                    } else {
                        categoryTitle.setCompoundDrawablesWithIntrinsicBounds(
                                        category.getTrophyHeaderIcon(), 0, 0, 0);
                    }
                    categoryTitle.setText(getString(category.getTextId()));

                    listView.setAdapter(adapter);
                    // Resolving through adapter.getItem means the tap opens whatever item the
                    // adapter holds at that position after its latest update.
                    adapter.setChallengeClickListener(
                                    (challenge, position) -> openShowreel(adapter.getItem(position)));
                    // Each group is inserted just before the container's last child, so that child
                    // stays last. With one trailing child, the groups land at 0, 1, 2 in loop
                    // order.
                    categoryContainer.addView(categoryGroup, categoryContainer.getChildCount() - 1);
                }
            }
            // dummyAdded being true guarantees that at least one group exists to adjust.
            if (AvaCarApp.isLegacyBuild() && dummyAdded) {
                // the last added category group loses its card margin
                final int listviewPosition = categoryContainer.getChildCount() - 2;
                final LinearLayout.LayoutParams dummyLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                dummyLayoutParams.setMargins(0, 0, 0, 0);
                final View dummyView = categoryContainer.getChildAt(listviewPosition);
                final View cardView = dummyView.findViewById(R.id.category_card);
                // Both the card's bottom margin and the group's own outer margins are set to zero.
                ViewExtensionsKt.setBottomMargin(cardView, 0, false, false);
                dummyView.setLayoutParams(dummyLayoutParams);
            }
            categoryContainer.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            categoryContainer.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            final View emptyButton;
            final View.OnClickListener listener;
            // Both branches use the same button and only its action differs. With REDESIGN, the
            // button navigates inside the bottom navigation host. Otherwise it returns a result to
            // the activity that started the host and closes the host.
            if (FeatureToggle.REDESIGN.isEnabled()) {
                emptyButton = view.findViewById(R.id.trophy_wall_empty_button);
                listener = (view1) -> NavigationHelper.getNavController(getActivity(), R.id.main_bottom_nav_host_fragment)
                                .navigate(TrophyWallNavigation.toServicesChallengesOverview());
            } else {
                emptyButton = view.findViewById(R.id.trophy_wall_empty_button);
                listener = (view1) -> {
                    final Intent intent = new Intent();
                    intent.putExtra("RESULT_CMD", 797);
                    // The host activity is finished right after its result is set, so the caller
                    // receives RESULT_OK together with the RESULT_CMD extra.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                };
            }
            emptyButton.setOnClickListener(listener);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The score listener is registered only between onResume and onPause. Score changes made
        // while the fragment is paused are not replayed when it resumes.
        ScoreManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScoreManager.getInstance().addListener(this);
    }
}

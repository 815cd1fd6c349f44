/*
 * Shows the subchallenges of one parent challenge as a pager in a bottom sheet that sits above a
 * map. onCreate reads the parent id from the intent and finds both fragments declared in the
 * layout. It then wires the sheet callbacks and hands the same challenge list to the pager
 * fragment and the map fragment. The pager reports page changes back through onChallengeSelected,
 * and the remembered selection decides which single challenge the map shows when the sheet is
 * expanded; collapsing restores the whole list. The map height follows the sheet, first from its
 * peek height and then on every slide.
 */
package de.daldazo.avacar.ui.challenges.subcat;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.challenges.ChallengeSimpleDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.BottomSheetPeekCalculator;
import app.core.Challenge;
import app.core.ChallengeManager;
import app.core.AppLogger;

public class ChallengeSubCategoryActivity extends BaseVehicleActivity implements SubCategoryFragment.OnSubCategoryListener {

    private static final String logTag2 = ChallengeSubCategoryActivity.class.getSimpleName();

    private SubCategoryMapFragment mapFragment;
    private SubCategoryFragment subCategoryFragment;
    private BottomSheetBehavior bottomSheetBehavior;

    private Challenge parentChallenge = null;
    private Challenge selectedChallenge = null;
    /**
     * Shared by both fragments and by the sheet callback; it is the list put back on the map
     * whenever the sheet collapses.
     */
    private List<Challenge> challenges;

    /**
     * Setup subchallenges of a given overchallenge
     */
    private void setupChallenges() {

        challenges = new ArrayList<>();

        // Get all subchallenges for given parentChallengeId
        if (parentChallenge != null) {
            // Replaces the empty list built above with the challenges filed under the parent's id.
            challenges = ChallengeManager.getInstance().getChallengesByOverCategory(parentChallenge.getId());
            AppLogger.log(logTag2, "SetupChallenges mit " + parentChallenge.getId());
        }
        else {
            // Without a parent, the list falls back to a fixed set of challenges, each looked up
            // by its id.
            AppLogger.log(logTag2, "SetupChallenges ohne Id. Wo ist die denn?");
            challenges.add(ChallengeManager.getInstance().findChallenge(43L));
            challenges.add(ChallengeManager.getInstance().findChallenge(53L));
            challenges.add(ChallengeManager.getInstance().findChallenge(54L));
            challenges.add(ChallengeManager.getInstance().findChallenge(68L));
            challenges.add(ChallengeManager.getInstance().findChallenge(69L));
            challenges.add(ChallengeManager.getInstance().findChallenge(70L));
            challenges.add(ChallengeManager.getInstance().findChallenge(71L));
            challenges.add(ChallengeManager.getInstance().findChallenge(72L));
            challenges.add(ChallengeManager.getInstance().findChallenge(73L));
            challenges.add(ChallengeManager.getInstance().findChallenge(74L));
            challenges.add(ChallengeManager.getInstance().findChallenge(75L));
        }

        // Both fragments must already have been looked up, which is why onCreate calls this method
        // last.
        subCategoryFragment.setChallenges(challenges);
        mapFragment.setChallenges(challenges);
    }

    /**
     * Called when a challenge is clicked, shows its detail dialog
     * @param challenge clicked challenge
     */
    @Override
    public void onChallengeClicked(Challenge challenge) {
        // Stored so that expanding the sheet later singles out this challenge on the map.
        selectedChallenge = challenge;
        ChallengeSimpleDialog dialog = ChallengeSimpleDialog.newInstanceWithMode(challenge.getId(), 2);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onCreate(Bundle actState) {
        super.onCreate(actState);

        setContentView(R.layout.activity_challenge_subcategory);

        LinearLayout headerContainer = findViewById(R.id.tool_bar_layout);
        Toolbar toolbar = headerContainer.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // -1 marks a missing extra; parentChallenge then stays null, no title is set and
        // setupChallenges uses its fallback list.
        long parentId = getIntent().getLongExtra("challenge_Id", -1L);

        if (parentId != -1L) {
            parentChallenge = ChallengeManager.getInstance().findChallenge(parentId);
            setTitle(parentChallenge.getNameText());
        }

        mapFragment = (SubCategoryMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_subcategory_map);
        subCategoryFragment = (SubCategoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_challenge_subcategory);
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheetChallengeSubCategory));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float slideOffset) {
                // Turns the sheet's slide fraction into a pixel offset so the map shrinks or grows
                // along with the sheet.
                int offset = BottomSheetPeekCalculator.computeOffsetForView(slideOffset, view, bottomSheetBehavior);
                mapFragment.adjustMapHeight(offset);
            }

            @Override
            public void onStateChanged(View view, int newState) {
                // Collapsed: every challenge of the list is shown on the map again.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mapFragment.updateChallenges(challenges);
                }
                else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    List<Challenge> singledOutChallenge = new ArrayList<>();
                    // Expanded: the map shows only one challenge, the last selected one or, if
                    // none was selected yet, the first of the list, which therefore must not be
                    // empty at that point.
                    singledOutChallenge.add(selectedChallenge != null ? selectedChallenge : challenges.get(0));
                    mapFragment.updateChallenges(singledOutChallenge);
                }
            }
        });


        // We need to wait for the layout to be rendered before retrieving its peek height
        findViewById(R.id.layout_container).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the map height is set only once, from the peek
                // height that is known after the first layout pass.
                findViewById(R.id.layout_container).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mapFragment.adjustMapHeight(bottomSheetBehavior.getPeekHeight());
            }
        });

        // Runs after the fragment lookups because it feeds both fragments.
        setupChallenges();
    }

    @Override
    /**
     * Called from Fragment if a new subchallege info is shown
     */
    public void onChallengeSelected(Challenge challenge) {
        // Keeps the map, and any later expanded state of the sheet, in step with the page the
        // pager now shows.
        selectedChallenge = challenge;
        List<Challenge> singledOutChallenge = new ArrayList<>();
        singledOutChallenge.add(challenge);
        mapFragment.updateChallenges(singledOutChallenge);
    }
}

/*
 * Full-screen dialog activity that tells the user about a change in score level: a level up, a
 * level down or a new period. onResume reads the OpenMode and level intent extras, and
 * bindLevelContent then fills the title, description, images and center button to match. In
 * level-up mode with the social media toggle on, the center button saves a share image once
 * storage permission is granted. In the other cases it opens the score or trophy screen, and the
 * close controls finish the activity. While resumed, the activity is registered with
 * SignalManager, so car load events re-run the check that enables the center button in level-up
 * mode.
 */
package de.daldazo.avacar.ui.challenges;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.CarDataListener;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.challenges.gameprofile.ScoreTrophyActivity;
import de.daldazo.weconnect.ui.trophy.TrophyWallNavigation;

import java.io.IOException;

import app.core.PermissionChecker;
import app.core.BaseCallback;
import app.core.ChallengeLevel;
import app.core.DateUtils;
import app.core.FeatureToggle;
import app.core.AppLogger;
import app.core.NavigationHelper;
import app.core.StringUtils;
import app.core.ScoreManager;
import app.core.SignalManager;
import app.core.SocialMediaUtil;
import app.core.UnitFormatter;

public class LevelChangeDialogActivity extends BaseVehicleActivity implements View.OnClickListener, CarDataListener {

    ImageView titleImage;
    TextView titleText;
    TextView descriptionText;
    Button centerButton;
    ImageView simpleBackground;
    /**
     * Read from the level extra in onResume; only the new-period cases use it, so intents for
     * those modes pass that extra.
     */
    private ChallengeLevel level;

    /**
     * 0 means level up, 1 level down, and 3, 4 and 5 a new period; any other value leaves the
     * views as inflated.
     */
    private int openMode;


    //--------------------------------------------------------------------------------------------
    // Share and score functions

    private void saveCurrentStatus() {
        try {
            // Builds a STATUS share image for the current level's ordinal; an IOException is
            // logged and nothing else happens.
            SocialMediaUtil.generateShareImage(getBaseContext(), SocialMediaUtil.ShareType.STATUS, ScoreManager.getInstance().getLevel().ordinal());
        } catch (IOException e) {
            AppLogger.logError(e);
        }
    }

    private void openScoreScreen() {
        // With the redesign, this activity finishes and, after 100 ms, the trophy wall is opened
        // on the nav controller of whichever activity is then running. Without it,
        // ScoreTrophyActivity is started with CLEAR_TOP and this activity stays open.
        if (FeatureToggle.REDESIGN.isEnabled()) {
            finish();

            // navigate to the trophy screen after a short delay
            new Handler().postDelayed(() -> NavigationHelper.findNavController(AvaCarApp.getInstance().getRunningActivity(), R.id.main_bottom_nav_host_fragment)
                    .navigate(TrophyWallNavigation.defaultArgs()), 100);
        } else {
            Intent scoreIntent = new Intent(this, ScoreTrophyActivity.class);
            scoreIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(scoreIntent);
        }
    }


    //--------------------------------------------------------------------------------------------
    // bindUI

    private void bindLevelContent() {
        // These defaults matter only in the new-period branch, which picks its own image and
        // target view.
        int contentID = R.drawable.mychallenges_background_explosion;
        String description = "";
        ImageView bgImage;

        switch (openMode) {

            case 0: { // level up

                titleText.setText(getString(R.string.new_level));

                ChallengeLevel currentLevel = ScoreManager.getInstance().getLevel();
                // The level after the current one supplies the name in the further-levels
                // sentence.
                ChallengeLevel nextLevel = ChallengeLevel.fromLevel(currentLevel.getLevel() + 1);
                String startContent = "";

                // At level NONE there is no opening sentence, so the description starts with a
                // space.
                if (currentLevel != ChallengeLevel.NONE) {
                    startContent = String.format(getString(R.string.challenge_level_up),
                            UnitFormatter.formatIntegerNoDecimals(currentLevel.getMinScore()),
                            getString(currentLevel.getStringResource()));

                    startContent = String.format(startContent, getString(currentLevel.getStringResource()));
                }

                String middleContent;
                // Below GOLD the text names the next level; at GOLD it shows the gold message;
                // above GOLD it says there are no further levels.
                if (currentLevel.getLevel() < ChallengeLevel.GOLD.getLevel()) {
                    middleContent = String.format(getString(R.string.challenge_further_levels), getString(nextLevel.getStringResource()));
                    description = startContent + " " + String.format(middleContent, getString(nextLevel.getStringResource()));
                } else if (currentLevel.getLevel() == ChallengeLevel.GOLD.getLevel()) {
                    description = startContent + " " + getString(R.string.level_up_gold);
                } else {
                    description = startContent + " " + getString(R.string.challenge_no_further_levels);
                }

                // The description is parsed as HTML, so markup in the string resources is
                // rendered.
                descriptionText.setText(Html.fromHtml(description));

                // The label follows the same toggle that onClick checks, so Share appears only
                // when clicking will share.
                centerButton.setText(FeatureToggle.SOCIAL_MEDIA.isEnabled() ? R.string.share : R.string.score_button);

                titleImage.setImageResource(currentLevel.getLevelUpResource());
                simpleBackground.setImageResource(R.drawable.mychallenges_background_explosion);

                AppSettings.INSTANCE.setInt("highest_presented_level_this_period", currentLevel.getLevel());

                break;
            }

            // The level-down case sets no description, so the layout's text stays.
            case 1: { // level down

                ChallengeLevel currentLevel = ScoreManager.getInstance().getLevel();

                titleImage.setImageResource(currentLevel.getNewPeriodLost());
                titleText.setText(R.string.bummer);

                titleImage.setBackground(null);

                centerButton.setVisibility(View.VISIBLE);
                centerButton.setText(R.string.score_button);

                simpleBackground.setImageResource(R.drawable.mychallenges_background_street);

                break;
            }

            case 3:
            case 4:
            case 5: // new period

                // The current calendar year fills the new-year messages below.
                String year = String.valueOf("" + DateUtils.getYear(System.currentTimeMillis()));

                titleImage.setImageResource(level.getNewPeriodAchieved());

                // Reaching a higher level and moving up both show the explosion on the background.
                // Staying at the previous level shows the street background and puts the no-status
                // image on the title image.
                if (ChallengeLevel.isAboveNextLevel(level)) {
                    description = String.format(getString(R.string.new_year_level_message_highest), year, StringUtils.formatThousands(ScoreManager.getInstance().getScore()));
                    bgImage = simpleBackground;
                    contentID = R.drawable.mychallenges_background_explosion;
                } else if (ChallengeLevel.isSameLevelAsPrevious(level)) {
                    description = String.format(getString(R.string.new_year_level_message_lowest), year);
                    simpleBackground.setImageResource(R.drawable.mychallenges_background_street);
                    bgImage = titleImage;
                    contentID = R.drawable.mychallenges_congratulation_nostatus;
                } else {
                    // Names the reached level and the level after it.
                    description = String.format(getString(R.string.new_year_level_message), year, getString(level.getStringResource()), getString(ChallengeLevel.fromLevel(level.getLevel() + 1).getStringResource()));
                    bgImage = simpleBackground;
                    contentID = R.drawable.mychallenges_background_explosion;
                }

                bgImage.setImageResource(contentID);

                descriptionText.setText(description);

                titleText.setText(R.string.happy_new_year);
                titleImage.setBackground(null);
                centerButton.setVisibility(View.VISIBLE);
                centerButton.setText(R.string.score_button);
                break;

            default:
                break;
        }
        // This runs for every mode, including unknown ones; onResume then overwrites the value
        // with the intent timestamp.
        AppSettings.INSTANCE.setLong("last_score_notification_shown", System.currentTimeMillis());
    }

    private void initViews() {
        titleText = findViewById(R.id.levelchange_title);
        descriptionText = findViewById(R.id.levelchange_description);
        titleImage = findViewById(R.id.levelchange_titleImage);

        centerButton = findViewById(R.id.levelchange_centerButton);

        centerButton.setOnClickListener(this);

        TextView amountText = findViewById(R.id.levelchange_score);
        simpleBackground = findViewById(R.id.levelchange_simple_bg);

        findViewById(R.id.levelchange_close).setOnClickListener(this);
        findViewById(R.id.levelchange_close_area).setOnClickListener(this);

        // initViews runs in onCreate before onResume reads the extra, so openMode is still 0 here
        // and the check is always scheduled on first creation.
        updateButtonEnabled();
    }

    private void updateButtonEnabled() {
        if (openMode == 0) {
            // Posted with a 100 ms delay; only level-up mode changes the enabled state, and in
            // other modes the button keeps its inflated state.
            runOnUiThread(() -> new Handler().postDelayed(() -> {
                // True unless a connected car is moving, as for the other share buttons.
                boolean shareAvailable = SocialMediaUtil.isShareUnavailable();
                centerButton.setEnabled(openMode != 0 || shareAvailable);
            }, 100));
        }
    }


    //--------------------------------------------------------------------------------------------
    // CarDataListener

    @Override
    public void onCarLoaded(CarData cdata) {
        // Loading a car and failing to load one both re-run the same enabled check.
        updateButtonEnabled();
    }

    @Override
    public void onCarLoadFailed(CarData cdata) {
        updateButtonEnabled();
    }


    //--------------------------------------------------------------------------------------------
    // onClick

    @Override
    public void onClick(View view) {
        // The close icon and the area around it both just finish the activity.
        if (R.id.levelchange_close == view.getId() || R.id.levelchange_close_area == view.getId()) {
            finish();
        } else {
            // If storage permission is denied, the callback does nothing and no other screen
            // opens.
            if (openMode == 0 && FeatureToggle.SOCIAL_MEDIA.isEnabled()) {
                PermissionChecker.request(this, PermissionChecker.PermissionType.WRITE_EXTERNAL, new BaseCallback() {
                    @Override
                    public void onGranted() {
                        saveCurrentStatus();
                    }
                });
            } else {
                openScoreScreen();
            }
        }
    }

    //--------------------------------------------------------------------------------------------
    // Activity lifecycle


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides in from the bottom; finish uses the matching slide-out, so both exits animate the
        // same way.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.do_nothing);
        setContentView(R.layout.activity_level_change_dialog);

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with addProcessingListener in onResume, so car events arrive only while the
        // activity is in the foreground.
        SignalManager.getInstance().removeProcessingListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_bottom_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        SignalManager.getInstance().addProcessingListener(this);
        // The extras are read on every resume, so the content is rebuilt each time; when the level
        // extra is -1 or missing, level keeps its earlier value.
        openMode = getIntent().getIntExtra("OpenMode", 0);
        int levelID = getIntent().getIntExtra("level", -1);
        if (levelID != -1) {
            level = ChallengeLevel.fromLevel(levelID);
        }

        bindLevelContent();
        // Replaces the time that bindLevelContent just stored with the intent's timestamp_when, or
        // with the current time when that extra is missing.
        AppSettings.INSTANCE.setLong("last_score_notification_shown", getIntent().getLongExtra("timestamp_when", System.currentTimeMillis()));
    }
}

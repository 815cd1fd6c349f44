/*
 * Shows a single challenge, or a points-gain notice, in a dialog fragment whose content and
 * buttons depend on the open mode stored in its arguments. The factory methods put the challenge
 * id, open mode, display mode and points into the argument bundle. onCreate reads them back and
 * looks the challenge up through ChallengeManager, and onCreateView inflates the layout and caches
 * its views. Each onResume registers with SignalManager and rebinds the views through
 * updateForOpenMode. Modes 1, 2 and 4 go to bindChallenge, which picks texts, icons and button
 * handlers from the challenge's ended, enabled, ongoing and active state, while mode 3 builds a
 * points screen from the points argument alone. The listener fields act on ChallengeManager,
 * navigation or activities and mostly close the dialog afterwards.
 */
package de.daldazo.avacar.ui.challenges;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cz.skodaauto.connectlite.R;

import app.core.PermissionChecker;
import app.core.Challenge;
import app.core.ChallengeCategory;
import app.core.ChallengeLevel;
import app.core.ChallengeManager;
import app.core.CarProfileManager;
import app.core.ConfirmDialog;
import app.core.DateUtils;
import app.core.FeatureToggle;
import app.core.AppLogger;
import app.core.PermissionChecker;
import app.core.ScoreManager;
import app.core.SignalManager;
import app.core.SocialMediaUtil;
import app.core.TripRouteMapper;
import app.core.VehicleDao;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.GlobalActions.ActionGlobalTrophyWallViewpager;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.data_processing.CarDataListener;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.challenges.gameprofile.FragmentCallback;
import de.daldazo.avacar.ui.challenges.gameprofile.ScoreTrophyActivity;
import de.daldazo.avacar.ui.challenges.gameprofile.ScoreUpdateListener;
import de.daldazo.avacar.ui.home.HomeScreenFragmentDirections;
import de.daldazo.avacar.ui.language.DialogQueueActivity;
import de.daldazo.avacar.ui.trophy.TrophyWallSection;
import de.daldazo.avacar.ui.views.CategorySplitCircleView;
import de.daldazo.avacar.ui.views.VWRoundedImageView;
import de.daldazo.weconnect.ui.MainActivityProvider;

import java.util.Random;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

/**
 * Receives clicks from its own close views through onClick, and car-load events through
 * CarDataListener while resumed; onPause removes that registration.
 */
public class ChallengeSimpleDialog extends DialogFragment implements View.OnClickListener, CarDataListener {
    /**
     * Static, so its value applies to every instance; show() returns without showing anything
     * while it is false.
     */
    private static boolean canShow = true;
    /**
     * Title strings for ended challenges; bindChallenge picks one at random each time such a
     * challenge is bound in mode 2.
     */
    private int[] wishStringIds = new int[]{R.string.wish_beautiful, R.string.wish_class, R.string.wish_good, R.string.wish_perfect, R.string.wish_super, R.string.wish_great};
    private Random random = new Random();
    View rootView;
    private Button centerButton;
    private Button leftButton;
    private Button rightButton;
    private ChallengeProgressView progressView;
    /**
     * When set, the close views call onScoreUpdated on it instead of dismissing the dialog here.
     */
    private ScoreUpdateListener listener;
    /**
     * Called back through onFragmentReady at the end of onCreateView, so it has to be set before
     * the view is created to be called at all.
     */
    private FragmentCallback progressListener;
    private Challenge challenge;
    /**
     * Points taken from the arguments, 0 if the key is absent; they drive the mode 3 screen, and
     * every factory except newInstanceFull and newInstanceWithDisplayMode passes -1.
     */
    private int points;
    /**
     * Modes 1, 2 and 4 bind the challenge and 3 shows a points notice; it defaults to 1 when
     * missing, and only modes 2 and 4 update the share button.
     */
    private int openMode;
    /**
     * Only 0 makes the window background transparent in onCreateView; newCompletionDialog passes
     * 1.
     */
    private int displayMode;
    private TextView titleView;
    private TextView descriptionView;
    private CategorySplitCircleView titleBackground;
    private ImageView titleImage;
    private TextView scoreView;
    View iconLayout;
    View closeButton;
    View closeArea;
    View profileInfoView;
    View myVolkswagenCircleLayout;
    VWRoundedImageView profilePhoto;
    TextView vehicleView;
    TextView completionTimeView;

    /**
     * Whichever button bindChallenge wired to sharing; updateShareState toggles it, and it stays
     * null when no share button was set up.
     */
    private Button enableButton;

    /**
     * Acts only on a locked challenge. If ChallengeManager does not unlock it, an
     * insufficient-points notice appears and the dialog stays open; otherwise the dialog closes.
     */
    private View.OnClickListener unlockClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (!challenge.isEnabled()) {
                if (!ChallengeManager.getInstance().unlockChallenge(challenge)) {
                    new ConfirmDialog(getActivity())
                        .setTitle(R.string.challenge_popup_title_unlock_single)
                        .setMessage(R.string.challenge_unlock_popup_message_insufficient_points_single)
                        .setPositiveButton(R.string.OK, null)
                        .show();
                } else {
                    ChallengeSimpleDialog.this.dismiss();
                }
            }
        }
    };

    /**
     * Bound to the pause-labelled button of an ongoing challenge; it passes the challenge to
     * ChallengeManager.startChallenge and closes.
     */
    private View.OnClickListener pauseClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            ChallengeManager.getInstance().startChallenge(challenge);
            ChallengeSimpleDialog.this.dismiss();
        }
    };

    /**
     * Bound only for ongoing exploration challenges: opens the challenge's coordinates, labelled
     * with its name, through TripRouteMapper, then closes.
     */
    private View.OnClickListener navigateClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            TripRouteMapper.openGeoPoint(ChallengeSimpleDialog.this.challenge.getNameText(), ChallengeSimpleDialog.this.challenge.getLatitude(), ChallengeSimpleDialog.this.challenge.getLongitude(), ChallengeSimpleDialog.this.getActivity());
            ChallengeSimpleDialog.this.dismiss();
        }
    };

    /**
     * When activation fails, ChallengeManager's last error is shown as a toast and the dialog
     * stays open so the user can try again; on success it closes.
     */
    private View.OnClickListener startClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (!ChallengeManager.getInstance().tryActivateChallenge(ChallengeSimpleDialog.this.challenge)) {
                Toast.makeText(ChallengeSimpleDialog.this.getActivity(), ChallengeManager.getInstance().getLastError(), Toast.LENGTH_SHORT).show();
                return;
            }
            ChallengeSimpleDialog.this.dismiss();
        }
    };

    /**
     * Zero hides the score; a positive value uses the gained-points format and a negative one the
     * lost-points format. For example, 25 fills the gained string with "25" and -10 fills the lost
     * string with "-10", sign included, since String.valueOf is used.
     */
    private void updateScore(int points) {
        if (points == 0) {
            this.scoreView.setVisibility(View.GONE);
        } else {
            scoreView.setText(points > 0 ? String.format(getString(R.string.gained_points), String.valueOf(points)) : String.format(getString(R.string.lost_points), String.valueOf(points)));
        }

        // The text colour follows the challenge's category, or black on legacy builds; it is left
        // alone without a challenge, as in mode 3 with no id.
        if (challenge != null) {
            int colorResId = AvaCarApp.isLegacyBuild() ? R.color.black_000 : challenge.getType().getColorId();
            scoreView.setTextColor(getResources().getColor(colorResId));
        }
    }

    /**
     * With the redesign toggle on, it navigates to the trophy wall at the level section and
     * closes; otherwise it starts ScoreTrophyActivity with CLEAR_TOP and leaves the dialog open.
     */
    private View.OnClickListener scoreClickListener = v -> {
        if (FeatureToggle.REDESIGN.isEnabled()) {
            NavController navController = Navigation.findNavController(getActivity(), R.id.main_bottom_nav_host_fragment);
            // Skips navigating when the trophy wall is already the current destination, so the
            // same destination is not navigated to again.
            if (navController.getCurrentDestination().getId() != R.id.trophy_wall_viewpager) {
                ActionGlobalTrophyWallViewpager action = HomeScreenFragmentDirections.toSettingsAction();
                action.setInitialSection(TrophyWallSection.LEVEL);
                navController.navigate(action);
            }
            dismiss();
        } else {
            Intent intent = new Intent(getActivity(), ScoreTrophyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    };

    /**
     * Works like scoreClickListener but opens the trophies section and navigates without checking
     * the current destination; the older path passes START_FRAGMENT 1 to ScoreTrophyActivity.
     */
    private View.OnClickListener trophyClickListener = v -> {
        if (FeatureToggle.REDESIGN.isEnabled()) {
            ActionGlobalTrophyWallViewpager action = HomeScreenFragmentDirections.toSettingsAction();
            action.setInitialSection(TrophyWallSection.TROPHIES);
            Navigation.findNavController(getActivity(), R.id.main_bottom_nav_host_fragment)
                    .navigate(action);
            dismiss();
        } else {
            Intent intent = new Intent(getActivity(), ScoreTrophyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("START_FRAGMENT", 1);
            startActivity(intent);
        }
    };

    /**
     * Requests the write-external permission first; the result is handed to a ForwardingCallback
     * built with this dialog.
     */
    private View.OnClickListener shareClickListener = v -> PermissionChecker.requestPermission(ChallengeSimpleDialog.this.getActivity(), PermissionChecker.PermissionType.WRITE_EXTERNAL, new ForwardingCallback(ChallengeSimpleDialog.this));

    /**
     * Restarts the main activity class from MainActivityProvider with START_CHALLENGES_MASK set,
     * CLEAR_TASK and no animation, then closes the dialog.
     */
    private View.OnClickListener challengeButtonListener = v -> {
        Intent intent = new Intent(getActivity(), MainActivityProvider.getActivityClass());
        intent.putExtra("START_CHALLENGES_MASK", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        ChallengeSimpleDialog.this.dismiss();
    };

    /**
     * Only modes 2 and 4 have a share button. The work goes through runOnUiThread, so it can be
     * called from the car-load callbacks, and the Handler created there posts it 100 ms later.
     * Because the fragment may be gone by then, isAdded is checked again before the button is
     * touched.
     */
    private void updateShareState() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (openMode == 2 || openMode == 4) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> new Handler().postDelayed(() -> {
                if (!isAdded()) {
                    return;
                }
                boolean shareAvailable = SocialMediaUtil.isShareUnavailable();
                if (enableButton != null) {
                    enableButton.setEnabled(shareAvailable);
                }
            }, 100));
        }
    }

    /**
     * Every factory ends here. The keys written must match those read in onCreate, and the bundle
     * survives fragment re-creation, while the listener fields set by the setters do not.
     */
    public static ChallengeSimpleDialog newInstanceFull(long challengeId, int openMode, int displayMode, int points) {
        ChallengeSimpleDialog instance = new ChallengeSimpleDialog();
        Bundle args = new Bundle();
        args.putLong("challenge_Id", challengeId);
        args.putInt("OpenMode", openMode);
        args.putInt("points", points);
        args.putInt("displayMode", displayMode);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Builds a completion dialog: open mode 4, display mode 1 so the window background is not
     * cleared, and points -1.
     */
    public static ChallengeSimpleDialog newCompletionDialog(long challengeId) {
        return ChallengeSimpleDialog.newInstanceFull(challengeId, 4, 1, -1);
    }

    /**
     * Builds a plain challenge dialog in open mode 1.
     */
    public static ChallengeSimpleDialog newInstance(long challengeId) {
        return ChallengeSimpleDialog.newInstanceWithMode(challengeId, 1);
    }

    /**
     * Display mode 0 and points -1. Points only matter in mode 3, where -1 skips the gain styling
     * and shows the lost-points text.
     */
    public static ChallengeSimpleDialog newInstanceWithMode(long challengeId, int openMode) {
        return ChallengeSimpleDialog.newInstanceFull(challengeId, openMode, 0, -1);
    }

    /**
     * Same as newInstanceWithMode, but with points from the caller, which mode 3 displays.
     */
    public static ChallengeSimpleDialog newInstanceWithDisplayMode(long challengeId, int openMode, int points) {
        return ChallengeSimpleDialog.newInstanceFull(challengeId, openMode, 0, points);
    }

    /**
     * Returns at once when the id was missing or no challenge was found. It then sets up the
     * progress view and splits into ended challenges (texts by open mode, earned points, hiding
     * and notification bookkeeping) and not-ended ones (offered points, then buttons by enabled,
     * ongoing, active and country state). Two branches return early after invalidating the
     * progress view, which skips the final centerButton handling.
     */
    private void bindChallenge() {
        if (challenge == null) {
            return;
        }

        progressView.setChallenge(challenge);

        // Ended challenges take their icon from ChallengeManager; the others get a card or a plain
        // tour drawable, chosen by the redesign toggle and the challenge's availability.
        if (challenge.isEnded()) {
            progressView.setChallengeIcon(ChallengeManager.getInstance().getChallengeIcon(challenge));

        } else {
            if (FeatureToggle.REDESIGN.isEnabled()) {
                progressView.setViewState(1);
                progressView.setChallengeIcon(!challenge.isAvailable() ? R.drawable.mychallenges_tour_open_card : R.drawable.mychallenges_tour_blocked_card);
            } else {
                progressView.setChallengeIcon(!challenge.isAvailable() ? R.drawable.mychallenges_tour_open : R.drawable.mychallenges_tour_blocked);
            }
        }

        progressView.setVisibility(View.VISIBLE);
        profileInfoView.setVisibility(View.GONE);

        // On standard builds, unfinished challenges get a percentage border and the completion
        // dialog hides the percent banner.
        if (AvaCarApp.isStandardBuild()) {
            if (!challenge.isEnded()) {
                progressView.setHasPercentageBorder(true);
            }

            if (openMode == 4) {
                progressView.setShowPercentBanner(false);
            }
        }

        // The condition means "anything but an ended challenge in mode 2". Those cases get a 150
        // dp icon area, for example 300 px at density 2.0, while the mode 2 completion keeps the
        // layout's height.
        if (openMode != 2 || (openMode == 2 && !challenge.isEnded())) {
            iconLayout.getLayoutParams().height = (int) (150.0f * getResources().getDisplayMetrics().density);
        }

        if (challenge.isEnded()) {
            // random.nextInt() can be negative, so the remainder is made non-negative before
            // indexing; for example, -13 % 6 is -1, which gives index 1.
            int resId = wishStringIds[Math.abs(random.nextInt() % wishStringIds.length)];
            if (openMode == 2) {
                titleView.setText(resId);
                descriptionView.setText(Html.fromHtml(challenge.getFullDescription()));
                // Cancels notification id challenge id + 100, so this offset has to match the id
                // used when that notification is posted; the cast keeps only the long's low 32
                // bits.
                AvaCarNotifier.getInstance().cancelNotification((int) challenge.getId() + 100);

                if (!AvaCarApp.isStandardBuild()) {
                    rootView.findViewById(R.id.firework_blue).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.firework_color).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.firework_red).setVisibility(View.VISIBLE);
                }

                // With social media on, left opens the trophies and right shares, and the right
                // button becomes enableButton; otherwise only the centre score button remains and
                // the bottom row is hidden.
                if (FeatureToggle.SOCIAL_MEDIA.isEnabled()) {
                    leftButton.setText(R.string.trophy_wall);
                    leftButton.setOnClickListener(trophyClickListener);
                    leftButton.setVisibility(View.VISIBLE);
                    rightButton.setText(R.string.share);
                    rightButton.setOnClickListener(shareClickListener);
                    rightButton.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.challenge_simple_dialog_bottomButtons).setVisibility(View.VISIBLE);
                    enableButton = rightButton;
                } else {
                    centerButton.setText(R.string.score_button);
                    centerButton.setOnClickListener(scoreClickListener);
                    centerButton.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.challenge_simple_dialog_bottomButtons).setVisibility(View.GONE);
                }
                // Group challenges replace the text with the finish message formatted with the
                // challenge name, move the trophy action to the centre button and hide the profile
                // area while keeping its space.
                if (challenge.isGroup()) {
                    centerButton.setText(R.string.trophy_wall);
                    centerButton.setOnClickListener(trophyClickListener);
                    String teamMessage = "" + getString(R.string.challenge_finish_message);
                    teamMessage = String.format(teamMessage, challenge.getNameText());
                    descriptionView.setText(Html.fromHtml(teamMessage));
                    profileInfoView.setVisibility(View.INVISIBLE);
                }
            } else if (openMode == 1) {
                titleView.setText(challenge.getNameText());
                descriptionView.setText(Html.fromHtml(challenge.getFullDescription()));

            } else if (openMode == 4) {
                titleView.setText(challenge.getNameText());
                descriptionView.setText(Html.fromHtml(challenge.buildDescription(false)));
                // Fixed at seven lines; the scrolling movement method set in initViews lets longer
                // descriptions scroll inside them.
                descriptionView.setLines(7);

                // Uses the car stored under the challenge's vehicle id, and falls back to the
                // currently selected car when no such vehicle is found.
                CarData car = VehicleDao.getVehicleDao().getVehicleById(challenge.getVehicleId());
                if (car == null) {
                    car = CarProfileManager.getInstance().getSelectedCar();
                }

                // Shows the vehicle name, the formatted end time and the car picture, or a
                // placeholder with a border when the car has no image.
                profileInfoView.setVisibility(View.VISIBLE);

                myVolkswagenCircleLayout.setVisibility(View.GONE);

                profilePhoto.setVisibility(View.VISIBLE);
                vehicleView.setText(car.getDisplayNameOrDefault());
                completionTimeView.setText(DateUtils.formatDateLong(challenge.getEndTime()));
                if (car.getImage() != null) {
                    profilePhoto.setImageBitmap(car.getImage());
                    profilePhoto.setBorder(false);
                } else {
                    profilePhoto.setImageResource(R.drawable.myvolkswagen_placeholder);
                    profilePhoto.setBorder(true);
                }

                // In this mode the centre button is the share button; without social media, it and
                // the horizontal divider are hidden.
                if (FeatureToggle.SOCIAL_MEDIA.isEnabled()) {
                    centerButton.setVisibility(View.VISIBLE);
                    centerButton.setText(R.string.share);
                    centerButton.setOnClickListener(shareClickListener);
                    enableButton = centerButton;
                } else {
                    rootView.findViewById(R.id.button_divider_horizontal).setVisibility(View.INVISIBLE);
                    centerButton.setVisibility(View.GONE);
                }
                rootView.findViewById(R.id.challenge_simple_dialog_bottomButtons).setVisibility(View.GONE);
                // Group challenges hide the share button and the profile info while keeping their
                // space, and show the finish message instead.
                if (challenge.isGroup()) {
                    centerButton.setVisibility(View.INVISIBLE);
                    String teamMessage = "" + getString(R.string.challenge_finish_message);
                    teamMessage = String.format(teamMessage, challenge.getNameText());
                    descriptionView.setText(Html.fromHtml(teamMessage));
                    profileInfoView.setVisibility(View.INVISIBLE);
                }
            }
            // Shared by every mode for ended challenges: show the earned points, hide the
            // challenge in ChallengeManager, and move the stored last-score-notification time
            // forward to the end time but never back. For example, a stored 500 and an end time of
            // 400 keeps 500.
            updateScore(challenge.getEarnedPoints());
            ChallengeManager.getInstance().hideChallenge(challenge.getId());
            progressView.invalidate();
            AppSettings.INSTANCE.setLong("last_score_notification_shown",
                    Math.max(challenge.getEndTime(), AppSettings.INSTANCE.getLong("last_score_notification_shown")));
        } else {
            // Not-ended challenges show the points on offer instead of earned ones.
            titleView.setText(challenge.getNameText());
            updateScore(challenge.getPoints());

            if (challenge.isEnabled()) {
                // An ongoing challenge gets a single centre action: navigation for exploration
                // challenges, otherwise pause, which also puts the pause message in front of the
                // text.
                if (challenge.isOngoing()) {
                    String html;

                    if (challenge.getType() == ChallengeCategory.EXPLORATION) {
                        centerButton.setText(R.string.start_navigation);
                        centerButton.setOnClickListener(navigateClickListener);
                        html = "";

                    } else {
                        html = getString(R.string.challenge_pause_message) + "<br>";
                        centerButton.setText(R.string.challenge_button_pause);
                        centerButton.setOnClickListener(pauseClickListener);
                    }

                    // Without a checkpoint key, the HTML summary is shown after the optional pause
                    // prefix; with a key, a plain formatted checkpoint text replaces both.
                    if (challenge.getCheckpointKey() == null) {
                        descriptionView.setText(Html.fromHtml(html + challenge.getSummaryHtml()));

                    } else {
                        descriptionView.setText(String.format(getString(R.string.challenge_checkpoint_dt_placeholder),
                                challenge.lookupString(getContext(), challenge.getAltitudeTemplate())));
                    }
                    rootView.findViewById(R.id.challenge_simple_dialog_bottomButtons).setVisibility(View.GONE);
                } else if (challenge.isActive()) {
                    String startMessage = challenge.getStartMessage();
                    descriptionView.setText(Html.fromHtml(startMessage));
                    rootView.findViewById(R.id.challenge_simple_dialog_bottomButtons).setVisibility(View.GONE);
                    centerButton.setText(R.string.challenge_button_continue);
                    centerButton.setOnClickListener(startClickListener);
                } else if (!challenge.isEnabled()) {
                    // Enabled state is read again here; a disabled challenge gets the unlock prompt
                    String unlockText = "<br><br><b>" + String.format(getString(R.string.challenge_unlock_popup_message_unlock_for_points), "" + (challenge.getPoints() / 4)) + "</b>";
                    descriptionView.setText(Html.fromHtml(challenge.getStartMessage() + "" + unlockText));
                    rightButton.setText(R.string.challenge_button_unlock);
                    rightButton.setOnClickListener(unlockClickListener);
                    leftButton.setText(R.string.score_button);
                    leftButton.setOnClickListener(scoreClickListener);
                    centerButton.setVisibility(View.GONE);
                    progressView.invalidate();
                    return;
                } else {
                    // Enabled, not ongoing and not active: if the challenge matches the chosen
                    // country, start and score go on the right and left buttons; otherwise a
                    // centre start button is shown and the bottom row is hidden.
                    descriptionView.setText(Html.fromHtml(challenge.getStartMessage()));
                    if (challenge.matchesCountry(AvaCarApp.getChosenCountry())) {
                        rightButton.setText(R.string.start_button);
                        rightButton.setOnClickListener(startClickListener);
                        leftButton.setText(R.string.score_button);
                        leftButton.setOnClickListener(scoreClickListener);
                        centerButton.setVisibility(View.GONE);
                        progressView.invalidate();
                        return;
                    } else {
                        rootView.findViewById(R.id.challenge_simple_dialog_bottomButtons).setVisibility(View.GONE);
                        centerButton.setText(R.string.start_button);
                        centerButton.setOnClickListener(startClickListener);
                    }
                }
                // Reached by the ongoing, active and other-country cases, which all wire the
                // centre button.
                centerButton.setVisibility(View.VISIBLE);
            } else {
                // A locked challenge costs a quarter of its points to unlock, rounded down by
                // integer division; for example, 150 gives 37. If paying that would move the score
                // into a different ChallengeLevel, the old and new level names are added to the
                // text.
                String messageHtml;
                if (challenge.getCheckpointKey() == null) {
                    messageHtml = challenge.getStartMessage();
                } else {
                    messageHtml = String.format(getString(R.string.challenge_checkpoint_dt_placeholder),
                            challenge.lookupString(getContext(), challenge.getAltitudeTemplate()));
                }
                String additionalText = "<br><br><b>" + String.format(getString(R.string.challenge_unlock_popup_message_unlock_for_points), "" + (challenge.getPoints() / 4)) + "</b>";
                ChallengeLevel levelBefore = ScoreManager.getInstance().getLevel();
                ChallengeLevel levelAfter = ChallengeLevel.fromScore(ScoreManager.getInstance().getScore() - (challenge.getPoints() / 4));
                if (levelBefore != levelAfter) {
                    String levelText = String.format(getString(R.string.challenge_unlock_popup_message_unlock_by_status_change), getString(levelBefore.getStringResource()), getString(levelAfter.getStringResource()));
                    additionalText = additionalText + "<br><b>" + levelText + "</b>";
                }
                descriptionView.setText(Html.fromHtml(messageHtml + "" + additionalText));
                rightButton.setText(R.string.challenge_button_unlock);
                rightButton.setOnClickListener(unlockClickListener);
                leftButton.setText(R.string.score_button);
                leftButton.setOnClickListener(scoreClickListener);
                centerButton.setVisibility(View.GONE);
            }
        }

        progressView.invalidate();
    }

    /**
     * Runs on every resume, so the views are rebound each time the dialog comes back. Open modes
     * outside 1 to 4 leave the layout as inflated but still reach updateShareState.
     */
    private void updateForOpenMode() {
        if (openMode == 1 || openMode == 2) {
            bindChallenge();
        } else if (openMode == 3) {
            // The gain styling applies only to positive points. With zero or negative points the
            // layout defaults stay, and updateScore then hides zero or shows the lost-points text.
            if (points > 0) {
                titleBackground.initPaints(getResources().getColor(R.color.vwChallenge_category_environment), getResources().getColor(R.color.vwChallenge_category_environment));
                titleView.setText(R.string.challenge_congratulation_points_gain);
                scoreView.setTextColor(getResources().getColor(R.color.vwChallenge_category_environment));
                titleImage.setImageResource(R.drawable.trigger);
                descriptionView.setText(Html.fromHtml(getString(R.string.challenge_gain_point_message, points)));
            }
            // Mode 3 swaps the progress view for a scaled title image on an inner-circle
            // background, with buttons for the challenge list and the score.
            titleImage.setScaleX(0.8f);
            titleImage.setScaleY(0.8f);
            updateScore(points);

            rightButton.setText(R.string.challenge_button_text);
            rightButton.setOnClickListener(challengeButtonListener);
            leftButton.setText(R.string.score_button);
            leftButton.setOnClickListener(scoreClickListener);

            titleImage.setBackground(null);
            titleImage.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            titleBackground.setInnerCircle(true);
            titleBackground.setVisibility(View.VISIBLE);
        } else if (openMode == 4) {
            bindChallenge();
        }
        updateShareState();
    }

    /**
     * Must run after rootView is inflated and before any binding, because every later method uses
     * these cached views. The close button and the area around it both go to onClick.
     */
    private void initViews() {
        titleView = (TextView) this.rootView.findViewById(R.id.challenge_simple_dialog_title);
        descriptionView = (TextView) this.rootView.findViewById(R.id.challenge_simple_dialog_description);
        descriptionView.setMovementMethod(new ScrollingMovementMethod());
        iconLayout = this.rootView.findViewById(R.id.main_icon_layout);
        centerButton = (Button) this.rootView.findViewById(R.id.challenge_simple_dialog_centerButton);
        leftButton = (Button) this.rootView.findViewById(R.id.challenge_simple_dialog_btn_left);
        rightButton = (Button) this.rootView.findViewById(R.id.challenge_simple_dialog_btn_right);
        scoreView = (TextView) this.rootView.findViewById(R.id.challenge_simple_dialog_score);
        progressView = (ChallengeProgressView) this.rootView.findViewById(R.id.challenge_simple_dialog_progressView);
        titleBackground = (CategorySplitCircleView) this.rootView.findViewById(R.id.challenge_simple_dialog_titleImage_background);
        titleImage = (ImageView) this.rootView.findViewById(R.id.challenge_simple_dialog_titleImage);
        profileInfoView = this.rootView.findViewById(R.id.profile_info);
        profilePhoto = (VWRoundedImageView) this.rootView.findViewById(R.id.my_volkswagen_photo);
        vehicleView = (TextView) this.rootView.findViewById(R.id.challenge_completion_vehicle);
        completionTimeView = (TextView) this.rootView.findViewById(R.id.challenge_completion_time);
        myVolkswagenCircleLayout = this.rootView.findViewById(R.id.myVolkswagenCircleLayout);
        TextView circleText = (TextView) this.rootView.findViewById(R.id.myVolkswagenCircleText);

        closeButton = this.rootView.findViewById(R.id.challenge_simple_dialog_close);
        closeButton.setOnClickListener(this);
        closeArea = this.rootView.findViewById(R.id.challenge_simple_dialog_close_area);
        closeArea.setOnClickListener(this);
    }

    /**
     * Builds a share image for this challenge through SocialMediaUtil. Any exception, including
     * one from a missing challenge, is logged and not rethrown or shown.
     */
    public void shareChallenge() {
        try {
            SocialMediaUtil.generateShareImage(getContext(), SocialMediaUtil.ShareType.CHALLENGE, challenge.getId());
        } catch (Exception e) {
            AppLogger.logError(new String("Share"), e.getMessage());
            AppLogger.logException(e);
        }
    }

    /**
     * A successful load and a failed one both rerun updateShareState, so the share button follows
     * the latest state either way.
     */
    @Override
    public void onCarLoaded(CarData vehicle) {
        updateShareState();
    }

    public void setListener(ScoreUpdateListener listener) {
        this.listener = listener;
    }

    public void setProgressListener(FragmentCallback progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Guarded by isAdded, so click handlers and delayed callbacks can call it after the fragment
     * is gone without using the fragment manager of a detached fragment.
     */
    @Override
    public void dismiss() {
        if (isAdded()) {
            super.dismiss();
        }
    }

    @Override
    public void onCarLoadFailed(CarData e) {
        updateShareState();
    }

    /**
     * Handles both close views. With a score listener set, only the listener is told; without one,
     * the dialog closes and ScoreManager shows any pending dialogs on the activity.
     */
    @Override
    public void onClick(View v) {
        if (R.id.challenge_simple_dialog_close == v.getId() || R.id.challenge_simple_dialog_close_area == v.getId()) {
            if (this.listener != null) {
                this.listener.onScoreUpdated();
            } else {
                dismiss();
                ScoreManager.getInstance().showPendingDialogs(getActivity());
            }
        }
    }

    /**
     * Needs the arguments set by a factory, because getArguments() is used without a null check.
     * An id of -1 leaves challenge null, which bindChallenge tolerates, and legacy builds get a
     * no-title style here.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        points = getArguments().getInt("points", 0);
        long challengeId = getArguments().getLong("challenge_Id", -1);
        if (challengeId != -1) {
            challenge = ChallengeManager.getInstance().findChallenge(challengeId);
        }
        openMode = getArguments().getInt("OpenMode", 1);
        displayMode = getArguments().getInt("displayMode", 0);
        if (AvaCarApp.isLegacyBuild()) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ChallengeSimpleDialogStyle);
        }
    }

    /**
     * Inflates without a parent. Only display mode 0 clears the window background.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.challengesimple_dialog, null);

        if (displayMode == 0) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!AvaCarApp.isLegacyBuild() && (openMode == 1 || openMode == 2)) {
            // The no-title feature must be requested before the dialog content
            // is set, which is why it is done here and not in onResume.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        initViews();

        // Called after initViews, so the listener receives a fragment whose views already exist.
        if (progressListener != null) {
            progressListener.onFragmentReady(this);
        }

        return rootView;
    }

    /**
     * When the host is a DialogQueueActivity, each detach moves its queue on to the next dialog.
     */
    public void onDetach() {
        super.onDetach();
        Activity activity = getActivity();
        if (activity instanceof DialogQueueActivity) {
            ((DialogQueueActivity) activity).showNextDialog();
        }
    }

    /**
     * Stops car-load callbacks while paused; onResume adds the listener back.
     */
    public void onPause() {
        super.onPause();
        SignalManager.getInstance().removeProcessingListener(this);
    }

    /**
     * Registers before rebinding, so a car event arriving after this point also refreshes the
     * share state.
     */
    public void onResume() {
        super.onResume();
        SignalManager.getInstance().addProcessingListener(this);
        updateForOpenMode();
    }

    /**
     * Showing is skipped entirely while the static canShow flag is false.
     */
    public void show(FragmentManager manager, String tag) {
        if (canShow) {
            super.show(manager, tag);
        }
    }
}

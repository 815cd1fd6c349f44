/*
 * Shows the challenges of one country, named by the "countrycode" intent extra, and lets the user
 * spend score points to unlock them all. onCreate fills the header views and checks whether the
 * device's best location lies in that country. It must look up the pager fragment before calling
 * refreshChallenges, which filters the country's challenges and hands them, with the country, to
 * that fragment. The activity registers with the challenge manager, every listener callback runs
 * redraw to refilter and rebuild the pager, and onDestroy unregisters it. The unlock listener
 * prices the unlock from the same filtered list.
 */
package de.daldazo.avacar.ui.challenges;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.views.FlagView;

import java.util.ArrayList;
import java.util.List;

import app.core.Challenge;
import app.core.ChallengeLevel;
import app.core.ChallengeListener;
import app.core.ChallengeManager;
import app.core.ChallengeTracker;
import app.core.ConfirmDialog;
import app.core.StringUtils;
import app.core.LocationUtils;
import app.core.AppLogger;
import app.core.ConnectivityUtils;
import app.core.NetworkUtils;
import app.core.ScoreManager;

public class ForeignChallengesActivity extends BaseVehicleActivity implements ChallengeListener {
    private static final String TAG = ForeignChallengesActivity.class.getSimpleName();

    private ForeignChallengesFragment challengeFragment;
    /**
     * Filtered list from the latest refreshChallenges run; the unlock listener sums its points.
     */
    private List<Challenge> challenges;
    private Country country;
    /**
     * Overwritten in onCreate from the device location, so the initial true only holds before
     * then.
     */
    boolean isHomeCountry = true;

    /**
     * Get the resource id of the Country header image.
     */
    private int getCountryDrawableId(String countryCode) {
        // A code "de" gives the name mychallenges_country_de; getIdentifier returns 0 when no such
        // drawable exists, which onCreate checks before using the id.
        String name = "mychallenges_country_" + countryCode;
        Resources resources = AvaCarApp.getInstance().getResources();
        return resources.getIdentifier(name, "drawable",
                AvaCarApp.getInstance().getPackageName());
    }

    /**
     * Find a number in the text that is not part of a longer number, or else its first occurrence.
     */
    public static int indexOfNumber(String text, String n) {
        // Walks every occurrence of n from left to right and returns the first one with no digit
        // directly before or after it. For text "150 or 5 SCORE" and n "5", the match at 1 lies
        // inside 150 and is skipped, and the one at 7 is returned. With no free-standing match it
        // falls back to the first occurrence, which is -1 when n does not occur at all.
        int first = text.indexOf(n);
        for (int i = first; i >= 0; i = text.indexOf(n, i + 1)) {
            int after = i + n.length();
            if ((i == 0 || !Character.isDigit(text.charAt(i - 1)))
                    && (after >= text.length() || !Character.isDigit(text.charAt(after)))) {
                return i;
            }
        }
        return first;
    }

    /**
     * Highlight the numbers in a string, each together with the following score label.
     *
     * @param baseText the HTML text to highlight in
     * @param numbers  the values to highlight
     * @return the highlighted text
     */
    private SpannableStringBuilder buildHighlightedText(String baseText, Object... numbers) {
        int color = getResources().getColor(R.color.primaryColor);

        Spanned orText = Html.fromHtml(baseText);
        // Offsets are searched in the plain text of the parsed HTML, which is the same character
        // sequence the builder wraps, so positions found in og apply to ssb.
        String og = orText.toString();
        String score = getString(R.string.score).toUpperCase();

        SpannableStringBuilder ssb = new SpannableStringBuilder(orText);
        for (Object nr : numbers) {
            String n = String.valueOf(nr);
            // Takes the first occurrence that is not part of a longer number, so 5 does not match
            // inside 150.
            int start = indexOfNumber(og, n);
            // The span covers the number, one separating character and the upper-cased score
            // label. With a label of SCORE and og "Now 120 SCORE", n "120" gives start 4 and end 3
            // + 4 + 1 + 5 = 13, the full length.
            int end = n.length() + start + 1 + score.length();

            // Clamps the span when the label would run past the end of the text, for example when
            // the number is the last word.
            if (end >= og.length()) {
                end = og.length();
            }
            ssb.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Refresh challenges
     */
    private void refreshChallenges() {
        AppLogger.log(TAG, "  --- SETUP CHALLENGES FOR " + country.getIsoCode().toUpperCase() + " ---");
        // Replaces the field with the manager's list for the country. The loop below collects
        // every GPS-enabled challenge and every group, and those are then removed, so only the
        // rest reach the pager.
        challenges = ChallengeManager.getInstance().getChallengesForCountry(country);

        List<Challenge> filteredChallenges = new ArrayList<>();
        for (Challenge challenge : challenges) {
            // UL logs isEnabled and ULM logs isGpsEnabled.
            AppLogger.log(TAG, "Country (" + country.getIsoCode() + ")-specific Challenge " + challenge.getNameKey()
                    + ",UL:" + challenge.isEnabled() + ",ULM:" + challenge.isGpsEnabled() + ")");

            // drop manually unlocked challenges and groups
            if (challenge.isGpsEnabled() || challenge.isGroup())
                filteredChallenges.add(challenge);

        }
        // Removing after the loop avoids a ConcurrentModificationException from changing the list
        // while iterating over it.
        challenges.removeAll(filteredChallenges);

        if (challenges.isEmpty()) {
            AppLogger.log(TAG, "This country has no more locked Challenges!");
            // finish only schedules closing the activity, so the lines below still run and hand
            // the fragment the empty list.
            finish();
        }
        // challengeFragment must already be set; onCreate looks it up before its first call here.
        challengeFragment.setChallenges(challenges);
        challengeFragment.setCountry(country);
    }

    /**
     * Setup the toolbar of this activity
     */
    private void setupToolbar() {
        LinearLayout toolbarLayout = findViewById(R.id.tool_bar_layout);

        Toolbar toolbar = toolbarLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // turn on support for the Up Affordance
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Redraw the current view
     */
    private void redraw() {
        AppLogger.log(TAG, "Trigger Redraw!");
        // update challenges and refresh ui
        refreshChallenges();
        challengeFragment.refreshPager();
    }

    @Override
    public void onChallengeStarted(final Challenge challenge) {
        // Every ChallengeListener callback ignores its argument and rebuilds the whole view
        // through redraw.
        redraw();
    }

    @Override
    public void onChallengeFinished(final Challenge challenge) {
        redraw();
    }

    /**
     * Creates the click listener for the unlock button
     *
     * @param context       The context of the activity
     * @param isHomeCountry whether the user is currently in the challenges' country
     * @return the click listener
     */
    public View.OnClickListener createUnlockClickListener(final Context context, final boolean isHomeCountry) {
        // isHomeCountry here is the parameter captured when the listener is made, not the field,
        // so the branch taken is fixed when the listener is created.
        return view -> {
            if (isHomeCountry) {
                int sumUnlockPoints = 0;
                // Only challenges that are still disabled add to the price.
                for (Challenge challenge : challenges) {
                    // Enabled challenges are already unlocked and cost nothing.
                    if (!challenge.isEnabled()) {
                        sumUnlockPoints += challenge.getPoints();
                    }
                }
                // Integer division: challenges worth 100 and 49 points give 149 / 5 = 29 points to
                // pay.
                final int unlockCosts = sumUnlockPoints / 5;

                final int oldScore = ScoreManager.getInstance().getScore();

                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setTitle(R.string.challenge_unlock_popup_title_unlock_all);

                // A score equal to the cost is enough and leaves a new score of 0.
                if (oldScore >= unlockCosts) {
                    final String str_unlockCosts = String.valueOf(unlockCosts);

                    String message = String.format(getString(R.string.challenge_unlock_popup_message_unlock_all), str_unlockCosts);

                    int newScore = oldScore - unlockCosts;

                    ChallengeLevel level = ScoreManager.getInstance().getLevel();
                    // Level for the score left after paying; the status-change line is added below
                    // only when it differs from the current level.
                    ChallengeLevel newLevel = ScoreManager.getInstance().getLevelForScore(newScore);

                    // The message is HTML; buildHighlightedText parses these br tags into line
                    // breaks.
                    message += "<br><br>" + String.format(getString(R.string.challenge_unlock_popup_message_score_current), String.valueOf(oldScore));
                    message += "<br>" + String.format(getString(R.string.challenge_unlock_popup_message_score_new), String.valueOf(newScore));

                    if (level != newLevel) {
                        message += "<br><br>" + String.format(getString(R.string.challenge_unlock_popup_message_unlock_by_status_change),
                                getString(level.getStringResource()), getString(newLevel.getStringResource()));
                    }

                    // Each of the three values is coloured together with the score label that
                    // follows it in the text.
                    dialog.setMessage(buildHighlightedText(message, oldScore, newScore, unlockCosts));

                    dialog.setPositiveButton(R.string.challenge_button_unlock,
                            (dialog1, which) -> ChallengeManager.getInstance().spendPointsToUnlock(country));
                    dialog.setNegativeButton(R.string.cancel, null);
                } else {
                    dialog.setTitle(R.string.challenge_unlock_popup_title_unlock_all);
                    dialog.setMessage(R.string.challenge_unlock_popup_message_insufficient_points_all);
                    dialog.setPositiveButton(R.string.OK, null);
                }
                dialog.show();
            } else {
                // user is in wrong country!
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setTitle(R.string.challenge_unlock_popup_title_unlock_all);
                dialog.setMessage(R.string.challenge_unlock_popup_message_wrong_country);
                dialog.setCancelable(false);
                dialog.setPositiveButton(R.string.OK,
                        (dialogInterface, which) -> finish());
                dialog.show();
            }
        };
    }

    @Override
    public void onChallengesAdded(final List<Challenge> challenges) {
        redraw();
    }

    @Override
    public void onChallengesChanged(final List<Challenge> challenges) {
        redraw();
    }

    @Override
    public void onChallengeUpdated(final Challenge challenge) {
        redraw();
    }

    @Override
    public void onChallengeCompleted(final Challenge challenge) {
        redraw();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreign_challenges);

        setupToolbar();

        // The caller must pass the country code as the countrycode extra; without it the activity
        // throws before showing anything.
        final String cc = getIntent().getStringExtra("countrycode");

        if (cc == null) {
            throw new IllegalArgumentException("No countryCode submitted!");
        }
        country = Country.findByIsoCode(cc);
        AppLogger.log(TAG, "C-Code: " + cc + " Country: " + country.getIsoCode());

        // set country code
        FlagView flagView = findViewById(R.id.foreign_challenges_flag);
        flagView.setCountryCode(cc);

        final String countryName = Country.getCountryName(country, this);

        // set unlock button state and add click listener
        isHomeCountry = ConnectivityUtils.getCountryCode(LocationUtils.getBestLocation(this)).equalsIgnoreCase(cc);
        if (!isHomeCountry) {
            // track country
            ChallengeTracker.getInstance().trackCountry(country);
        }
        // The button is enabled only at home, while the listener goes on the click catcher view
        // and handles both cases itself.
        findViewById(R.id.foreign_challenges_unlock_button).setEnabled(isHomeCountry);
        findViewById(R.id.foreign_challenges_click_catcher).setOnClickListener(createUnlockClickListener(this, isHomeCountry));

        // set welcome text
        String welcomeText = getString(R.string.challenge_category_detail_foreign_welcome);
        TextView welcomeTxt = findViewById(R.id.foreign_challenges_welcome_text);
        welcomeTxt.setText(String.format(welcomeText, countryName));

        // set description text
        String tmpDescText = getString(R.string.challenge_category_detail_foreign_description);
        // The category title is translated into the country's own language and set in italics
        // before the description, whose placeholder gets the country name, also in italics.
        tmpDescText = "<i>" + StringUtils.getTranslation(R.string.challenge_category_foreign_title, this, country.getLanguage()) + "</i> " +
                String.format(tmpDescText, "<i>" + countryName + "</i>");
        TextView descTxt = findViewById(R.id.foreign_challenges_description_text);
        descTxt.setText(Html.fromHtml(tmpDescText));

        // Must be found before refreshChallenges, which hands its data to this fragment.
        challengeFragment = (ForeignChallengesFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_challenge_subcategory);

        // setup challenges
        refreshChallenges();

        // Registered only after the first refresh; removeListener in onDestroy undoes it.
        ChallengeManager.getInstance().addListener(this);

        ImageView iv = findViewById(R.id.country_photo);
        int resId = getCountryDrawableId(cc.toLowerCase());
        // A result of 0 means there is no image for this country, so the view keeps the image from
        // its layout.
        if (resId > 0) {
            iv.setImageResource(resId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.log(TAG, "ForeignChallengesActvity onDestroy");
        // remove challenge listener
        ChallengeManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refilters on every return to the activity; on first start this runs right after the
        // refresh in onCreate. It does not rebuild the pager, which only redraw does.
        refreshChallenges();
        AppLogger.log(TAG, "ForeignChallengesActvity onResume");
    }
}

/*
 * Builds the only page of a pager: one card with the user's score and level and up to three
 * challenges. The constructor sorts the list it is given in place by start time.
 * createChallengeCard fills the score header from ScoreManager and passes the first three
 * challenges, or null for missing ones, to bindChallenge. A null slot gets a placeholder image in
 * place of the progress view, which sends the user to the challenges screen. A filled slot opens a
 * ChallengeSimpleDialog when the finger lifts.
 */
package de.daldazo.avacar.ui.home.adapter.impl;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.challenges.ChallengeProgressView;
import de.daldazo.avacar.ui.challenges.ChallengeSimpleDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.NavigationTarget;
import app.core.ScoreManager;
import app.core.ChallengeLevel;
import app.core.Challenge;
import app.core.PagerAdapterBase;
import app.core.ImageDisplayUtils;
import app.core.CardActionListener;
import app.core.StringUtils;
import app.core.FeatureToggle;

public class ChallengesPagerAdapter extends PagerAdapterBase {

    private FragmentActivity activity;
    private List<Challenge> challenges;
    /**
     * Receives NavigationTarget.SCORE from the header and NavigationTarget.CHALLENGES from
     * placeholder slots.
     */
    CardActionListener navigator;

    public ChallengesPagerAdapter(FragmentActivity activity, List<Challenge> challenges, CardActionListener navigator) {
        this.activity = activity;

        // A null list becomes an empty one before sorting, so Collections.sort never gets null;
        // all three slots then show placeholders.
        if (challenges == null) {
            challenges = new ArrayList<>();
        }
        // Sorts the caller's own list in place, earliest start time first; for example, start
        // times 300, 100, 200 become 100, 200, 300, so slot 1 shows the 100 challenge.
        // Collections.sort is stable, so equal start times keep their incoming order.
        Collections.sort(challenges, (o1, o2) -> {
            if (o1.getStartTime() == o2.getStartTime()) {
                return 0;
            }
            else if (o1.getStartTime() > o2.getStartTime()) {
                return 1;
            } else {
                return -1;
            }
        });
        this.challenges = challenges;
        this.navigator = navigator;

        if (this.challenges == null) {
            this.challenges = new ArrayList<>();
        }
    }

    /**
     * Inflates without attaching (attachToRoot false) because instantiateItem adds the card to the
     * container itself.
     */
    private View createChallengeCard(int position, ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View cardView = inflater.inflate(R.layout.view_card_challenge, container, false);

        int score = ScoreManager.getInstance().getScore();
        ChallengeLevel level = ScoreManager.getInstance().getLevel();

        View scoreLayout = cardView.findViewById(R.id.layout_challenge_score);
        ChallengeProgressView challenge1 = cardView.findViewById(R.id.challenge_1);
        ChallengeProgressView challenge2 = cardView.findViewById(R.id.challenge_2);
        ChallengeProgressView challenge3 = cardView.findViewById(R.id.challenge_3);
        ImageView coronalIcon = scoreLayout.findViewById(R.id.coronalIcon);
        TextView levelTextView = scoreLayout.findViewById(R.id.levelTextView);
        TextView scoreTextView = scoreLayout.findViewById(R.id.scoreTextView);

        coronalIcon.setImageResource(level.getCoronalResource());
        levelTextView.setText(level.getStringResource());

        // Legacy builds always draw the level name in black; other builds use the level's own
        // color resource.
        int colorRes = AvaCarApp.isLegacyBuild() ? R.color.black_000 : level.getColor();
        levelTextView.setTextColor(activity.getResources().getColor(colorRes));

        scoreTextView.setText(StringUtils.formatThousands(score));
        scoreLayout.setOnClickListener(v -> navigator.onNavigationTarget(NavigationTarget.SCORE));

        // Indexes past the list size become null, which bindChallenge turns into a placeholder;
        // with two challenges, slots 1 and 2 are filled and slot 3 is a placeholder.
        int challengesCount = challenges.size();
        bindChallenge(challenge1, cardView.findViewById(R.id.challenge_name_1),
                (challengesCount > 0 ? challenges.get(0) : null));
        bindChallenge(challenge2, cardView.findViewById(R.id.challenge_name_2),
                (challengesCount > 1 ? challenges.get(1) : null));
        bindChallenge(challenge3, cardView.findViewById(R.id.challenge_name_3),
                (challengesCount > 2 ? challenges.get(2) : null));

        // For placeholder slots the progress view has already been swapped out of the layout by
        // replaceView, so the border only shows on filled slots.
        if (AvaCarApp.isStandardBuild()) {
            if (challenge1 != null) {
                challenge1.setHasPercentageBorder(true);
            }
            if (challenge2 != null) {
                challenge2.setHasPercentageBorder(true);
            }
            if (challenge3 != null) {
                challenge3.setHasPercentageBorder(true);
            }
        }

        return cardView;
    }

    /**
     * Puts imageView at the exact child index textView held and copies its layout params, so the
     * new view takes the same place and size. textView must already sit in a ViewGroup, or
     * getParent returns null.
     */
    private void replaceView(View textView, View imageView) {
        ViewGroup parent = (ViewGroup) textView.getParent();
        int index = parent.indexOfChild(textView);
        parent.removeView(textView);
        imageView.setLayoutParams(textView.getLayoutParams());
        parent.addView(imageView, index);
    }

    /**
     * With a null challenge the progress view is swapped for a "new challenge" image; otherwise
     * the progress view shows the challenge and its name goes into descriptionView.
     */
    private void bindChallenge(ChallengeProgressView textView, TextView descriptionView, final Challenge challenge) {
        if (challenge == null) {
            descriptionView.setText(R.string.challenge_new);

            ImageView newChallenge = new ImageView(activity);
            replaceView(textView, newChallenge);
            newChallenge.setImageResource(R.drawable.mychallenges_inactivechallenges);
            newChallenge.setClickable(true);
            // With the redesign toggle on, the placeholder is drawn at 70% scale.
            if (FeatureToggle.REDESIGN.isEnabled()) {
                newChallenge.setScaleX(0.7f);
                newChallenge.setScaleY(0.7f);
            }
            // Gives press feedback by hand: DOWN darkens the image with a MULTIPLY color filter,
            // CANCEL clears it, and UP clears it and navigates.
            newChallenge.setOnTouchListener((v, event) -> {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    ((ImageView) v).clearColorFilter();
                    navigator.onNavigationTarget(NavigationTarget.CHALLENGES);
                }
                else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageView) v).setColorFilter(activity.getResources().getColor(R.color.vwGreyDark), PorterDuff.Mode.MULTIPLY);
                }
                else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
                    ((ImageView) v).clearColorFilter();
                }
                // Consuming every event stops the view's own onTouchEvent from running, so no
                // separate click is fired.
                return true;
            });
        } else {
            descriptionView.setText(challenge.getNameText());
            textView.setChallenge(challenge);
            // Same press pattern as the placeholder, using setClicked on the progress view instead
            // of a color filter.
            textView.setOnTouchListener((v, event) -> {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    ((ChallengeProgressView) v).setClicked(false);
                    openChallenge(v, challenge);
                }
                else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ChallengeProgressView) v).setClicked(true);
                }
                else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
                    ((ChallengeProgressView) v).setClicked(false);
                }
                return true;
            });
        }
    }

    @Override
    public int getCount() {
        // Always one page, because every challenge shown lives on the one card.
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Stored in the base-class field; the card is prepended at index 0 and recorded in the
        // base-class views list.
        this.container = container;

        View cardView = createChallengeCard(position, container);
        container.addView(cardView, 0);
        views.add(cardView);
        notifyDataSetChanged();
        return cardView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own card view.
        return view == object;
    }

    public void openChallenge(View view, Challenge challenge) {
        view.setAnimation( ImageDisplayUtils.getFadeAnimation());
        // The dialog is built from the challenge id alone and shown with an empty fragment tag.
        ChallengeSimpleDialog challengeSimpleDialog = ChallengeSimpleDialog.newInstance(challenge.getId());
        challengeSimpleDialog.show(activity.getSupportFragmentManager(), "");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewValid() {
        // The card is always valid, even with no challenges, since empty slots show placeholders.
        return true;
    }
}

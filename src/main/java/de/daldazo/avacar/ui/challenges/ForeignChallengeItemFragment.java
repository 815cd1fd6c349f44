/*
 * Shows one challenge of a foreign country as a card with a progress graphic, a title and an
 * action area. onCreateView reads the challenge ID and country code that newInstance stored and
 * looks the challenge up. It also decides whether the best known location lies in that country and
 * registers the fragment with ChallengeManager. onViewCreated binds the views and calls
 * updateUnlockView, which sets up either a route to the challenge or an unlock prompt. When
 * ChallengeManager reports changed challenges whose first entry has this challenge's ID, the
 * fragment takes the new object and rebuilds the action area. The listener is removed again in
 * onDestroy.
 */
package de.daldazo.avacar.ui.challenges;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.challenges.subcat.ChallengeSubCategoryActivity;
import de.daldazo.avacar.ui.challenges.subcat.SubCategoryFragment;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.List;

import app.core.Challenge;
import app.core.ChallengeListener;
import app.core.ChallengeManager;
import app.core.ConfirmDialog;
import app.core.ConnectivityUtils;
import app.core.AppLogger;
import app.core.LocationUtils;
import app.core.NavigationHelper;
import app.core.TripRouteMapper;

/**
 * A fragment ForeignChallengeItem in the detail view
 * of the complete challenge view of a challenge of a foreign country
 */

public class ForeignChallengeItemFragment extends Fragment implements ChallengeListener {

    /**
     * Captured in onCreateView and used by updateUnlockView to load drawables and strings.
     */
    Context context;
    private static final String TAG = ForeignChallengeItemFragment.class.getSimpleName();
    /**
     * Found by ID in onCreateView and replaced by onChallengesChanged; it is set only when the
     * argument holds an ID other than -1, which newInstance always stores.
     */
    private Challenge challenge;
    /**
     * Non-null only when the host is ChallengeSubCategoryActivity; otherwise clicks on the card
     * are ignored.
     */
    private SubCategoryFragment.OnSubCategoryListener listener;

    View unlockContainer;
    TextView titleText;
    ChallengeProgressView progressView;
    TextView descriptionText;
    /**
     * The layout's own description text, saved before updateUnlockView overwrites it so the
     * unlocked state can restore it.
     */
    private CharSequence defaultDescription;
    ImageView unlockImage;
    VWTypeFaceTextView unlockText;
    String countryCode;
    /**
     * Computed in onCreateView and used to pick which click handler the locked state gets.
     */
    private boolean userInCountry = false;

    public ForeignChallengeItemFragment() {
        // Required empty public constructor
    }

    /**
     * Rebuilds the description, icon, label and click handler of the action area from the current
     * challenge; it needs context and the views, so it runs only after onCreateView and
     * onViewCreated.
     */
    private void updateUnlockView() {
        View.OnClickListener onClickListenerUnlock;

        // Either flag counts as unlocked, so a challenge with only GPS enabled also offers
        // navigation.
        if (true == challenge.isEnabled() || true == challenge.isGpsEnabled()) {
            // show route to challenge
            descriptionText.setText(defaultDescription);
            unlockImage.setImageDrawable(context.getResources().getDrawable(R.drawable.mychallenges_route));
            unlockText.setText(context.getResources().getString(R.string.start_navigation));
            onClickListenerUnlock = view -> TripRouteMapper.openInMaps(challenge, getContext());
        } else {
            // show unlockbutton
            float pointsNeeded = challenge.getPoints() / 4f;
            // The unlock cost is a quarter of the challenge points, rounded up: 10 points gives
            // 2.5, which becomes 3.
            int finalPointsNeeded = (int) Math.ceil(pointsNeeded);
            String unlockPointsNeeded = getString(R.string.challenge_category_detail_foreign_challenge_unlock_for_points, String.valueOf(finalPointsNeeded));
            descriptionText.setText(unlockPointsNeeded);

            // Inside the country the handler opens ChallengeSimpleDialog for this challenge ID;
            // outside it shows a non-cancelable dialog whose only button leaves the screen.
            if (true == userInCountry) {
                onClickListenerUnlock = view -> ChallengeSimpleDialog.newInstance(challenge.getId()).show(getActivity().getSupportFragmentManager(), "");
            } else {
                onClickListenerUnlock = view -> {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                    confirmDialog.setTitle(R.string.challenge_unlock_popup_title_unlock_all);
                    confirmDialog.setMessage(R.string.challenge_unlock_popup_message_wrong_country);
                    confirmDialog.setCancelable(false);
                    confirmDialog.setPositiveButton(R.string.OK, (dialogInterface, which) -> {
                        // On legacy builds the screen is left with navigateUp on the navigation
                        // controller; otherwise the hosting activity is finished.
                        if (AvaCarApp.isLegacyBuild()) {
                            NavigationHelper.findNavController(view).navigateUp();
                        } else {
                            getActivity().finish();
                        }
                    });
                    confirmDialog.show();
                };
            }
        }

        // The handler is replaced on each call, so a click always acts on the state from the last
        // update.
        unlockContainer.setOnClickListener(onClickListenerUnlock);

    }

    /**
     * Only onChallengesChanged reacts to the manager; this and the other empty callbacks ignore
     * their events.
     */
    @Override
    public void onChallengesAdded(List<Challenge> challenges) {
    }

    @Override
    public void onChallengeUpdated(Challenge session) {
    }

    @Override
    public void onChallengeFinished(Challenge session) {
    }

    @Override
    public void onChallengesChanged(List<Challenge> challenges) {
        // Returning on an empty list keeps the get(0) calls below in range.
        if (challenges.isEmpty()) {
            return;
        }

        AppLogger.logDebug(TAG, "ItemFragment: onChallengesUnlocked (" + challenges.size() + " Challnges): \nCurrent: " + challenge + "\nUnlocked:" + challenges.get(0));

        // Only the first changed challenge is compared by ID; any later entries in the list are
        // not checked.
        if (challenges.get(0).getId() == challenge.getId()) {
            this.challenge = challenges.get(0);
            updateUnlockView();
        }
    }

    @Override
    public void onChallengeCompleted(Challenge challenge) {
    }

    @Override
    public void onChallengeStarted(Challenge challenge) {
    }

    /**
     * The keys challenge_Id and countrycode must match the ones onCreateView reads back.
     */
    public static ForeignChallengeItemFragment newInstance(Challenge challenge, Country country) {
        ForeignChallengeItemFragment fragment = new ForeignChallengeItemFragment();
        Bundle args = new Bundle();
        args.putLong("challenge_Id", challenge.getId());
        args.putString("countrycode", country.getIsoCode());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken only from ChallengeSubCategoryActivity, and the cast relies on
        // that activity implementing OnSubCategoryListener.
        if (context instanceof ChallengeSubCategoryActivity) {
            listener = (SubCategoryFragment.OnSubCategoryListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_foreign_challenge_item, container, false);

        // added challenge-id
        long challengeID = getArguments().getLong("challenge_Id", -1);
        // -1 is the default for a missing ID, and then no lookup happens.
        if (challengeID != -1) {
            challenge = ChallengeManager.getInstance().findChallenge(challengeID);
        }

        // added country code
        countryCode = getArguments().getString("countrycode", "-");
        // The country from the best known location is compared to the argument ignoring case; this
        // runs each time the view is created, not when the location changes.
        userInCountry = ConnectivityUtils.getCountryCode(LocationUtils.getBestLocation(getActivity())).equalsIgnoreCase(countryCode);

        // Stored here because updateUnlockView, called from onViewCreated, reads it.
        context = getContext();

        // added challenge progress listener
        ChallengeManager.getInstance().addListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logDebug("ChallengeCa", "foreignchallengeiemfragemnt onDestroy");
        // Paired with addListener in onCreateView so the manager stops calling this fragment once
        // it is destroyed.
        ChallengeManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.logDebug("ChallengeCa", "foreignchallengeiemfragemnt onResume");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressView = view.findViewById(R.id.titleImage);
        titleText = view.findViewById(R.id.titleText);
        descriptionText = view.findViewById(R.id.descText);
        // Read before updateUnlockView replaces the text, so the original wording is still
        // available.
        defaultDescription = descriptionText.getText();

        unlockContainer = view.findViewById(R.id.container_unlock_view);
        unlockText = view.findViewById(R.id.unlock_textview);
        unlockImage = view.findViewById(R.id.unlock_imageview);

        progressView.setChallenge(challenge);
        progressView.setCountry(countryCode);
        // The progress view gets both the challenge and the country and is then redrawn.
        progressView.invalidate();

        titleText.setText(challenge.getNameText());

        updateUnlockView();

        // A click anywhere on the card is passed to the listener when there is one.
        view.setOnClickListener(v -> {
            if (null != listener) {
                listener.onChallengeClicked(challenge);
            }
        });
    }

}

/*
 * Builds the home screen: a scrollable column of card pagers (news, service partner, parking,
 * challenges, registration), a last-trip card and single cards for data backup, a missing dongle,
 * consent and an electric-car offer. onResume hides all of them, shows the progress bar and, after
 * a timer delay, calls refreshCards, which starts LoadCardsTask. That task tears down old pages on
 * the UI thread, builds presenters and reads the last trip in the background, then binds every
 * card and calls loadHomeOverlays. Listeners added in onResume and removed in onPause deliver
 * trip, refuel, indicator, measurement and challenge events. These either redraw only the
 * last-trip card or rerun the whole load. The view fields, presenters, lastTrip and
 * nearestCheckpoint are shared between these paths, so views must be looked up in onViewCreated
 * before onResume or a load touches them.
 */
package de.daldazo.avacar.ui.home;

import app.core.AppLogger;
import app.core.FeatureToggle;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.datlib.DataObject;
import com.google.android.gms.location.LocationServices;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.GlobalActions;
import de.daldazo.avacar.connectivity.BluetoothConnectionReceiver;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.data_processing.WarningMap;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import app.core.AutowrittenItem;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.DrawerActivity;
import de.daldazo.avacar.ui.MainActivity;
import de.daldazo.avacar.ui.challenges.gameprofile.ScoreTrophyActivity;
import de.daldazo.avacar.ui.home.adapter.impl.ParkingCardPagerAdapter;
import de.daldazo.avacar.ui.language.DialogQueueActivity;
import de.daldazo.avacar.ui.lawfull.LawfulActivity;
import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;
import de.daldazo.avacar.ui.trips.TripView;
import de.daldazo.avacar.ui.trips.TripViewHelper;
import de.daldazo.avacar.ui.trophy.TrophyWallSection;
import de.daldazo.avacar.ui.views.CardPagerView;
import de.daldazo.avacar.ui.views.EyecatcherDialog;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.pdu.persistence.PduDatabase;
import de.daldazo.pdu.util.IDashboardIndicatorListener;
import de.daldazo.weconnect.ui.Navigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.core.AdjustUtil;
import app.core.AnalyticsConsentDialogHandler;
import app.core.AppSessionManager;
import app.core.ArgumentsHandler;
import app.core.BaseScreenFragment;
import app.core.CardActionListener;
import app.core.CardDataHolder;
import app.core.CardPresenterFactory;
import app.core.CarEventBroadcaster;
import app.core.CarHelper;
import app.core.CarProfileManager;
import app.core.Challenge;
import app.core.ChallengeListener;
import app.core.ChallengeManager;
import app.core.ConnectLauncher;
import app.core.DateUtils;
import app.core.DongleDao;
import app.core.DongleManager;
import app.core.FeatureFlag;
import app.core.FingerprintManager;
import app.core.HomeArgsHandler;
import app.core.IndicatorElement;
import app.core.IndicatorManager;
import app.core.LegalText;
import app.core.NavigationHelper;
import app.core.NavigationTarget;
import app.core.OiPopupHelper;
import app.core.PDUManager;
import app.core.PagerAdapterBase;
import app.core.ParamSetters;
import app.core.PduConsentNavigator;
import app.core.PduPopupHandler;
import app.core.PermissionChecker;
import app.core.ProfileHelper;
import app.core.RatingPromptRunnable;
import app.core.RefuelDetector;
import app.core.RegionFeatures;
import app.core.RegistrationArgsHandler;
import app.core.RegistrationPopupManager;
import app.core.ScrollShadowHelper;
import app.core.SessionManager;
import app.core.TripListener;
import app.core.TripStatisticsObserver;
import app.core.TutorialEyeCatcher;
import app.core.DataIdRegistry;
import app.core.VehicleTripTracker;
import app.core.ViewUtil;
import app.core.WarningLight;
import app.core.WeCommerceUtil;

/**
 * Listens to several app-wide sources at once: trip lifecycle and live statistics, refuel
 * detection, indicator syncs, backup sessions and challenges. It also acts as the
 * CardActionListener that card presenters call back into through onNavigationTarget.
 */
public class HomeScreenFragment extends BaseScreenFragment
        implements CardActionListener, IndicatorManager.Listener, TripListener, RefuelDetector.RefuelStopListener,
        TripStatisticsObserver.MeasurementListener, SessionManager.BackUpCallback, ChallengeListener {

    private VWTypeFaceTextView lastTripHeader;
    private CardPagerView registrationCards;
    private CardPagerView newsCards;
    private CardPagerView myVolkswagenCards;
    private CardPagerView parkingCards;
    private CardPagerView servicePartnerCards;
    private CardPagerView challengeCards;
    private TripView lastTripView;
    private ProgressBar progressBar;
    private Trip lastTrip;
    private static final String TAG = HomeScreenFragment.class.getSimpleName();
    private Handler handler;
    /**
     * Filled in onCreate with three handlers in a fixed order. onViewCreated offers the fragment
     * arguments to them in that order and stops at the first one that returns true, so earlier
     * handlers take precedence.
     */
    private List<ArgumentsHandler<HomeScreenFragmentArgs>> cardHandlers =
            new LinkedList<>();

    /**
     * Static, so it lives for the whole process rather than for one fragment instance. The first
     * view creation in the process only clears it; every later creation reports the home tab
     * through AdjustUtil.
     */
    private static boolean firstViewCreated = true;

    private PagerAdapterBase myVolkswagenPresenter;
    private PagerAdapterBase newsPresenter;
    private PagerAdapterBase servicePartnerPresenter;
    private PagerAdapterBase parkingPresenter;
    private PagerAdapterBase challengePresenter;
    private PagerAdapterBase registrationPresenter;
    private View wxpCard;
    private View wxpHeader;
    private View dataBackupCard;
    private View dataBackupTitle;
    private View dongleMissingTitle;
    private View dongleMissingCard;
    private View dashboardConsentTitle;
    private View dashboardConsentCard;
    private View egolfTitle;
    private View egolfCard;

    /**
     * Static and package-visible. It is set when the no-dongle eyecatcher is accepted or
     * dismissed, after which loadHomeOverlays stops enqueuing that eyecatcher for the rest of the
     * process.
     */
    static boolean overlayShown = false;

    /**
     * Can be reached from the Timer thread in onResume and from listener callbacks on other
     * threads. It therefore posts to the UI thread, because an AsyncTask must be started from the
     * main thread. A fragment that is no longer added is skipped, since getActivity() would be
     * null. The thread-pool executor lets the load run without waiting behind other AsyncTasks on
     * the serial default executor.
     */
    private synchronized void refreshCards() {
        if (!isAdded()) {
            return;
        }

        getActivity().runOnUiThread(() ->
                new LoadCardsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
    }

    /**
     * The window token comes from the view that currently holds focus, so nothing is hidden when
     * no view is focused. onResume calls this 300 ms after resuming.
     */
    private void hideKeyboard() {

        if (isAdded() && getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Shows the no-dataplug eyecatcher with a "not now" button and HomeDialogCallbacks, but only
     * while the "redesign_tutorial" setting is true. onPause and cancelPendingTasks remove it from
     * the handler if it is still queued.
     */
    private Runnable dataplugOverlayTask = () -> {
        if (AppSettings.INSTANCE.getBoolean("redesign_tutorial", false)) {
            EyecatcherDialog eyecatcher = EyecatcherDialog.newInstance(EyecatcherDialog.EyecatcherType.Homescreen,
                    R.drawable.eyecatcher_homescreen_nodataplug,
                    R.string.dataplug_missing_overlay_title,
                    R.string.dataplug_missing_overlay_descr,
                    R.string.challenge_LetsGo, R.string.action_not_now);
            eyecatcher.addListener(new HomeDialogCallbacks(this, eyecatcher));
            displayContent(eyecatcher);
        }
    };

    /**
     * Gated the opposite way from dataplugOverlayTask: it does nothing while "redesign_tutorial"
     * is true. findNearestCheckpoint posts it with a 500 ms delay. By the time it runs the
     * fragment may be paused or detached, or the checkpoint may have been unlocked, so all of
     * these are checked again here.
     */
    private Runnable checkpointNotificationTask = () -> {
        if (AppSettings.INSTANCE.getBoolean("redesign_tutorial", false)) {
            return;
        }

        if (isAdded() && getActivity() != null && isResumed()) {
            if (this.nearestCheckpoint == null || this.nearestCheckpoint.isUnlockedOrEnded()) {
                return;
            }
            String title = this.nearestCheckpoint.getNameText();
            // The same checkpoint name serves both as the dialog title and as the argument of the
            // formatted message.
            String desc = String.format(getString(R.string.challenge_notification_message_near_checkpoint), this.nearestCheckpoint.getNameText());
            String yesButton = getString(R.string.challenge_LetsGo);
            String noButton = getString(R.string.do_not_show_anymore);

            EyecatcherDialog eyecatcher = EyecatcherDialog.newInstance(EyecatcherDialog.EyecatcherType.Challenges, R.drawable.eyecatcher_challenges, title, desc, yesButton, noButton);
            eyecatcher.addListener(new CheckpointEyecatcherListener(this));
            // The dialog is only queued when the host is MainActivity; in any other host it is
            // built and then dropped.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).enqueueDialog(eyecatcher);
            }
        }
    };

    /**
     * Runs its three phases in order. onPreExecute (UI thread) tears down the previous pages and
     * hides the cards. doInBackground (worker thread) creates the presenters and queries the last
     * trip. onPostExecute (UI thread) binds everything and loads the overlays.
     */
    private class LoadCardsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // If the view is already gone, the presenter fields keep whatever the previous load
            // left in them, and onPostExecute returns early as well.
            if (!isAdded() || getView() == null) {
                return null;
            }

            // Most presenters are rebuilt on every load. The service partner presenter is only
            // created the first time; later loads pass the existing instance to refreshPresenter.
            myVolkswagenPresenter = CardPresenterFactory.createPresenter(NavigationTarget.MYVOLKSWAGEN, getActivity(), HomeScreenFragment.this, HomeScreenFragment.this);

            newsPresenter = CardPresenterFactory.createPresenter(NavigationTarget.NEWS, getActivity(), HomeScreenFragment.this, HomeScreenFragment.this);

            if (servicePartnerPresenter == null) {
                servicePartnerPresenter = CardPresenterFactory.createPresenter(NavigationTarget.SERVICE_PARTNER, getActivity(), HomeScreenFragment.this, HomeScreenFragment.this);
            } else {
                servicePartnerPresenter = CardPresenterFactory.refreshPresenter(servicePartnerPresenter, NavigationTarget.SERVICE_PARTNER, getContext());
            }

            parkingPresenter = CardPresenterFactory.createPresenter(NavigationTarget.PARKING, getActivity(), HomeScreenFragment.this, HomeScreenFragment.this);
            challengePresenter = CardPresenterFactory.createPresenter(NavigationTarget.CHALLENGES, getActivity(), HomeScreenFragment.this, HomeScreenFragment.this);
            registrationPresenter = CardPresenterFactory.createPresenter(NavigationTarget.REGISTRATION, getActivity(), HomeScreenFragment.this, HomeScreenFragment.this);
            // The query targets the currently selected car and may return null. updateLastTripCard
            // treats null as "no trip yet" and shows either the empty card or nothing.
            lastTrip = AvaCarDatabase.getInstance().getTripDao().getLastTrip(CarProfileManager.getInstance().getSelectedCar());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The fragment can be detached while the background work runs, and binding would then
            // call getString and getView() on a dead fragment.
            if (!isAdded()) {
                return;
            }

            if (getView() == null) {
                return;
            }

            bindCards();

            HomeScreenFragment.this.loadHomeOverlays();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar is shown before the isAdded check, so it appears even when the rest
            // of this setup is skipped.
            progressBar.setVisibility(View.VISIBLE);
            if (!isAdded() || getView() == null) {
                return;
            }

            // Only the presenters left by an earlier load are torn down and refreshed here. On the
            // very first load all of these fields are still null and are skipped.
            if (newsPresenter != null) {
                newsPresenter.destroyPages();
                newsPresenter.refresh();
            }

            if (parkingPresenter != null) {
                parkingPresenter.destroyPages();
                parkingPresenter.refresh();
            }

            if (servicePartnerPresenter != null) {
                servicePartnerPresenter.destroyPages();
                servicePartnerPresenter.refresh();
            }

            if (challengePresenter != null) {
                challengePresenter.destroyPages();
                challengePresenter.refresh();
            }

            // Adapters are detached before the pagers are hidden, so no stale pages stay attached
            // while doInBackground builds new presenters.
            clearPager(newsCards);
            clearPager(myVolkswagenCards);
            clearPager(servicePartnerCards);
            clearPager(parkingCards);
            clearPager(challengeCards);
            clearPager(registrationCards);

            hideView(newsCards);
            hideView(myVolkswagenCards);
            hideView(servicePartnerCards);
            hideView(parkingCards);
            hideView(lastTripView);
            hideView(lastTripHeader);
            hideView(challengeCards);
            hideView(registrationCards);
        }

        private void hideView(View view) {
            if (view != null) {
                // INVISIBLE keeps the view's space in the layout, so the column does not collapse
                // and jump while loading; bindCards later sets the final visibility.
                view.setVisibility(View.INVISIBLE);
            }
        }

        private void clearPager(CardPagerView pager) {
            if (pager != null) {
                pager.bindAdapter(null);
            }
        }

        /**
         * The card is shown only when all three hold: the selected car is electric, the user
         * session is authenticated, and the popup has not been shown yet. The click listener is
         * attached in either case; it starts the token flow with the "carMeasurements" scope on a
         * new thread, away from the UI thread.
         */
        private void updateEgolfCard() {
            boolean eligibleForEgolf = CarProfileManager.getInstance().getSelectedCar().isElectric()
                    && AvaCarApp.getInstance().getUserSession().isAuthenticated()
                    && !OiPopupHelper.isPopupAlreadyShown();

            int visibility = eligibleForEgolf ? View.VISIBLE : View.GONE;
            egolfCard.setVisibility(visibility);
            egolfTitle.setVisibility(visibility);

            egolfCard.findViewById(R.id.egolf_card_btn).setOnClickListener(v ->
                    new Thread(() -> ProfileHelper.startTokenFlow(getActivity(), "carMeasurements")).start()
            );

        }

        /**
         * The card is visible when either consent is allowed. With the dashboard consent, the
         * button starts the "warning_lights" token flow. With only the car-measurements consent,
         * the text is replaced, the button is hidden and the title shows a count. The count starts
         * from the database and is then kept current by a PDUManager listener.
         */
        private void updateConsentCards() {
            boolean showDashboardCard = PduConsentNavigator.isWarningLightsAllowed();
            boolean showCarMeasurementsCard = PduConsentNavigator.isCarMeasurementsAllowed();
            int visibility =
                    (showDashboardCard || showCarMeasurementsCard) ? View.VISIBLE : View.GONE;

            dashboardConsentCard.setVisibility(visibility);
            dashboardConsentTitle.setVisibility(visibility);

            if (visibility == View.VISIBLE) {
                if (showDashboardCard) {
                    dashboardConsentCard.findViewById(R.id.dashboardconsent_card_btn)
                                        .setOnClickListener(v -> new Thread(() ->
                                                ProfileHelper.startTokenFlow(getActivity(), "warning_lights")
                                        ).start());
                } else {
                    TextView text = dashboardConsentCard.findViewById(R.id.dashboardconsent_card_text);
                    text.setText(R.string.pdu_automatic_tingeltour_desc);
                    dashboardConsentCard.findViewById(R.id.dashboardconsent_card_btn).setVisibility(View.GONE);

                    CarData car = CarProfileManager.getInstance().getSelectedCar();
                    PduDatabase pduDatabase = PduDatabase.Companion.getInstance();
                    // The stored count is looked up with the selected car's model name and fills
                    // the title immediately, before any live update from the listener arrives.
                    int ecuCount = pduDatabase.fingerprintEcuDao().getCountForVin(car.getModelName());

                    final TextView titleView = dashboardConsentCard.findViewById(R.id.dashboardconsent_card_title);
                    // A new listener is registered every time this branch runs during a load. Its
                    // callbacks can arrive off the UI thread, so each checks isAdded and then
                    // posts the text update through ViewUtil.runOnUiThread.
                    PDUManager.INSTANCE.registerDashboardIndicatorListener(new IDashboardIndicatorListener() {
                        private int progress = 0;
                        @Override
                        public void onSyncFinished(String urlId, List<WarningLight> indicators) {}

                        @Override
                        public void onFingerprintStateChanged(final FingerprintManager.State state) {
                            if (!isAdded()) {
                                return;
                            }
                            // A state change re-renders the last count seen by onCountChanged.
                            // Because progress starts at 0, a state change that arrives before any
                            // count change shows 0.
                            ViewUtil.runOnUiThread(() -> setEcuCountText(titleView, progress));
                        }
                        @Override
                        public void onCountChanged(int progress) {
                            this.progress = progress;
                            if (!isAdded()) {
                                return;
                            }
                            ViewUtil.runOnUiThread(() -> setEcuCountText(titleView, progress));
                        }
                    });
                    setEcuCountText(titleView, ecuCount);
                }
            }
        }

        /**
         * Called only from onPostExecute on the UI thread. It hides the progress bar and makes the
         * pagers visible, binds and refreshes each presenter, and updates the single cards. It
         * then performs any deep-link scroll and, for new users, installs a one-shot scroll
         * listener that collapses the parking eyecatcher.
         */
        private void bindCards() {
            progressBar.setVisibility(View.INVISIBLE);

            newsCards.setVisibility(View.VISIBLE);
            myVolkswagenCards.setVisibility(View.VISIBLE);
            servicePartnerCards.setVisibility(View.VISIBLE);

            // GONE, unlike INVISIBLE, also removes the pager's space when the "MENU_PARKING" menu
            // item is not allowed.
            parkingCards.setVisibility(RegistrationPopupManager.getInstance().isMenuItemAllowed("MENU_PARKING") ? View.VISIBLE : View.GONE);
            challengeCards.setVisibility(View.VISIBLE);
            registrationCards.setVisibility(View.VISIBLE);

            newsCards.setHeader(R.string.news);
            newsCards.bindAdapter(newsPresenter);
            newsPresenter.refresh();
            updateLastTripCard();
            updateDataBackupCard();
            updateDongleCard();
            updateConsentCards();
            updateEgolfCard();
            setupWxpCard();
            myVolkswagenCards.setHeader(R.string.my_volkswagen);
            myVolkswagenCards.bindAdapter(myVolkswagenPresenter);
            myVolkswagenPresenter.refresh();
            servicePartnerCards.setHeader(R.string.service_partner_header);
            servicePartnerCards.bindAdapter(servicePartnerPresenter);
            servicePartnerPresenter.refresh();
            servicePartnerCards.requestTransparentRegion(servicePartnerCards.findViewById(R.id.pager_cards));

            // Without the "MENU_PARKING" permission, the parking pager keeps the null adapter set
            // in onPreExecute.
            if(RegistrationPopupManager.getInstance().isMenuItemAllowed("MENU_PARKING")) {
                parkingCards.setHeader(getString(R.string.last_parking));
                parkingCards.bindAdapter(parkingPresenter);
                parkingPresenter.refresh();
            }
            challengeCards.setHeader(R.string.title_section_MeineChallenges);
            challengeCards.bindAdapter(challengePresenter);

            challengePresenter.refresh();
            registrationCards.setHeader(R.string.registration_reminder_home_card_title);
            registrationCards.bindAdapter(registrationPresenter);

            ScrollView scrollView = getView().findViewById(R.id.homeScrollView);
            scrollView.setClipToOutline(true);
            // Scroll to card to support deep linking
            int idToScrollTo;
            // The scroll target comes from the navigation arguments when REDESIGN is enabled and
            // from the activity's intent extra otherwise. In both cases -1 means no target.
            if (FeatureToggle.REDESIGN.isEnabled()) {
                idToScrollTo = getArguments() != null
                        ? HomeScreenFragmentArgs.fromBundle(getArguments()).getIdToScrollTo()
                        : -1;
            } else {
                idToScrollTo = getActivity().getIntent().getIntExtra("SCROLL_HOMESCREEN_TO_CARDID", -1);
            }
            if (idToScrollTo != -1) {
                // The target is a view id inside this layout. findViewById returns null for an id
                // that is not present, and scrolling is then skipped.
                CardPagerView hc = (CardPagerView) getView().findViewById(idToScrollTo);
                if (hc != null) {
                    // scroll needs to be executed after views have been layouted, otherwise
                    // the scroll distance is 0 (since views height is still 0)
                    scrollView.post(() -> {
                        // Scrolling stops 40 pixels above the pager so its header stays visible.
                        // For example, a pager whose top is at 1200 is scrolled to 1160.
                        final int offset = 40;
                        scrollView.smoothScrollTo(0, hc.getTop() - offset);
                    });
                }
            }

            // Only when RegionFeatures.isGermanyAvailable() holds and the session reports a new
            // user. This avoids keeping a scroll listener for everyone else.
            if (RegionFeatures.isGermanyAvailable() && AppSessionManager.getInstance().isNewUser()) {
                final CardPagerView parkingCardPager = getView().findViewById(R.id.container_car_parking);
                final ScrollView scroll = scrollView;
                scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                    // 150 dp converted to pixels with the screen density. At a density of 2.0 the
                    // threshold is 300 pixels.
                    final float scrollThreshold =
                            (getContext().getResources().getDisplayMetrics().density * 150);
                    @Override
                    public void onScrollChanged() {
                        // The listener fires when the bottom of the visible area passes 150 dp
                        // below the parking pager's top. For example, with the top at 800 and a
                        // threshold of 300, the trigger point is 1100, and scrollY 200 plus a
                        // height of 950 gives 1150, which passes it. The listener then removes
                        // itself, so the eyecatcher is collapsed only once.
                        final int thresholdPoint = (int) (parkingCardPager.getTop() + scrollThreshold);
                        if (scroll.getScrollY() + scroll.getHeight() > thresholdPoint) {
                            ((ParkingCardPagerAdapter) parkingPresenter).collapseEyecatcher();
                            scroll.getViewTreeObserver().removeOnScrollChangedListener(this);
                        }
                    }
                });
            }
        }
    }

    /**
     * Called from onChallengeFinished. It replaces only the challenge presenter and redraws that
     * pager, without rerunning the full LoadCardsTask.
     */
    private void reloadChallengeCard() {
        challengePresenter = CardPresenterFactory.createPresenter(NavigationTarget.CHALLENGES, getActivity(), this, this);
        challengeCards.bindAdapter(challengePresenter);
        challengeCards.invalidate();
    }

    /**
     * With REDESIGN enabled, this navigates to the trophy wall opened at its LEVEL section;
     * otherwise it starts ScoreTrophyActivity.
     */
    private void showScore() {
        if (FeatureToggle.REDESIGN.isEnabled()) {
            GlobalActions.ActionGlobalTrophyWallViewpager action =
                    HomeScreenFragmentDirections.toSettingsAction();
            action.setInitialSection(TrophyWallSection.LEVEL);
            NavigationHelper.from(getView()).navigate(action);
        } else {
            startActivity(new Intent(getActivity(), ScoreTrophyActivity.class));
        }
    }

    /**
     * Formats the count into the localized pdu_x_identified_ecus string and writes it into the
     * given title view.
     */
    private void setEcuCountText(TextView textView, int ecuCount) {
        String text = String.format(getString(R.string.pdu_x_identified_ecus), ecuCount);
        textView.setText(text);
    }

    /**
     * Persists the selected car through the car data DAO. onSourceChanged calls this before
     * reloading the cards.
     */
    private void saveCarState() {
        AvaCarDatabase.getInstance().getCarDataDao().saveVehicle(CarProfileManager.getInstance().getSelectedCar());
    }

    /**
     * Trip events can arrive off the UI thread, so the update is posted there. Setting the end
     * time to the current time makes the card show the trip running up to now before
     * updateLastTripCard rebuilds the view.
     */
    private void updateLastTrip(final Trip trip) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            lastTrip = trip;
            lastTrip.setEndTime(System.currentTimeMillis());
            updateLastTripCard();
        });
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Stays true until the user dismisses the empty card through LAST_TRIP_EMPTY_DO_NOT_SHOW,
     * which stores the "closed_empty_last_trip_card" flag.
     */
    private boolean shouldShowLastTripCard() {
        return !AppSettings.INSTANCE.isEnabled("closed_empty_last_trip_card");
    }

    /**
     * When SessionManager does not accept the trip into its queue, the fragment registers as a
     * backup callback instead. onLastBackUp then redraws the card once the matching trip id is
     * reported.
     */
    private void observeTrip(Trip activeTrip) {
        if (activeTrip == null) {
            return;
        }
        if (!SessionManager.getInstance().queueTrip(activeTrip)) {
            SessionManager.getInstance().addCallback(this);
        }
    }

    /**
     * Handles three cases. With no trip and the empty card dismissed, the card and header are
     * hidden. With no trip and the empty card still allowed, an empty-card layout is inflated.
     * With a trip, the full trip layout is inflated. In the last two cases the existing view is
     * removed and the new one is inserted at the same index, so the column order is kept and
     * lastTripView points to the new view.
     */
    private void updateLastTripCard() {
        final boolean showEmptyTripCard = shouldShowLastTripCard();
        if (lastTrip == null && !showEmptyTripCard) {
            lastTripView.setVisibility(View.GONE);
            lastTripHeader.setVisibility(View.GONE);
            ScrollShadowHelper.setShadowVisibility(getContext(), lastTripView, 0);
        } else {
            ViewGroup parent = (ViewGroup) lastTripView.getParent();
            // The index must be read before removeView, because the old view's position is lost
            // once it is removed.
            final int index = parent.indexOfChild(lastTripView);
            parent.removeView(lastTripView);
            if (lastTrip == null && showEmptyTripCard) {
                lastTripView = (TripView) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_last_trip_empty, parent, false);
                lastTripView.setIsEmptyCard(true);
                parent.addView(lastTripView, index);
                ((ImageView) lastTripView.findViewById(R.id.iv_header_logo)).setImageResource(R.drawable.trips_journey);

                final TextView headline = (TextView) lastTripView.findViewById(R.id.tv_header_headline);
                headline.setText(R.string.last_trip_empty_card_title);
                headline.setSingleLine(false);
                headline.setMaxLines(2);
                final TextView subheadline = (TextView) lastTripView.findViewById(R.id.tv_header_subheadline);
                subheadline.setVisibility(View.GONE);
                // Tapping the view with id undesrtoodclicked persists the dismissal through
                // onNavigationTarget and hides the card.
                lastTripView.findViewById(R.id.undesrtoodclicked).setOnClickListener((v) -> onNavigationTarget(NavigationTarget.LAST_TRIP_EMPTY_DO_NOT_SHOW));
            } else {
                lastTripView = (TripView) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_last_trip, parent, false);
                parent.addView(lastTripView, index);
                // Hooks the trip into backup tracking before it is drawn, so a later onLastBackUp
                // for this trip can redraw the freshly inflated view.
                observeTrip(lastTrip);

                TripViewHelper.showTrip(lastTripView, getActivity(), lastTrip, false, null);

                lastTripView.findViewById(R.id.lastTripScoreView_title).setVisibility(View.VISIBLE);
                lastTripView.findViewById(R.id.iv_header_logo).setVisibility(View.GONE);

                Button tripCancelButton = (Button) lastTripView.findViewById(R.id.tripCancelButton);
                // The cancel button only appears for trips whose start odometer is manual, the
                // same condition under which the header below says "active trip".
                tripCancelButton.setVisibility(lastTrip.isStartOdometerManual() ? View.VISIBLE : View.GONE);

                // Trip cancelling is disabled while the dongle is connected or the current device is active
                final boolean tripCancelDisabled = DongleManager.getInstance().getConnectionState() == ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK
                        || BluetoothConnectionReceiver.getInstance().isCurrentDeviceActive();
                tripCancelButton.setEnabled(!tripCancelDisabled);

                tripCancelButton.setOnClickListener(v -> {
                    // When the trip finish minutes setting is 0, a tap does nothing. Otherwise the
                    // edit screen opens through the host activity, which is cast to the class that
                    // matches the REDESIGN toggle.
                    if (AppSettings.INSTANCE.getTripFinishMinutes() != 0) {
                        if (FeatureToggle.REDESIGN.isEnabled()) {
                            ((de.daldazo.weconnect.ui.MainActivity) getActivity()).getTripManager().getTripEditor()
                                    .showEditTrip(lastTrip, true);
                        } else {
                            ((DrawerActivity) getActivity()).showTripEdit(lastTrip, true);
                        }
                    }
                });

                // Tapping anywhere else on the card opens the trips screen through
                // onNavigationTarget.
                lastTripView.setOnClickListener((v) -> onNavigationTarget(NavigationTarget.TRIPS));
                // Only an active trip subscribes to live statistics. onMeasurement then redraws
                // it, and onTripSaved or onTripFinished unsubscribe again.
                if (lastTrip.isStartOdometerManual()) {
                    TripStatisticsObserver.getInstance().addListener(this);
                    lastTripHeader.setText(getString(R.string.active_trip));
                } else {
                    lastTripHeader.setText(getString(R.string.last_trip));
                }
            }
            // The header is made visible for both the empty card and the trip card; only the
            // hidden case leaves it GONE.
            lastTripHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starting, resuming and pausing a trip only redraw the last-trip card through updateLastTrip
     * and do not reload the other cards.
     */
    @Override
    public void onTripStarted(Trip trip) {
        updateLastTrip(trip);
    }

    @Override
    public void onTripResumed(Trip trip) {
        updateLastTrip(trip);
    }

    @Override
    public void onRefuelModified(AutowrittenItem measurement) {
    }

    /**
     * Refuel events for any car other than the selected one are ignored by comparing vehicle ids.
     * A deletion for the selected car reloads all cards.
     */
    @Override
    public void onRefuelDeleted(AutowrittenItem measurement) {
        final CarData car = CarProfileManager.getInstance().getSelectedCar();
        if (measurement.getVehicleId() != car.getId()) {
            AppLogger.log(TAG, "Received info about refuel from other vehicle, ignore");
            return;
        }

        AppLogger.log(TAG, "onRefuelDeleted, will update cards");
        refreshCards();
    }

    /**
     * Same filter as onRefuelDeleted: only a detection for the selected car triggers a full card
     * reload.
     */
    @Override
    public void onRefuelDetected(AutowrittenItem measurement) {
        final CarData car = CarProfileManager.getInstance().getSelectedCar();
        if (measurement.getVehicleId() != car.getId()) {
            AppLogger.log(TAG, "Received info about refuel from other vehicle, ignore");
            return;
        }

        AppLogger.log(TAG, "onRefuelDetected, will update cards");
        refreshCards();
    }

    @Override
    public void onRefuelCreated(AutowrittenItem measurement) {
    }

    /**
     * Does nothing unless REDESIGN is enabled or the "navigation_drawer_learned" setting is on.
     * When no dongle is stored, the overlay has not been handled yet and the host can queue
     * dialogs, the no-dongle eyecatcher is enqueued. Otherwise, with location permission granted,
     * the last known location is used to look for a nearby challenge checkpoint, and handler tasks
     * still queued are cancelled.
     */
    @SuppressLint("MissingPermission")
    public void loadHomeOverlays() {
        if (FeatureToggle.REDESIGN.isEnabled()
                || AppSettings.INSTANCE.isEnabled("navigation_drawer_learned")) {
            // display is no car connected eyecatcher
            if (DongleDao.getInstance().getCount() == 0 && !overlayShown &&
                getActivity() instanceof DialogQueueActivity) {
                // This overload receives no second button text, so the empty onNegativeClick is
                // the only negative handling.
                EyecatcherDialog eyecatcher = EyecatcherDialog.newInstance(EyecatcherDialog.EyecatcherType.Homescreen,
                        R.drawable.eyecatcher_homescreen_nodataplug,
                        R.string.dataplug_missing_overlay_title,
                        R.string.dataplug_missing_overlay_descr,
                        R.string.challenge_LetsGo);
                eyecatcher.addListener(new EyecatcherDialog.EyecatcherListener() {
                    @Override
                    public void onNegativeClick() {
                    }

                    @Override
                    public void onPositiveClick() {
                        // Both accepting and dismissing set overlayShown, so the eyecatcher is not
                        // queued again; onNegativeClick itself leaves the flag unchanged.
                        overlayShown = true;
                        ConnectLauncher.startConnectActivity(HomeScreenFragment.this.getContext());
                    }

                    @Override
                    public void onDismiss() {
                        overlayShown = true;
                    }
                });
                ((DialogQueueActivity)getActivity()).enqueueDialog(eyecatcher, 500, R.id.main_homescreen);
            } else {
                // The last location is read only when permission is granted. A null location,
                // which the client reports when none is known, is skipped, and no checkpoint
                // search happens.
                if (PermissionChecker.isGranted(PermissionChecker.PermissionType.LOCATION)) {
                    LocationServices
                            .getFusedLocationProviderClient(getContext()).getLastLocation()
                            .addOnSuccessListener(loc -> {
                                if (loc != null) {
                                    HomeScreenFragment.this.findNearestCheckpoint(loc);
                                }
                            });
                }
                cancelPendingTasks();
            }
        }
    }

    /**
     * Drops the eyecatcher and checkpoint tasks still waiting on the handler.
     */
    private void cancelPendingTasks() {
        // handler is created in onViewCreated, so it is still null if this runs before the view
        // exists.
        if (handler != null) {
            handler.removeCallbacks(dataplugOverlayTask);
            handler.removeCallbacks(checkpointNotificationTask);
        }
    }

    public CardPagerView getNewsCards() {
        return newsCards;
    }

    /**
     * newsPresenter must already have been built by LoadCardsTask, since it is reset and rebound
     * here without a null check.
     */
    public void resetNewsCards() {
        // The holder gets the active warnings grouped by type and their types, in the map's key order, before
        // the news presenter is reset and rebound.
        List list = new ArrayList<>();
        WarningMap evaluator = new WarningMap(IndicatorManager.getInstance().getActiveWarnings());
        CardDataHolder.instance.setWarnings(evaluator.mapWarningsByType());
        list.addAll(evaluator.mapWarningsByType().keySet());
        CardDataHolder.instance.setWarningTypes(list);
        AppLogger.log(TAG, "resetting NEWS adapter...");
        newsPresenter.reset();
        newsCards.bindAdapter(newsPresenter);
        newsPresenter.refresh();
    }

    /**
     * A saved trip is drawn as the last trip, and live statistics stop because the trip is no
     * longer active.
     */
    @Override
    public void onTripSaved(Trip trip) {
        updateLastTrip(trip);
        TripStatisticsObserver.getInstance().removeListener(this);
    }

    @Override
    public void onChallengesAdded(List<Challenge> checkpoints) {}

    @Override
    public void onChallengesChanged(List<Challenge> checkpoints) {}

    @Override
    public void onChallengeStarted(Challenge checkpoint) {}

    @Override
    public void onChallengeUpdated(Challenge checkpoint) {}

    /**
     * Of all the challenge events, only a finished challenge changes the home screen; it rebuilds
     * just the challenge pager.
     */
    @Override
    public void onChallengeFinished(Challenge checkpoint) {
        reloadChallengeCard();
    }

    @Override
    public void onChallengeCompleted(Challenge checkpoint) {}

    /**
     * Handles the targets reported by cards. NEWS shares its case with the entry below and opens
     * the same drawer item. LAST_TRIP_EMPTY_DO_NOT_SHOW stays on this screen: it stores the
     * dismissal flag and hides the card. Any other target is ignored.
     */
    @Override
    public void onNavigationTarget(NavigationTarget navigationTarget) {
        switch (navigationTarget) {
            case SCORE:
                showScore();
                break;
            case PARKING:
                Navigator.navigateTo(getActivity(), DrawerItem.PARKING);
                break;
            case NEWS:
            case MYVOLKSWAGEN:
                Navigator.navigateTo(getActivity(), DrawerItem.MYVOLKSWAGEN);
                break;
            case CHALLENGES:
                Navigator.navigateTo(getActivity(), DrawerItem.CHALLENGES);
                break;
            case LAST_TRIP_EMPTY_DO_NOT_SHOW:
                AppSettings.INSTANCE.setFlag("closed_empty_last_trip_card", true);
                ScrollShadowHelper.setShadowVisibility(getContext(), lastTripView, 0);
                lastTripView.setVisibility(View.GONE);
                lastTripHeader.setVisibility(View.GONE);
                break;
            case TRIPS:
                Navigator.navigateTo(getActivity(), DrawerItem.TRIPS);
                break;
            default:
                break;
        }
    }

    /**
     * These backup-session callbacks only pass their argument to ParamSetters under this fragment;
     * none of them touches the views.
     */
    @Override
    public void onStarted() {
        ParamSetters.clear(this);
    }

    @Override
    public void onProgress2(float progress) {
        ParamSetters.setFloat(this, progress);
    }

    @Override
    public void onFailed(int reasonId) {
        ParamSetters.setIndex(this, reasonId);
    }

    @Override
    public void onBackUpSuccess(int timestamp) {
        ParamSetters.setInt(this, timestamp);
    }

    @Override
    public void onRestoreSuccess(int timestamp) {
        ParamSetters.setCount(this, timestamp);
    }

    /**
     * Only a report for the trip currently shown causes a redraw. That redraw is posted to the UI
     * thread because the callback can come from the backup session's thread.
     */
    @Override
    public void onLastBackUp(long tripId) {
        AppLogger.log(TAG, "onTripRestoreFinish" + tripId);
        if (lastTrip == null || lastTrip.getId() != tripId) {
            return;
        }

        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> TripViewHelper.showTrip(lastTripView, getActivity(), lastTrip, false, null));
    }

    @Override
    public void onRunningChanged(boolean running) {
        ParamSetters.setBoolean(this, running);
    }

    @Override
    public void onTripPaused(Trip trip) {
        updateLastTrip(trip);
    }

    @Override
    public void onParkingSaved(Trip trip, CarLocation loc) {

    }

    /**
     * Receives live statistics while a manual-odometer trip is shown, because updateLastTripCard
     * registers for them. A latitude or longitude of 0 is treated as "no position", so the end
     * position is only moved when both are non-zero. The end time is always set to the current
     * time.
     */
    @Override
    public void onMeasurement(final Trip trip, final SmoothDriveMeasurement measurement) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            lastTrip = trip;
            if (measurement.getLatitude() != 0 && measurement.getLongitude() != 0) {
                lastTrip.setEndLatitude(measurement.getLatitude());
                lastTrip.setEndLongitude(measurement.getLongitude());
            }
            lastTrip.setEndTime(System.currentTimeMillis());
            TripViewHelper.showTrip(lastTripView, getActivity(), lastTrip, false, measurement);
        });
    }

    /**
     * A null trip, or a trip from another vehicle, is ignored. Otherwise all cards are reloaded so
     * that the finished trip and related cards are rebuilt, and live statistics stop.
     */
    @Override
    public void onTripFinished(Trip trip) {
        if (trip == null) {
            return;
        }

        CarData car = CarProfileManager.getInstance().getSelectedCar();
        if (trip.getVehicleId() != car.getId()) {
            AppLogger.log(TAG, "Received info about trip from other vehicle, ignore");
            return;
        }

        refreshCards();
        TripStatisticsObserver.getInstance().removeListener(this);
    }

    /**
     * Called after indicator data arrives from a source. It logs the sync time and every indicator
     * whose state is 0, then saves the selected car and reloads all cards.
     */
    @Override
    public void onSourceChanged(IndicatorManager.DataSource2 newSource) {
        AppLogger.log(TAG, "UDS get done!!!!, from the: " + newSource.name());
        AppLogger.log(TAG, "Time: " + DateUtils.formatDateTimeSeconds(IndicatorManager.getInstance().getLastSyncTime()));

        DataObject indicators = IndicatorManager.getInstance().getIndicators();
        AppLogger.log(TAG, "WarningLight element: " + indicators.getUrl());
        Enumeration elements = indicators.elements();
        while (elements.hasMoreElements()) {
            Object next = elements.nextElement();
            IndicatorElement element = (IndicatorElement) next;
            if (element != null && element.getState() == 0) {
                // A failure while resolving one name is logged and skipped, so the loop still logs
                // the remaining indicators.
                try {
                    AppLogger.log(TAG, "signal: " + DataIdRegistry.getInstance().getUrlName(element.getUrl()) + " value: " + element.getValue());
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
        }
        saveCarState();
        refreshCards();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_screen, parent, false);
    }

    /**
     * The three handlers are created in this order and tried in the same order in onViewCreated.
     * When arguments carry a vehicle id, that car is selected here, before any view or load
     * exists, so LoadCardsTask reads presenters and the last trip for it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cardHandlers.addAll(Arrays.asList(
                new RegistrationArgsHandler((AppCompatActivity) getActivity()),
                new PduPopupHandler((AppCompatActivity) getActivity()),
                new HomeArgsHandler((AppCompatActivity) getActivity(), this)));

        if (getArguments() != null) {
            final long vehicleId = HomeScreenFragmentArgs.fromBundle(getArguments()).getVehicleId();
            CarProfileManager.getInstance().selectCarById(vehicleId);
        }
    }

    /**
     * Frees the pages of each presenter that exists and drops any eyecatcher or checkpoint task
     * still queued, so none of them runs against a detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (newsPresenter != null) {
            newsPresenter.destroyPages();
        }
        if (servicePartnerPresenter != null) {
            servicePartnerPresenter.destroyPages();
        }
        if (parkingPresenter != null) {
            parkingPresenter.destroyPages();
        }
        if (challengePresenter != null) {
            challengePresenter.destroyPages();
        }
        if (registrationPresenter != null) {
            registrationPresenter.destroyPages();
        }
        cancelPendingTasks();
    }

    /**
     * Unregisters every listener added in onResume, plus the trip-statistics listener and the
     * backup callback that updateLastTripCard and observeTrip may have added. handler is always
     * set by now, because onViewCreated runs before the fragment can resume.
     */
    @Override
    public void onPause() {
        VehicleTripTracker.getInstance().removeListener(this);
        RefuelDetector.getInstance().removeRefuelStopListener(this);
        IndicatorManager.getInstance().removeListener(this);
        TripStatisticsObserver.getInstance().removeListener(this);
        SessionManager.getInstance().removeCallback(this);
        ChallengeManager.getInstance().removeListener(this);

        handler.removeCallbacks(dataplugOverlayTask);
        handler.removeCallbacks(checkpointNotificationTask);

        super.onPause();
    }

    /**
     * Resets the screen to a loading state with every card INVISIBLE, schedules the card reload,
     * registers listeners and then checks the pending prompts and popups.
     */
    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(() -> hideKeyboard(), 300);
        progressBar.setVisibility(View.VISIBLE);
        newsCards.setVisibility(View.INVISIBLE);
        myVolkswagenCards.setVisibility(View.INVISIBLE);
        servicePartnerCards.setVisibility(View.INVISIBLE);
        parkingCards.setVisibility(View.INVISIBLE);
        lastTripView.setVisibility(View.INVISIBLE);
        lastTripHeader.setVisibility(View.INVISIBLE);
        challengeCards.setVisibility(View.INVISIBLE);
        registrationCards.setVisibility(View.INVISIBLE);
        dataBackupCard.setVisibility(View.INVISIBLE);
        dataBackupTitle.setVisibility(View.INVISIBLE);
        dongleMissingCard.setVisibility(View.INVISIBLE);
        dongleMissingTitle.setVisibility(View.INVISIBLE);
        dashboardConsentTitle.setVisibility(View.INVISIBLE);
        dashboardConsentCard.setVisibility(View.INVISIBLE);
        egolfTitle.setVisibility(View.INVISIBLE);
        egolfCard.setVisibility(View.INVISIBLE);

        // The TimerTask runs on the Timer's own background thread, which is why refreshCards posts
        // to the UI thread. Cancelling the timer after its single run ends that thread. The
        // default delay is 350 ms; with REDESIGN enabled the task runs at once.
        Timer timer = new Timer();
        long delay = 350;
        if (FeatureToggle.REDESIGN.isEnabled()) {
            delay = 0;
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                HomeScreenFragment.this.refreshCards();
                timer.cancel();
            }
        }, delay);

        // Listeners are added after the reload is scheduled, so an event arriving in between can
        // start a second reload alongside the timer's.
        VehicleTripTracker.getInstance().addListener(this);
        RefuelDetector.getInstance().addRefuelStopListener(this);
        IndicatorManager.getInstance().addListener(this);
        ChallengeManager.getInstance().addListener(this);

        trackScreen("HomeScreen");

        new AnalyticsConsentDialogHandler(getActivity()).handleLogin();

        // The tutorial takes precedence: the rating prompt is only considered when no tutorial is
        // due. They are delayed by 30 s and 5 s respectively.
        if (CarEventBroadcaster.isTutorialDue()) {
            new Handler().postDelayed(new TutorialEyeCatcher(this), 30 * 1000);
        } else if (CarEventBroadcaster.isRatingDue()) {
            new Handler().postDelayed(new RatingPromptRunnable(this), 5 * 1000);
        }

        // Both popups are only offered while the reported vehicle speed is exactly 0, so they
        // never open during a drive.
        double currentSpeed = CarHelper.getVehicleSpeed();
        if (currentSpeed == 0 && OiPopupHelper.shouldShow()) {
            OiPopupHelper.show(getActivity());
        }
        if (currentSpeed == 0 && PduConsentNavigator.shouldShowConsent()) {
            PduConsentNavigator.showConsent(getActivity());
        }
    }

    /**
     * Stops the presenters and any pending address lookups of the last-trip view, then unbinds
     * every pager. The next LoadCardsTask binds fresh adapters.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (parkingPresenter != null) {
            parkingPresenter.onStop();
        }
        if (servicePartnerPresenter != null) {
            servicePartnerPresenter.onStop();
        }
        if (newsPresenter != null) {
            newsPresenter.onStop();
        }
        if (challengePresenter != null) {
            challengePresenter.onStop();
        }
        if (lastTripView != null) {
            lastTripView.cancelAddressLoaderTasks();
        }
        if (registrationPresenter != null) {
            registrationPresenter.onStop();
        }
        newsCards.bindAdapter(null);
        myVolkswagenCards.bindAdapter(null);
        servicePartnerCards.bindAdapter(null);
        parkingCards.bindAdapter(null);
        challengeCards.bindAdapter(null);
        registrationCards.bindAdapter(null);
    }

    /**
     * Looks up every view field used by onResume, LoadCardsTask and the card updaters. It creates
     * the handler that the delayed checkpoint task runs on, and dispatches the fragment arguments
     * to the card handlers once.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        if (firstViewCreated) {
            firstViewCreated = false;
        } else {
            AdjustUtil.trackTabHome(v.getContext());
        }

        handler = new Handler();
        newsCards = (CardPagerView) v.findViewById(R.id.container_news);
        myVolkswagenCards = (CardPagerView) v.findViewById(R.id.container_my_volkswagen);
        servicePartnerCards = (CardPagerView) v.findViewById(R.id.container_service_partner_card);
        parkingCards = (CardPagerView) v.findViewById(R.id.container_car_parking);
        challengeCards = (CardPagerView) v.findViewById(R.id.container_challenge);
        registrationCards = (CardPagerView) v.findViewById(R.id.container_registration);
        wxpCard = v.findViewById(R.id.wxp_card);
        wxpHeader = v.findViewById(R.id.wxp_header);
        progressBar = (ProgressBar) v.findViewById(R.id.simple_dialog_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        myVolkswagenCards.setVisibility(View.VISIBLE);
        newsCards.setVisibility(View.VISIBLE);

        servicePartnerCards.setVisibility(View.VISIBLE);

        challengeCards.setVisibility(View.VISIBLE);

        // Uses the same "MENU_PARKING" check as bindCards, so the parking pager does not briefly
        // appear before the load hides it.
        parkingCards.setVisibility(RegistrationPopupManager.getInstance().isMenuItemAllowed("MENU_PARKING") ? View.VISIBLE : View.GONE);
        registrationCards.setVisibility(View.VISIBLE);
        lastTripView = (TripView) v.findViewById(R.id.trip_frame);
        lastTripHeader = (VWTypeFaceTextView) v.findViewById(R.id.tv_last_trip_header);

        // Data Backup init
        dataBackupTitle = v.findViewById(R.id.databackup_hometitle);
        dataBackupCard = v.findViewById(R.id.databackup_card);

        // Dongle Missing card init
        dongleMissingTitle = v.findViewById(R.id.dongleMissing_hometitle);
        dongleMissingCard = v.findViewById(R.id.dongleMissing_card);

        dashboardConsentTitle = v.findViewById(R.id.dashboardconsent_hometitle);
        dashboardConsentCard = v.findViewById(R.id.dashboardconsent_card);

        egolfTitle = v.findViewById(R.id.egolfconsent_hometitle);
        egolfCard = v.findViewById(R.id.egolf_card);

        servicePartnerCards.requestTransparentRegion(servicePartnerCards.findViewById(R.id.pager_cards));

        if (getArguments() != null) {
            HomeScreenFragmentArgs args = HomeScreenFragmentArgs.fromBundle(getArguments());
            // Stops at the first handler that reports it handled the arguments; the later handlers
            // never see them.
            for (ArgumentsHandler<HomeScreenFragmentArgs> handler : cardHandlers) {
                if (handler.handle(args)) {
                    break;
                }
            }

            // Clear the arguments so they are not handled again when the view is re-created.
            this.setArguments(null);
        }
    }

    /**
     * The card is shown while SessionManager allows a backup. The first button turns on automatic
     * backup and hides the card at once without reloading. The second button opens the privacy
     * text, either through navigation when REDESIGN is enabled or through LawfulActivity.
     */
    public void updateDataBackupCard() {
        int visibility = SessionManager.getInstance().isBackUpAllowed() ? View.VISIBLE : View.GONE;
        dataBackupCard.setVisibility(visibility);
        dataBackupTitle.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            dataBackupCard.findViewById(R.id.card_button1).setOnClickListener(v -> {
                SessionManager.getInstance().setAutoBackUpEnabled(true);
                dataBackupCard.setVisibility(View.GONE);
                dataBackupTitle.setVisibility(View.GONE);
            });
            dataBackupCard.findViewById(R.id.card_button2).setOnClickListener(v -> {
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    GlobalActions.ActionGlobalMoreLegal legal =
                            HomeScreenFragmentDirections.toContactAction(
                                    LegalText.PRIVACY.getUrlParameter(), getString(LegalText.PRIVACY.getTitleResId())
                            );
                    NavigationHelper.from(getView()).navigate(legal);
                } else {
                    Intent intent = new Intent(getActivity(), LawfulActivity.class);
                    // CLEAR_TOP reuses a LawfulActivity already on the back stack, and the
                    // activities above it are closed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("EnsightenPath", "DataPrivacyScreen");
                    intent.putExtra("URL_PARAMETER", LegalText.PRIVACY.getUrlParameter());
                    startActivity(intent);
                }
            });
            View headerView = dataBackupCard.findViewById(R.id.card_header);
            ((ImageView) headerView.findViewById(R.id.iv_header_logo)).setImageResource(R.drawable.backup_data);
            ((TextView) headerView.findViewById(R.id.tv_header_headline)).setText(R.string.databackup_backup_data_title);
            headerView.findViewById(R.id.tv_header_subheadline).setVisibility(View.GONE);
        }
    }

    /**
     * Shown only while SessionManager reports an empty database. In that case the card is reused
     * with connect-dongle texts, a single button that starts the connect activity, and the second
     * button hidden.
     */
    public void updateDongleCard() {
        final int visibility = SessionManager.getInstance().isDatabaseEmpty() ? View.VISIBLE : View.GONE;
        dongleMissingTitle.setVisibility(visibility);
        dongleMissingCard.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            dongleMissingCard.findViewById(R.id.card_button1).setOnClickListener(v ->
                    ConnectLauncher.startConnectActivity(HomeScreenFragment.this.getContext()));
            ((Button) dongleMissingCard.findViewById(R.id.card_button1)).setText(R.string.dongle_connect_now);
            ((TextView) dongleMissingCard.findViewById(R.id.card_description)).setText(R.string.dataplug_missing_message);
            dongleMissingCard.findViewById(R.id.card_button2).setVisibility(View.GONE);
            View headerView = dongleMissingCard.findViewById(R.id.card_header);
            ((ImageView) headerView.findViewById(R.id.iv_header_logo)).setImageResource(R.drawable.newdataplug_linking_stick);
            ((TextView) headerView.findViewById(R.id.tv_header_headline)).setText(R.string.dataplug_missing_header);
            headerView.findViewById(R.id.tv_header_subheadline).setVisibility(View.GONE);
        }
    }

    /**
     * Written by findNearestCheckpoint and read 500 ms later by checkpointNotificationTask. When
     * no open checkpoint is found, it keeps its previous value.
     */
    Challenge nearestCheckpoint;
    /**
     * Sorts the nearby challenges by distance from the location and picks the first one that is
     * neither unlocked nor ended. The notification task is posted only for that one. If the list
     * is empty or every challenge is done, nothing is posted.
     */
    private void findNearestCheckpoint(Location location) {
        List<Challenge> list = ChallengeManager.getInstance().getChallengesNear(location);
        if (!list.isEmpty()) {
            Collections.sort(list, new Challenge.DistanceComparator(location));
            // The nearest checkpoint that is still open is announced
            for (Challenge challenge : list) {
                if (!challenge.isUnlockedOrEnded()) {
                    nearestCheckpoint = challenge;
                    handler.postDelayed(checkpointNotificationTask, 500);
                    return;
                }
            }
        }
    }

    /**
     * Hands the header and card views to WeCommerceUtil, which sets up this card's content on
     * every load.
     */
    public void setupWxpCard() {
        WeCommerceUtil.initHomescreenCard(getContext(), wxpHeader, wxpCard);
    }
}

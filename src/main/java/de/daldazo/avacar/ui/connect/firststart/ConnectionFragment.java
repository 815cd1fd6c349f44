/*
 * Drives the connection step of first-start onboarding: it searches for a data plug over
 * Bluetooth, shows progress with an animated row of dots and phone and plug images, and offers
 * retry, cancel or continue once an attempt ends. The integer connectionState picks the layout (0
 * working, 1 failed, 2 connected, 3 mapping update running). It is set by DongleManager state
 * callbacks, mapping-update callbacks, two timers and button clicks, after which adjustUi repaints
 * on the UI thread. onViewCreated stops the ConnectionGuard service and builds the dots, onResume
 * registers listeners and starts the first attempt through startConnect2, onPause unregisters them
 * and stops scanning, and onDestroy hands control back to ConnectionGuard. A 60 s timer ends an
 * attempt as failed and a 15 s timer calls ensureConnected.
 */
package de.daldazo.avacar.ui.connect.firststart;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionGuard;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.connectivity.DongleDeviceManager;
import de.daldazo.avacar.connectivity.bluetooth.BleScanCallback;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDiscoveryReceiver;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.model.car.CarPreferences;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.firststart.ConnectActivity;
import de.daldazo.avacar.ui.firststart.VWLoginWelcomeActivity;
import de.daldazo.avacar.ui.service_partners.ServicePartnerActivity;
import de.daldazo.avacar.ui.views.OnboardingToolbar;
import de.daldazo.avacar.ui.views.VWTypeFaceButton;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.core.ActionCallback;
import app.core.AdjustUtil;
import app.core.AnonymousDataManager;
import app.core.BaseFragment;
import app.core.CarProfileManager;
import app.core.DialogHelper;
import app.core.DongleDao;
import app.core.DongleManager;
import app.core.FeatureToggle;
import app.core.AppLogger;
import app.core.MappingUpdateManager;
import app.core.PermissionChecker;
import app.core.SupportHelper;
import app.core.VehicleLocationReader;

public class ConnectionFragment extends BaseFragment implements ConnectionProgress.StateListener, MappingUpdateManager.UpdateProgressListener {
    /**
     * After this many NOT_STARTED events while no device addresses have been discovered,
     * onStateChanged2 stops retrying and shows the failure layout.
     */
    private static final int BT_FAILED_COUNT_UNTIL_WAIT = 5;
    /**
     * Delay in ms between dot animation steps, so one sweep across n views takes about (n-1)*250
     * ms; with 5 views that is 1 s.
     */
    private static final int CONNECTION_ANIM_INTERVAL = 250;
    /**
     * Overall limit of 60 s for one attempt; when connectTimer fires and no plug is connected, the
     * attempt is cancelled and shown as failed.
     */
    private static final int CONNECTION_TIMEOUT = 60000;
    /**
     * Pause of 5 s after which the background thread started on repeated failures sets failedCount
     * back to zero.
     */
    private static final int WAIT_TIME = 5000;
    private static final String LOG_TAG = ConnectionFragment.class.getSimpleName();
    /**
     * Turns the first arrow icon half a turn so it points the other way from the second arrow,
     * which keeps rotation 0.
     */
    private static final int FIRST_ARROW_ROTATION = -180;
    /**
     * Scale applied to both arrow icons; the dots keep full size.
     */
    private static final double DOT_SCALE = 0.8;
    private VWTypeFaceButton primaryButton;
    private VWTypeFaceButton secondaryButton;
    private VWTypeFaceTextView infoText;
    private VWTypeFaceTextView headerText;
    /**
     * Holds the 60 s attempt timer; null means none is pending, which startConnect2 checks so a
     * retry inside the window does not schedule a second one.
     */
    private Timer connectTimer;
    /**
     * Counts NOT_STARTED events since the last progress event, retry click or 5 s reset; compared
     * with BT_FAILED_COUNT_UNTIL_WAIT.
     */
    private int failedCount = 0;
    /**
     * The 15 s timer from startTimeout; only touched through the two synchronized methods because
     * its own task clears it from the timer thread.
     */
    private Timer timeoutTimer;
    /**
     * Keeps the first-connection animation screen to a single launch for this fragment instance.
     */
    private boolean animationShown = false;
    private ImageView phoneImage;
    private ImageView dongleImage;
    private ImageView failureBubble;
    private OnboardingToolbar toolbar;
    /**
     * All views of the progress row in layout order: first arrow, the dots, second arrow; the
     * animation and the colour changes treat the arrows like dots.
     */
    private List<ImageView> dotViews;
    /**
     * Index into dotViews of the highlighted view; moves by dotDirection (+1 or -1) on each
     * animation step.
     */
    private int selectedDot;

    private int dotDirection;
    /**
     * Stored plugs read once in onViewCreated, before this attempt connects, so the connected
     * state can tell whether the plug is new.
     */
    private List<CarPreferences> knownDongles;
    /**
     * PIN taken from the hosting ConnectActivity; stays null if the host is another activity.
     */
    private String pin;
    /**
     * True when the host reports it was opened from settings; the failure and success buttons then
     * close the host instead of moving on to the next screen.
     */
    private boolean skipLogin;
    /**
     * Set once the wrong-PIN dialog is up; from then on onStateChanged2 drops every event except
     * success and the two progress states.
     */
    private boolean pinErrorShown;
    /**
     * Set by the cancel button or the 60 s timeout so that a following NOT_STARTED event is not
     * retried; cleared again by the retry button.
     */
    private boolean connectCancelled = false;
    /**
     * Created with the looper of the thread that constructs the fragment, so dotAnimation runs on
     * that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Self-rescheduling sweep step; it keeps reposting every CONNECTION_ANIM_INTERVAL until
     * removed from handler, which onPause, the failure and success branches and startDotAnimation
     * do.
     */
    private final Runnable dotAnimation = new Runnable() {

        @Override
        public void run() {
            animateDots();
            handler.postDelayed(this, CONNECTION_ANIM_INTERVAL);
        }

        // Greys every view, then moves the highlight one step and colours it, flipping direction
        // at either end: with 5 views, starting at index 4 with direction -1 the highlight goes 3,
        // 2, 1, 0, flips, then 1, 2, 3, 4 and flips again. The isAdded check keeps it off
        // resources once detached.
        private void animateDots() {
            if (getActivity() != null && isAdded()) {
                final int grayColor = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.vwLightGrey);

                for (ImageView imgv : dotViews) {
                    imgv.setSelected(false);
                    imgv.setColorFilter(grayColor, PorterDuff.Mode.SRC_IN);
                }
                selectedDot = selectedDot + dotDirection;
                dotViews.get(selectedDot).setSelected(true);
                dotViews.get(selectedDot).setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.primaryColor), PorterDuff.Mode.SRC_IN);
                if (selectedDot == 0 || selectedDot == dotViews.size() - 1) {
                    dotDirection = dotDirection * -1;
                }
            }
        }
    };
    /**
     * Layout selector read by adjustUi and updateHeaderText; starting at 0 makes the first
     * onResume start an attempt.
     */
    private int connectionState = 0;
    /**
     * Receives discovery and adapter events while registered between onResume and onPause;
     * startConnect2 also hands it to BleScanCallback as the scan listener.
     */
    private BluetoothDiscoveryReceiver discoveryCallback = new BluetoothDiscoveryReceiver() {
        @Override
        protected void onDiscoveryStarted() {

        }

        @Override
        protected void onBluetoothDisabled() {
            // Turning Bluetooth off leaves this screen through the host's back handling.
            getActivity().onBackPressed();
        }

        @Override
        protected void onBluetoothEnabled() {
            // Restarts discovery as soon as the adapter is back on.
            DongleManager.getInstance().startDiscovery(true);
        }

        @Override
        protected void onBondStateChanged(BluetoothDevice device) {
            // Only bond changes of devices that DongleDeviceManager accepts as a plug trigger a
            // connection with the stored PIN.
            if (DongleDeviceManager.isDongleDevice(device)) {
                startConnection(pin);
            }
        }

        @Override
        protected void connect() {
            startConnection(pin);
        }

        @Override
        public void onCandidateDevice(BluetoothDevice device) {
            // Shows the unsupported plug dialog at most once per 600000 ms (10 minutes); the time
            // of showing is stored in AppSettings, so the limit holds across fragment instances.
            if (System.currentTimeMillis() - AppSettings.INSTANCE.getLong("unsupported_dataplug_message_shown_timestamp") > 600000L) {
                AppSettings.INSTANCE.setLong("unsupported_dataplug_message_shown_timestamp", System.currentTimeMillis());
                DialogHelper.showSimpleDialog(getActivity(), R.string.dongle_connection_problem_message_dp_1_0, R.string.dongle_connection_problem_title_dp_1_0);
            }
        }

        @Override
        public boolean acceptsAnyDevice() {
            return true;
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connection, container, false);
    }

    @Override
    public void onDestroy() {
        // Stops both timers so no task calls back into a destroyed fragment, then undoes the
        // onViewCreated steps: the stop request is cleared, the guard resumed, and its service
        // started again when it is not running and the app is in the foreground.
        if (connectTimer != null) {
            connectTimer.cancel();
        }
        cancelTimeoutTimer();
        ConnectionGuard.instance.clearStopRequest();
        ConnectionGuard.instance.resumeGuard();
        if (!AvaCarApp.getInstance().isServiceRunning(ConnectionGuard.class) && AvaCarApp.getInstance().isInForeground()) {
            getActivity().startService(new Intent(getActivity(), ConnectionGuard.class));
        }
        // Removed here rather than in onPause, so mapping progress still reaches the fragment
        // while it is paused.
        MappingUpdateManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the animation and detaches from state and discovery events so nothing updates the
        // screen while it is not visible.
        handler.removeCallbacks(dotAnimation);
        DongleManager.getInstance().removeStateListener(this);
        discoveryCallback.unregister(getActivity());

        BluetoothDongleManager.getInstance().stopScan();

        // An unfinished attempt is reset so the next one starts from scratch; a finished
        // connection is kept.
        if (DongleManager.getInstance().getConnectionState() != ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK) {
            DongleManager.getInstance().resetState();
        }
        // The guard runs again while paused; onResume suspends it once more.
        ConnectionGuard.instance.resumeGuard();
        ConnectionGuard.instance.clearStopRequest();
        // Location tracking started by the permission grant only continues while a plug is
        // connected.
        if (BluetoothDongleManager.getInstance().isConnected() == false) {
            VehicleLocationReader.obtainInstance().stopTracking();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DongleManager.getInstance().addStateListener(this);
        discoveryCallback.register(getActivity());

        // Only the working state restarts an attempt; after a failure, a success or during a
        // mapping update the screen keeps its result when it comes back.
        if (connectionState == 0) {
            startConnect2();
        }
        ConnectionGuard.instance.suspendGuard();
        MappingUpdateManager.getInstance().addListener(this);
        // Asked on every resume; a grant on API 26 and later starts location tracking and a BLE
        // scan.
        requestLocationPermission();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        knownDongles = DongleDao.getInstance().getAll();

        // Any other host leaves pin null and skipLogin false.
        if (getActivity() instanceof ConnectActivity) {
            pin = ((ConnectActivity) getActivity()).getPin();
            skipLogin = ((ConnectActivity) getActivity()).isFromSettings();
        }

        // Stops ConnectionGuard and its service while this screen runs its own connection;
        // onDestroy reverses these steps.
        ConnectionGuard.instance.requestStop();
        ConnectionGuard.instance.suspendGuard();
        // Pending tracking data is flushed before the guard service is stopped.
        AvaCarApp.getInstance().flushTracking();
        getActivity().stopService(new Intent(getActivity(), ConnectionGuard.class));

        phoneImage = (ImageView) view.findViewById(R.id.connection_phone);
        dongleImage = (ImageView) view.findViewById(R.id.connection_dongle);
        failureBubble = (ImageView) view.findViewById(R.id.connection_failure_bubble);

        // Tapping the failure bubble opens connection help.
        failureBubble.setOnClickListener(v -> SupportHelper.showConnectionFailureHelp(getActivity()));

        toolbar = view.findViewById(R.id.onboarding_toolbar);
        toolbar.setBackButtonListener(((ConnectActivity) getActivity()).getBackClickListener());
        primaryButton = (VWTypeFaceButton) view.findViewById(R.id.connection_primary_button);
        secondaryButton = (VWTypeFaceButton) view.findViewById(R.id.connection_secondary_button);
        infoText = (VWTypeFaceTextView) view.findViewById(R.id.connection_info);
        headerText = (VWTypeFaceTextView) view.findViewById(R.id.connection_header);

        dotViews = new ArrayList<>();
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.connection_arrow_elements);
        final LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams secondArrowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Margins are read as pixel values from dimension resources; the dot count comes from an
        // integer resource.
        final int dotMargin = (int) getResources().getDimension(R.dimen.connection_dot_margin);
        final int arrowMargin = (int) getResources().getDimension(R.dimen.connection_arrow_margin);
        final int numberDots = getResources().getInteger(R.integer.onboarding_connection_num_dots);

        // first arrow, then the dots, then the second arrow
        arrowParams.setMargins(0, 0, 0, arrowMargin);
        addDot(getResources().getDrawable(R.drawable.miniicons_choice), container, arrowParams, dotViews, FIRST_ARROW_ROTATION, (float) DOT_SCALE, (float) DOT_SCALE);
        dotParams.setMargins(0, 0, 0, dotMargin);
        for (int i = 0; i < numberDots; i++) {
            addDot(getResources().getDrawable(R.drawable.shape_connection_dot_active), container, dotParams, dotViews, 0);
        }
        // The top margin arrowMargin - dotMargin plus the last dot's bottom margin gives the
        // second arrow the same gap as the first: with 12 and 4, that is 8 + 4 = 12.
        secondArrowParams.setMargins(0, arrowMargin - dotMargin, 0, 0);
        addDot(getResources().getDrawable(R.drawable.miniicons_choice), container, secondArrowParams, dotViews, 0, (float) DOT_SCALE, (float) DOT_SCALE);
        // The sweep starts on the second arrow at the end, so the first animateDots step moves
        // from size-1 to size-2.
        selectedDot = dotViews.size() - 1;
        dotViews.get(selectedDot).setSelected(true);
        dotDirection = -1;
    }

    /**
     * Adds a view at natural scale.
     */
    private void addDot(Drawable image,
                        LinearLayout parent,
                        LinearLayout.LayoutParams params,
                        List<ImageView> dotViews, float initialRotation) {
        addDot(image, parent, params, dotViews, initialRotation, 1.0F, 1.0F);
    }

    /**
     * Creates an ImageView for the drawable and appends it both to parent and to dotViews in the
     * same order, so list indices match layout positions. With the redesign toggle on, the
     * drawable is tinted here, and updateDotColors and startDotAnimation then leave the views
     * alone.
     */
    private void addDot(Drawable image,
                        LinearLayout parent,
                        LinearLayout.LayoutParams params,
                        List<ImageView> dotViews, float initialRotation, float scaleX, float scaleY) {
        ImageView dot = new ImageView(getActivity().getApplicationContext());
        if (FeatureToggle.REDESIGN.isEnabled()) {
            image.setTint(ContextCompat.getColor(getContext(), R.color.blue200));
        }
        dot.setImageDrawable(image);
        dot.setRotation(initialRotation);
        dot.setScaleX(scaleX);
        dot.setScaleY(scaleY);
        if (params != null) {
            dot.setLayoutParams(params);
        }
        parent.addView(dot);
        dotViews.add(dot);
    }

    private void startConnect2() {
        AppLogger.log(LOG_TAG, "startConnect()");


        // A retry while the 60 s timer is pending keeps the original deadline; only the retry
        // button cancels it first and so gets a full new window.
        if (connectTimer == null) {
            connectTimer = new Timer();
            connectTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer thread, so screen changes go through adjustUi, which
                    // switches to the UI thread.
                    cancelConnectTimer();

                    if (BluetoothDongleManager.getInstance().isConnected()) {
                        // timeout occurred, but already connected
                        return;
                    }
                    if (!isAdded()) {
                        // already detached, must not do ui update!
                        return;
                    }

                    // Marks the attempt cancelled so the NOT_STARTED event fed in below counts as
                    // a failure and does not trigger an instant retry.
                    connectCancelled = true;
                    DongleManager.getInstance().ensureConnected();
                    DongleManager.getInstance().disconnect2();
                    connectionState = 1;
                    adjustUi();
                    onStateChanged2(ConnectionProgress.ConnectionState.NOT_STARTED);
                }
            }, CONNECTION_TIMEOUT);
        }

        // Any scan still running is stopped before a new attempt.
        if (BluetoothDongleManager.getInstance().isScanning()) {
            BluetoothDongleManager.getInstance().stopScan();
        }

        // After a wrong PIN the attempt passes the pin to the app's logEvent instead of starting
        // discovery; otherwise discovery starts with discoveryCallback as the scan listener.
        if (DongleManager.getInstance().getConnectionState() == ConnectionProgress.ConnectionState.AUTHORIZATION_FAILURE) {
            AppLogger.log(LOG_TAG, "Already connected, try to authenticate");
            AvaCarApp.getInstance().logEvent(this.pin);
        } else {
            AppLogger.log(LOG_TAG, "Start discovery first whith EXTRA_PIN");
            BleScanCallback.getInstance().setListener(discoveryCallback);
            DongleManager.getInstance().startDiscovery(true);
        }
        // Each attempt puts the screen back into the working layout and replaces the 15 s timer,
        // so only one is pending.
        connectionState = 0;
        adjustUi();
        cancelTimeoutTimer();
        startTimeout();
    }

    /**
     * Repaints the screen for connectionState. The field is read inside the UI-thread lambda, so
     * the value used is the one current when the lambda runs, not when adjustUi was called. State
     * 3 has no branch; it only greys the dots and changes the header, leaving buttons and images
     * as they were.
     */
    private void adjustUi() {
        AppLogger.log(LOG_TAG, "adjustUI : " + connectionState);

        // Callers include timer threads and listener callbacks that can arrive after detaching;
        // without an activity there is nothing to update.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {

            updateDotColors(connectionState);
            if (connectionState == 0) {
                // working
                startDotAnimation();

                primaryButton.setEnabled(false);
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setText(R.string.cancel);

                toolbar.setBackButtonVisibility(View.GONE);
                infoText.setVisibility(View.VISIBLE);

                phoneImage.setImageDrawable(getResources().getDrawable(R.drawable.onboarding_connection_phone_try));
                dongleImage.setImageDrawable(getResources().getDrawable(R.drawable.onboarding_connection_dataplug_try));
                failureBubble.setVisibility(View.GONE);

                // Cancel ends the attempt at once: the flag blocks the next instant retry, and
                // state 1 shows the failure layout.
                secondaryButton.setOnClickListener(view -> {
                    AppLogger.log(LOG_TAG, "Klick auf cancel!");
                    connectCancelled = true;
                    DongleManager.getInstance().ensureConnected();
                    DongleManager.getInstance().disconnect2();
                    connectionState = 1;
                    adjustUi();
                });

            }

            if (connectionState == 1) {
                // any value other than 1 or 2 paints the dots grey
                updateDotColors(100);
                handler.removeCallbacks(dotAnimation);

                primaryButton.setEnabled(true);
                primaryButton.setVisibility(View.VISIBLE);
                primaryButton.setText(R.string.repeat);
                toolbar.setBackButtonVisibility(View.VISIBLE);
                infoText.setVisibility(View.INVISIBLE);

                phoneImage.setImageDrawable(getResources().getDrawable(R.drawable.onboarding_connection_phone_no));
                dongleImage.setImageDrawable(getResources().getDrawable(R.drawable.onboarding_connection_dataplug_no));
                failureBubble.setVisibility(View.VISIBLE);

                // Retry cancels the pending 60 s timer so startConnect2 schedules a full new
                // window, and clears the cancel flag so NOT_STARTED events are retried again;
                // failedCount is reset after startConnect2 returns.
                primaryButton.setOnClickListener(view -> {updateDotColors(0);

                    connectCancelled = false;
                    cancelConnectTimer();
                    startConnect2();

                    failedCount = 0;
                });

                secondaryButton.setText(R.string.continueWithoutConnection);
                // Continuing without a connection moves to the next screen during onboarding, or
                // just closes the host when opened from settings.
                secondaryButton.setOnClickListener(view -> {
                    if (!skipLogin){
                        openNextScreen();
                    } else{
                        getActivity().finish();
                    }
                });

            }

            if (connectionState == 2) {
                handler.removeCallbacks(dotAnimation);

                updateDotColors(connectionState);

                primaryButton.setEnabled(true);
                primaryButton.setVisibility(View.VISIBLE);
                primaryButton.setText(R.string.freemium_continue);
                toolbar.setBackButtonVisibility(View.GONE);
                // Outside settings, openNextScreen starts the next screen and finishes the host;
                // the host is then finished here as well.
                primaryButton.setOnClickListener(view -> {if (!skipLogin){
                    openNextScreen();
                }
                    getActivity().finish();
                });

                secondaryButton.setVisibility(View.GONE);
                secondaryButton.setEnabled(false);
                infoText.setVisibility(View.GONE);

                phoneImage.setImageDrawable(getResources().getDrawable(R.drawable.onboarding_connection_phone_yes));
                dongleImage.setImageDrawable(getResources().getDrawable(R.drawable.onboarding_connection_dataplug_yes));
                failureBubble.setVisibility(View.GONE);

                // A plug counts as known when a stored entry's display name equals the connected
                // MAC address, ignoring case.
                final String mac = BluetoothDongleManager.getInstance().getConnectedAddress();
                boolean isNewDongle = true;
                if (knownDongles != null) {
                    for (CarPreferences car : knownDongles) {
                        if (car.getDisplayName().equalsIgnoreCase(mac)) {
                            isNewDongle = false;
                            AppLogger.log(LOG_TAG, "Dongle with mac: " + mac + " was already known.");
                        }
                    }
                }

                // An empty or missing list means no plug was stored before, so this is tracked as
                // the first data plug connection and the anonymous data setup for the plug runs.
                if (knownDongles == null || knownDongles.isEmpty()) {
                    AdjustUtil.trackDataPlugFirstConnection(getContext());
                    AnonymousDataManager.logAndRun(AnonymousDataManager::initDataPlug, LOG_TAG, "after connect to dataplug (dongeList = empty || null)");
                }

                // The animation screen opens once per fragment instance, only for a new plug and
                // only without the redesign toggle.
                if (isNewDongle && !animationShown && !FeatureToggle.REDESIGN.isEnabled()) {
                    // start connection animation
                    final Intent intent = new Intent();
                    intent.setClass(getContext(), InitialConnectionAnimationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.do_nothing);

                    animationShown = true;
                }

            }

            updateHeaderText(connectionState);
        });
    }

    /**
     * Picks header text and colour from the screen state first and the DongleManager state second.
     * States 1 and 3 return with their own text; state 0 sets the discovery text but then falls
     * into the switch, which can overwrite it, e.g. BLUETOOTH_CONNECTION_STARTED shows the data
     * plug found text. Unlisted connection states such as VIN_FAILURE keep the text set before.
     */
    private void updateHeaderText(int connectionState) {
        ConnectionProgress.ConnectionState state = DongleManager.getInstance().getConnectionState();
        // Resources are only read while attached; detached calls do nothing.
        if (getContext() != null) {
            Resources res = getResources();
            if (connectionState == 0) {
                headerText.setText(R.string.bluetooth_process_discovery);
                headerText.setTextColor(res.getColor(R.color.primaryColor));
            }
            if (connectionState == 1) {
                headerText.setText(R.string.connection_failure);
                headerText.setTextColor(res.getColor(R.color.vwRed));
                return;
            }
            if(connectionState == 3){
                headerText.setText(R.string.bluetooth_process_mapping_table);
                headerText.setTextColor(res.getColor(R.color.primaryColor));
                return;
            }
            switch (state) {
                case NOT_STARTED:
                case BLUETOOTH_DISCOVERY_STARTED:
                    headerText.setText(R.string.bluetooth_process_discovery);
                    headerText.setTextColor(res.getColor(R.color.primaryColor));
                    return;
                case BLUETOOTH_CONNECTION_STARTED:
                    headerText.setText(R.string.bluetooth_process_dataplug_found);
                    headerText.setTextColor(res.getColor(R.color.primaryColor));
                    break;
                case BLUETOOTH_OK_DONGLE_STARTET:
                    headerText.setText(R.string.bluetooth_process_bluetooth_connected);
                    headerText.setTextColor(res.getColor(R.color.primaryColor));
                    break;
                case BLUETOOTH_OK_DONGLE_AUTHORIZED:
                    headerText.setText(R.string.bluetooth_process_authenticated);
                    headerText.setTextColor(res.getColor(R.color.primaryColor));
                    break;
                case BLUETOOTH_OK_DONGLE_VERIFICATION:
                    headerText.setText(R.string.bluetooth_process_verify_in_progress);
                    headerText.setTextColor(res.getColor(R.color.primaryColor));
                    break;
                case BLUETOOTH_OK_DONGLE_OK:
                    headerText.setText(R.string.connection_success);
                    headerText.setTextColor(res.getColor(R.color.vwPieGreen));
                    break;
                case AUTHORIZATION_FAILURE:
                    headerText.setText(R.string.connection_failure);
                    headerText.setTextColor(res.getColor(R.color.vwRed));
                    break;
            }
        }
    }

    /**
     * Without the redesign toggle, colours every view of the row, arrows included: red for 1,
     * green for 2, grey for any other value. With the toggle the tint from addDot stays.
     */
    private void updateDotColors(int connectionState) {
        if (!FeatureToggle.REDESIGN.isEnabled()) {
            int newColor = R.color.vwLightGrey;

            if (connectionState == 1) {
                newColor = R.color.vwPieRed;
            }

            if (connectionState == 2) {
                newColor = R.color.vwPieGreen;
            }

            for (ImageView dot : dotViews) {
                dot.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), newColor), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * With a model name on the selected car the welcome screen opens; without one the service
     * partner screen opens in a new cleared task, without animation, with
     * START_SERVICE_PARTNER_MASK, MODE_SELECT_SP and the other extras set to true. Either way the
     * host activity finishes.
     */
    private void openNextScreen() {
        if (isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), VWLoginWelcomeActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ServicePartnerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("START_SERVICE_PARTNER_MASK", true);
            intent.putExtra("spHideServiceAppointment", true);
            intent.putExtra("REDUCED_INITIAL_BOTTOM_SHEET_HEIGHT", true);
            intent.putExtra("MODE_SELECT_SP", true);
            intent.putExtra("SHOW_LITE_TOOLBAR", true);
            getActivity().startActivity(intent);
        }
        getActivity().finish();
    }


    /**
     * True only when the selected car's model name is neither null nor empty.
     */
    private static boolean isLoggedIn() {
        return !TextUtils.isEmpty(CarProfileManager.getInstance().getSelectedCar().getModelName());
    }

    /**
     * Reacts to each DongleManager state and updates connectionState, counters and timers; it can
     * be called from the 60 s timer thread as well. Progress states cancel the 15 s timeout and
     * reset failedCount. Unless an early return happens, the header is refreshed on the UI thread
     * at the end.
     */
    @Override
    public void onStateChanged2(ConnectionProgress.ConnectionState state) {

        AppLogger.log(LOG_TAG, "onCarConnectivityStateChanged: " + state.name()
                + ". FailedCount: " + failedCount
                + "\nAvailable BT Devices: " + discoveryCallback.getDiscoveredAddresses().size());

        if (state == ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK) {
            handler.removeCallbacks(dotAnimation);
            connectionState = 2;
            adjustUi();
            ((ConnectActivity) getActivity()).allowFinish();
        } else if (state == ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_STARTET
                || state == ConnectionProgress.ConnectionState.BLUETOOTH_CONNECTION_STARTED) {
            // important progress, first connect step
            AppLogger.log(LOG_TAG, "Ab jetzt ausgrauen... + " + secondaryButton);
            cancelTimeoutTimer();
            failedCount = 0;
        } else {
            if (pinErrorShown) {
                AppLogger.log(LOG_TAG, "Pin error shown, Discard other events");
                return;
            }
        }
        // A wrong PIN sets state 1 but does not call adjustUi; besides the header update below,
        // the dialog is the only response, and closing it disconnects and leaves the screen.
        if (state == ConnectionProgress.ConnectionState.AUTHORIZATION_FAILURE) {
            pinErrorShown = true;
            handler.removeCallbacks(dotAnimation);
            connectionState = 1;
            DialogHelper.showDialogWithListenerOption(
                    getActivity(),
                    R.string.dongle_wrong_pin,
                    R.string.error_dialog_title,
                    (dialog, which) -> {
                        DongleManager.getInstance().removeStateListener(this);
                        DongleManager.getInstance().disconnect2();
                        dialog.dismiss();
                        getActivity().onBackPressed();
                    }, false);
        } else if (state == ConnectionProgress.ConnectionState.NOT_STARTED) {
            failedCount++;
            // With no device found, the first four NOT_STARTED events retry at once and the fifth
            // shows the failure layout; if addresses were found, every event retries unless the
            // attempt was cancelled.
            if (failedCount >= BT_FAILED_COUNT_UNTIL_WAIT && discoveryCallback.getDiscoveredAddresses().isEmpty()) {
                handler.removeCallbacks(dotAnimation);
                connectionState = 1;
                adjustUi();
                cancelTimeoutTimer();
                // reset the failure counter after a short wait
                new Thread(() -> {
                    try {
                        Thread.sleep(WAIT_TIME);
                    } catch (InterruptedException e) {
                        AppLogger.log(e);
                        // Restores the interrupt flag; the counter is still reset after an
                        // interrupted sleep.
                        Thread.currentThread().interrupt();
                    }
                    failedCount = 0;
                }).start();

            } else if (connectCancelled == false) {
                // A failure not caused by cancel or the timeout restarts the attempt and its
                // animation straight away.
                AppLogger.log(LOG_TAG, "Failed, instantly retry");
                startDotAnimation();
                startConnect2();
            }
        } else if (state == ConnectionProgress.ConnectionState.VIN_FAILURE) {
            // An unknown VIN only shows a dialog and stops the 15 s timer; the layout stays as it
            // is.
            DialogHelper.showSimpleDialog(getActivity(), R.string.vin_unknown_text, R.string.error_dialog_title);
            cancelTimeoutTimer();
        }

        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(() -> updateHeaderText(connectionState));
        }
    }

    /**
     * Also called from the 60 s task itself, so the Timer thread ends after that single run.
     */
    private void cancelConnectTimer() {
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
    }

    /**
     * Removing first keeps a single chain of posts; two chains would each step every 250 ms and
     * run the sweep at double speed.
     */
    private void startDotAnimation() {
        if (!FeatureToggle.REDESIGN.isEnabled()) {
            handler.removeCallbacks(dotAnimation);
            handler.post(dotAnimation);
        }
    }

    /**
     * Starts a 15 s timer whose task calls ensureConnected once and clears itself. The field is
     * overwritten, so callers cancel any earlier timer first, as startConnect2 does.
     */
    private synchronized void startTimeout() {
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                cancelTimeoutTimer();
                DongleManager.getInstance().ensureConnected();
            }
        }, 15 * 1000);
    }

    /**
     * Synchronized with startTimeout because the timer's own task calls this on the timer thread
     * while the UI thread may start or cancel it.
     */
    private synchronized void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }


    /**
     * On a grant, location tracking and a BLE scan start only on API 26 and later; a denial
     * changes nothing.
     */
    private void requestLocationPermission() {
        PermissionChecker.requestPermission(getActivity(), PermissionChecker.PermissionType.LOCATION, new ActionCallback() {
            @Override
            public void onGranted() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    VehicleLocationReader.obtainInstance().startTracking();
                    BluetoothDongleManager.getInstance().startScan(true);
                }
            }


            @Override
            public void onDenied() {

            }
        });

    }

    @Override
    protected boolean isNotProfileScreen() {
        return false;
    }

    /**
     * A finished mapping update returns to the working layout whatever the state was before,
     * including after a failure or a success.
     */
    @Override
    public void onUpToDate() {
        AppLogger.log(LOG_TAG, "onMappingFinished");
        connectionState = 0;
        adjustUi();
    }

    @Override
    public void onConnectionInProgress() {
        AppLogger.log(LOG_TAG, "onConnectionStarted");

    }

    /**
     * Every progress report sets state 3, which only greys the dots and shows the mapping table
     * header; the progress value itself is not used.
     */
    @Override
    public void onProgress(final float progress) {
        AppLogger.log(LOG_TAG, "onMappingStarted");
        connectionState = 3;
        adjustUi();
    }


    /**
     * Only logged; the screen does not change.
     */
    @Override
    public void onNewVersionAvailable(final boolean automaticStart) {
        AppLogger.log(LOG_TAG, "onMappingAvailable");
    }

    @Override
    public void onUpdateFailedState() {
        AppLogger.log(LOG_TAG, "onUpdateFailed");
    }
}

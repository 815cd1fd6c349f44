/*
 * Builds and posts the app's Android notifications for trip progress, connection state, backups,
 * maintenance reminders, challenges, refuelling and companion features, and reacts to callbacks
 * from many app-level monitors. A single lazily created instance holds the NotificationManager,
 * two channel IDs and a queue that postNotification fills whenever
 * MaintenanceReminders.isVehicleNotMoving() is false; onResult and onCarLoaded later post that
 * queue. Notification IDs come from NotificationType ordinals or from fixed numeric offsets, so
 * posting again under the same ID replaces the earlier notification in that slot. Tap actions are
 * navigation deep links when FeatureToggle.REDESIGN is enabled, and otherwise activity intents
 * stacked above the main activity.
 */
package de.daldazo.avacar.data_processing;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cz.skodaauto.connectlite.R;

import de.evnodex.wecommercesdk.Offer;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.evnodex.wecommercesdk.activities.offerdetails.OfferActivity;
import de.evnodex.wecommercesdk.activities.welcome.WelcomeActivity;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.backup_restore.services.BackUpAndRestoreJobService;
import de.daldazo.avacar.connectivity.BluetoothConnectionReceiver;
import de.daldazo.avacar.connectivity.ConnectionGuard;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.connectivity.MaintenanceReminders;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.ProValue;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.challenges.ForeignChallengesActivity;
import de.daldazo.avacar.ui.home.HomeScreenFragmentArgs;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.language.Language;
import de.daldazo.avacar.ui.pdu.PDUPopupType;
import de.daldazo.avacar.ui.refuelling_stops.EnterFuelActivity;
import de.daldazo.pdu.util.IDashboardIndicatorListener;
import de.daldazo.weconnect.ui.MainActivity;
import de.daldazo.weconnect.ui.MainActivityProvider;
import de.daldazo.weconnect.ui.refuel.EnterFuelFragmentArgs;
import de.daldazo.weconnect.ui.services.ForeignChallengesMainFragmentArgs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.AppInfoUtils;
import app.core.AppSessionManager;
import app.core.CarProfileManager;
import app.core.CarStateMonitor;
import app.core.Challenge;
import app.core.ChallengeManager;
import app.core.DateUtils;
import androidx.navigation.NavDeepLinkBuilder;
import app.core.DongleManager;
import app.core.FeatureToggle;
import app.core.FingerprintManager;
import app.core.StringUtils;
import app.core.OnItemsChangedListener;
import app.core.PDUManager;
import app.core.PduConsentNavigator;
import app.core.ProValuesMonitor;
import app.core.ReminderStore;
import app.core.SignalManager;
import app.core.StringCallback;
import app.core.TimeUtils;
import app.core.TripListener;
import app.core.TripStatisticsObserver;
import app.core.UnitFormatter;
import app.core.ForcedUpdateConfig;
import app.core.VehicleDao;
import app.core.VehicleTripTracker;
import app.core.WarningLight;
import app.core.WeCommerceUtil;

/**
 * Implements ten listener interfaces so that one object can receive trip, measurement, connection,
 * car, warning, sync, dashboard and pro-value callbacks. The car change listener is attached in
 * the constructor, and the other listeners are attached only when registerListeners runs. Several
 * callbacks have empty bodies and do nothing.
 */
@SuppressWarnings({"DeprecatedIsStillUsed", "deprecation"})
public class AvaCarNotifier implements AppSessionManager.AppSessionListener, TripListener, TripStatisticsObserver.MeasurementListener, ConnectionProgress.StateListener, CarProfileManager.CarChangeListener, CarDataListener, StringCallback, IDashboardIndicatorListener, CarStateMonitor.WarningListener, OnItemsChangedListener {
    // Assigned only by getInstance, and nothing in this class resets it, so the singleton and its
    // listener registrations stay in place for the life of the process.
    private static AvaCarNotifier instance;
    // Holds notifications that postNotification kept back, as (ID, notification) pairs in arrival
    // order. Every add and flush runs inside synchronized(pendingNotifications), which is the same
    // lock the synchronized list uses internally. A flush and an add therefore cannot interleave,
    // and iterating while holding that lock is what Collections.synchronizedList requires.
    private final List<Pair<Integer, Notification>> pendingNotifications = Collections.synchronizedList(new ArrayList<>());
    // Collects the PendingIntents returned when inspection warnings are scheduled, so that
    // onCarChanged can cancel each one along with its alarm. Because this is a set, an equal
    // PendingIntent added a second time is stored only once.
    private final Set<PendingIntent> scheduledIntents = new HashSet<>();
    // Serves as the alarm payload for all three challenge schedulers. When a future challenge
    // alarm fires, this task asks ChallengeManager to schedule unlock notifications again instead
    // of posting a challenge notification itself.
    private Runnable refreshTask = () -> ChallengeManager.getInstance().scheduleUnlockNotifications();
    private NotificationManager notificationManager;
    // Holds the last notification built for slot 41213, by either showTripNotification or
    // showSimpleNotification. It reflects whichever of the two ran most recently and is null until
    // one of them has run.
    private Notification tripNotification;
    private Bitmap largeIcon;
    // Holds the current backup progress notification. buildBackupNotification rebuilds it on each
    // progress update and cancelBackupNotification resets it to null, and that null value also
    // serves as the "no backup notification shown" check.
    private Notification backupNotification;
    private String defaultChannelId;
    private String foregroundChannelId;


    // Needs AvaCarApp.getInstance() to be ready, because it reads the system service, resources
    // and strings through it. The car change listener is registered here rather than in
    // registerListeners, so car callbacks arrive as soon as the singleton exists. The channels are
    // created last because createNotificationChannel reads the notificationManager field that the
    // first line sets.
    private AvaCarNotifier() {
        notificationManager = (NotificationManager) AvaCarApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        largeIcon = BitmapFactory.decodeResource(AvaCarApp.getInstance().getResources(), R.mipmap.ic_launcher);

        // Both channel IDs are taken from the app_name string. Ongoing trip, connection-status and
        // backup notifications use the "_foreground" channel, and every other notification here
        // uses the default channel.
        defaultChannelId = AvaCarApp.getInstance().getString(R.string.app_name);
        foregroundChannelId = AvaCarApp.getInstance().getString(R.string.app_name) + "_foreground";

        CarProfileManager.getInstance().addCarChangeListener(this);

        createNotificationChannel(defaultChannelId);
        createNotificationChannel(foregroundChannelId);
    }

    // Resolves a string resource in the language chosen inside the app, through StringUtils,
    // rather than in the device locale. Methods that call context.getString directly, such as
    // showRegistrationReminder and showPduOnboardingNotification, use the context's resources
    // instead.
    private String localize(int stringResource) {
        Language selected = AvaCarApp.getChosenLanguage();
        return StringUtils.getTranslation(stringResource, AvaCarApp.getInstance(), selected);

    }

    // Rebuilt on every onMeasurement callback, so its text follows the running trip. The title is
    // the trip's start address, and the text is the distance label followed by the value from
    // trip.ensureStartOdometer(), formatted with one decimal digit. The notification is ongoing,
    // so the user cannot swipe it away.
    private void showTripNotification(Trip trip) {
        Notification.Builder builder = new Notification.Builder(AvaCarApp.getInstance());
        builder.setContentTitle(trip.getStartAddress());
        builder.setContentText(localize(R.string.distance_desc) + ": " + UnitFormatter.formatDistanceWithDigits(trip.ensureStartOdometer(), 1));
        builder.setLargeIcon(largeIcon);
        builder.setSmallIcon(R.drawable.menu_trips);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setOngoing(true);
        builder.setContentIntent(createDefaultIntent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(foregroundChannelId);
        }
        tripNotification = builder.build();
        // Posts straight to the NotificationManager, skipping the hold-back in postNotification.
        // The ID 41213 is shared with showSimpleNotification and cancelTripNotification, so trip
        // progress and connection status replace each other in one slot.
        notificationManager.notify(41213, tripNotification);
    }

    // The first caller triggers the constructor. That constructor creates the channels and
    // registers with CarProfileManager, so the first call must come after the application object
    // exists.
    public static AvaCarNotifier getInstance() {
        if (instance == null) {
            instance = new AvaCarNotifier();
        }
        return instance;
    }

    // Reached from onCarChanged while a PDU consent is pending. With the redesign enabled, the tap
    // opens the home screen with the TingelTour popup flag; in the legacy path it opens the main
    // activity with CLEAR_TOP and the PDU_TINGELTOUR_POPUP extra. The notification is posted under
    // PDU_FINGERPRINT (ordinal 17), so repeated calls replace one another.
    private void showPduFingerprintNotification(Context context) {
        String title = context.getString(R.string.app_name);
        String message = context.getString(R.string.pdu_fingerprint_notification_text);
        PendingIntent intent;

        if (FeatureToggle.REDESIGN.isEnabled()) {
            HomeScreenFragmentArgs.Builder builder = new HomeScreenFragmentArgs.Builder();
            builder.setShowTingelTourPopup(true);
            HomeScreenFragmentArgs arguments = builder.build();
            intent = createNavIntent(context, arguments);
        } else {
            Intent intentLegacy = new Intent(context, MainActivityProvider.getActivityClass());
            intentLegacy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentLegacy.putExtra("PDU_TINGELTOUR_POPUP", true);
            intent = createActivityIntent(intentLegacy);
        }

        getInstance().postTypedNotification(title, R.drawable.pdu_controller, NotificationType.PDU_FINGERPRINT, intent, message);
    }

    // Posts every queued entry in the order it was queued, then empties the queue, all while
    // holding the list's lock. A postNotification call made during the flush waits for that lock,
    // so its entry stays queued until the next flush. Entries that share an ID are each posted,
    // and the last one queued is the one that stays visible.
    private void flushPendingNotifications() {
        synchronized (pendingNotifications) {
            for (Pair<Integer, Notification> entry : pendingNotifications) {
                notificationManager.notify(entry.first, entry.second);
            }
            pendingNotifications.clear();
        }
    }

    // Channels exist only from Android O (API 26), so earlier versions skip this step entirely. A
    // channel that already exists is left untouched, and Android does not apply later importance
    // or sound changes to an existing channel, so changing the settings below only affects
    // installs where the channel is new. The channel name equals its ID, and setting the sound to
    // null makes it silent.
    private void createNotificationChannel(String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(id) == null) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT; //Set the importance level
                NotificationChannel notificationChannel = new NotificationChannel(id, id, importance);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    // Joins every message and appends a newline after each one. For example, ("Update ready", "Tap
    // to view") becomes "Update ready\nTap to view\n", which is used as both the collapsed and the
    // expanded text. An iconResource of -1 skips the small icon. Android needs a valid small icon
    // to post a notification, so a caller that passes -1 must set one itself.
    private Notification.Builder buildTextNotification(String title, int iconResource, String... messages) {
        Notification.Builder builder = new Notification.Builder(AvaCarApp.getInstance());

        builder.setContentTitle(title);

        Notification.BigTextStyle text = new Notification.BigTextStyle();
        StringBuilder stringBuilder = new StringBuilder();
        for (String message : messages) {
            stringBuilder.append(message);
            stringBuilder.append("\n");
        }

        String messageText = stringBuilder.toString();

        text.bigText(messageText);
        builder.setStyle(text);
        builder.setContentText(messageText);

        if (iconResource != -1) {
            Context context = AvaCarApp.getInstance().getApplicationContext();
            Icon icon = Icon.createWithResource(context, iconResource);
            // Legacy builds tint the small icon white. Other builds keep the colours of the
            // drawable resource.
            if (AvaCarApp.isLegacyBuild()) {
                icon.setTint(ContextCompat.getColor(context, R.color.white));
            }
            builder.setSmallIcon(icon);
        }

        // The builder is returned unposted. Callers add a content intent, set the channel again
        // and choose the ID when they call postNotification.
        builder.setLargeIcon(largeIcon);
        builder.setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(defaultChannelId);
        }

        return builder;
    }

    // Creates a deep link to the main_nav_graph home-screen destination, hosted by MainActivity,
    // and passes the given HomeScreenFragmentArgs as its argument bundle. Unlike
    // createPendingActivity, this path does not stamp the intent with a time-based action.
    private PendingIntent createNavIntent(Context context, HomeScreenFragmentArgs args) {
        NavDeepLinkBuilder builder = new NavDeepLinkBuilder(context);
        builder.setGraph(R.xml.main_nav_graph);
        builder.setComponentName(MainActivity.class);
        builder.setDestination(R.id.main_homescreen);
        builder.setArguments(args.toBundle());
        return builder.createPendingIntent();
    }

    // Uses a default main-activity intent when none is given, and always passes request code 0.
    // The uniqueness of each PendingIntent comes from the action that createPendingActivity sets.
    private PendingIntent createActivityIntent(@Nullable Intent intent) {
        return createPendingActivity(intent == null ? new Intent(AvaCarApp.getInstance(), MainActivityProvider.getActivityClass()) : intent, 0);
    }

    // Overwrites the caller's intent action with the current time in milliseconds.
    // Intent.filterEquals compares actions but not extras, so the timestamp keeps a new
    // PendingIntent with request code 0 and FLAG_UPDATE_CURRENT from overwriting the extras of an
    // earlier notification's PendingIntent that is still live. The task stack puts the main
    // activity under the target, so pressing back from the target returns to the main activity.
    private PendingIntent createPendingActivity(@Nullable Intent intent, int id) {
        if (intent == null) {
            intent = new Intent(AvaCarApp.getInstance(), MainActivityProvider.getActivityClass());
        }
        intent.setAction(Long.toString(System.currentTimeMillis()));
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(AvaCarApp.getInstance());
        taskStackBuilder.addNextIntent(new Intent(AvaCarApp.getInstance(), MainActivityProvider.getActivityClass()));
        taskStackBuilder.addNextIntent(intent);
        return taskStackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // Shared by the exploration, unlock and foreign challenge schedulers when the due time has
    // already passed. The notification is posted under the ordinal of the given type, so a repeat
    // of the same kind replaces the previous one. The extraName extra, set to true, tells the
    // opened screen which kind of notification was tapped.
    private void showChallengeNotification(int id, String preferenceName, int messageId, NotificationType notificationType, String extraName) {

        // For id 1, the preference records the current time in milliseconds; any other id writes
        // 0.
        AppSettings.INSTANCE.setLong(preferenceName, id == 1 ? System.currentTimeMillis() : 0);

        String title = localize(R.string.app_name);
        String message = localize(messageId);

        Notification.Builder builder = new Notification.Builder(AvaCarApp.getInstance());
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.icon_challenges_open);
        builder.setLargeIcon(largeIcon);
        Intent intent = new Intent(AvaCarApp.getInstance(), MainActivityProvider.getActivityClass());
        intent.putExtra("START_CHALLENGES_MASK", true);
        intent.putExtra(extraName, true);
        // NEW_TASK together with CLEAR_TASK clears any existing task before the stack built by
        // createPendingActivity starts.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
        builder.setContentIntent(createActivityIntent(intent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(defaultChannelId);
        }

        postNotification(notificationType.ordinal(), builder.build());
        //always reschedule
        ChallengeManager.getInstance().scheduleUnlockNotifications();
    }

    // Passes null, so createPendingActivity builds a plain main-activity intent with a fresh
    // time-based action.
    private PendingIntent createDefaultIntent() {
        return createPendingActivity(null, 0);
    }

    // Puts the given value into the dialog_type extra. In this class,
    // showMappingTableUpdateAvailable passes 1 and showMappingTableUpdated passes 2.
    private PendingIntent createDialogIntent(int type) {
        Intent intent = new Intent(AvaCarApp.getInstance(), MainActivityProvider.getActivityClass());
        intent.putExtra("dialog_type", type);
        return createActivityIntent(intent);
    }

    // Leaves the foreground state of ConnectionGuard first. Any exception from that step is
    // swallowed, including the one raised when ConnectionGuard.instance is null, so the cancel of
    // slot 41213 still runs.
    private void cancelTripNotification() {
        try {
            ConnectionGuard.instance.stopForeground(true);
        } catch (Exception e) {
        }
        notificationManager.cancel(41213);
    }

    // Cancels slot 9 (NEW_MAPPINGTABLE_VERSION), which both mapping-table notifications use.
    public void cancelMappingTableUpdate() {
        cancelNotificationType(NotificationType.NEW_MAPPINGTABLE_VERSION);
    }

    // Shares its ID with showMappingTableUpdateAvailable, so the success message replaces an
    // earlier update-available notification.
    public void showMappingTableUpdated() {
        Notification.Builder builder = buildTextNotification(localize(R.string.mapping_table_update_info_title), R.drawable.ic_mapping_table, localize(R.string.mapping_table_update_success_text));
        builder.setContentIntent(createDialogIntent(2));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(defaultChannelId);
        }
        postNotification(NotificationType.NEW_MAPPINGTABLE_VERSION.ordinal(), builder.build());
    }

    // Returns null until showTripNotification or showSimpleNotification has built a notification.
    public Notification getTripNotification() {
        return tripNotification;
    }

    // Does nothing unless the backup job service is running. The notification is attached to that
    // service through startForeground under ID 1111, rather than posted with notify, and
    // buildBackupNotification also stores it in backupNotification.
    public void startBackupForeground(int progress) {
        if (BackUpAndRestoreJobService.getInstance() != null) {
            Notification notification = buildBackupNotification(progress);
            BackUpAndRestoreJobService.getInstance().startForeground(1111, notification);
        }
    }

    // Respects the settings_wepark preference, which counts as true when unset. If the WePark
    // companion app is installed, tapping opens it through its launch intent; otherwise the
    // notification has no tap action. Both paths post under WE_PARK_NEW_PARKING (ordinal 26).
    public void showWeParkNotification() {
        final boolean isWeParkActive = AppSettings.INSTANCE.getBoolean("settings_wepark", true);

        if (!isWeParkActive) {
            return;
        }

        final String title = localize(R.string.we_park_parking_notification_title);
        final String message = localize(R.string.we_park_parking_notification_body);

        NotificationType type = NotificationType.WE_PARK_NEW_PARKING;

        AppInfoUtils.CompanionApp app = AppInfoUtils.CompanionApp.WE_PARK;

        Context context = AvaCarApp.getInstance().getApplicationContext();

        if (app.isInstalled(context)) {
            Intent intent = app.getLaunchIntent(context);
            postTypedNotification(title, R.drawable.wepark_logo_positive, type, createActivityIntent(intent), message);
        } else {
            postNotificationWithoutIntent(title, R.drawable.wepark_logo_positive, type, message);
        }
    }

    public void showWelcomeExperienceNotification() {
        final Context context = AvaCarApp.getInstance().getApplicationContext();
        boolean wxpFeatureEnabled = WeCommerceUtil.isWxpFeatureEnabled();

        // All four conditions must hold. They are checked in order with short-circuiting, so a
        // disabled feature skips the session, onboarding and running-activity checks. A non-null
        // running activity suppresses the notification.
        boolean ready = wxpFeatureEnabled
                && AvaCarApp.getInstance().getUserSession().isLoggedIn()
                && !WeCommerceManager.getInstance().isOnboardingSeen(context)
                && AvaCarApp.getInstance().getRunningActivity() == null;
        if (ready) {
            Intent intent = new Intent(context, WelcomeActivity.class);
            // This builder is the NotificationCompat one, so the icon, text and channel are set
            // through the compatibility API rather than through Notification.Builder.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.wex_dialogue);
            builder.setContentTitle(localize(R.string.wxp_noti_smarter));
            builder.setContentText((CharSequence) localize(R.string.wxp_noti_get_tipps));
            builder.setContentIntent(createActivityIntent(intent));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(defaultChannelId);
            }
            builder.setAutoCancel(true);
            Notification notification = builder.build();
            postNotification(NotificationType.WE_EXPERIENCE_ONBOARDING.ordinal(), notification);
        }
    }

    // Reads the value from car.getSignedVoltage(). A negative value switches to the "negative
    // kilometer" string and is shown as a positive integer: -1500.7 shows "1500", while 320.4
    // shows "320" with the normal string. It posts under OIL (ordinal 4), the same slot as
    // showOilDaysNotification, so either one replaces the other.
    public void showOilDistanceNotification() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        String title = localize(R.string.notification_oil);
        String message = localize(R.string.notification_oil_text);

        double distance = car.getSignedVoltage();
        int distanceResource = R.string.notification_inspection_oil_kilometer;

        if (distance < 0) {
            distance = distance * -1;
            distanceResource = R.string.notification_inspection_oil_negative_kilometer;
        }

        String distanceText = String.format(localize(distanceResource), "" + (int) Math.abs(distance));

        postNotificationWithoutIntent(title, R.drawable.ic_wn_engineoillevel_notify, NotificationType.OIL, message, distanceText);
    }

    // Posts straight to the NotificationManager under BT_TURNED_OFF_WHILE_TRIP (ordinal 29),
    // skipping postNotification's hold-back. Tapping opens the main activity.
    public void showBluetoothOffNotification() {

        Notification.Builder builder = new Notification.Builder(AvaCarApp.getInstance());
        builder.setContentTitle(localize(R.string.no_bluetooth));
        builder.setContentText(localize(R.string.trip_not_fully_recorded));

        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        bigTextStyle.bigText(localize(R.string.trip_not_fully_recorded));
        builder.setStyle(bigTextStyle);
        builder.setLargeIcon(largeIcon);
        builder.setSmallIcon(R.drawable.newdataplug_linking_bluetooth);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(defaultChannelId);
        }

        builder.setContentIntent(createDefaultIntent());
        notificationManager.notify(NotificationType.BT_TURNED_OFF_WHILE_TRIP.ordinal(), builder.build());
    }

    // Clears slots 0 and 1, which hold the FUEL_LOW and FUEL_VERY_LOW ordinals.
    public void cancelFuelNotifications() {
        notificationManager.cancel(NotificationType.FUEL_LOW.ordinal());
        notificationManager.cancel(NotificationType.FUEL_VERY_LOW.ordinal());
    }

    public void cancelNotification(int notificationId) {
        notificationManager.cancel(notificationId);
    }

    // buildBackupNotification stores the new notification in backupNotification before returning
    // it, so notify posts the notification just built with the given progress. Unlike
    // startBackupForeground, this uses the caller's ID and a plain notify.
    public void updateBackupNotification(int notificationId, int progress) {
        Notification notification = buildBackupNotification(progress);
        notificationManager.notify(notificationId, backupNotification);
    }

    // A time at or before now posts the exploration notification immediately. A future time sets
    // an alarm with the fixed request code 1000300 that runs refreshTask, not the exploration
    // notification itself.
    public void scheduleChallengeExploration(int id, long timeOfNotification) {
        if (timeOfNotification <= System.currentTimeMillis()) {
            showChallengeNotification(id, "challenge_exploration_notification", R.string.challenge_notification_message_exploration_info, NotificationType.CHALLENGE_EXPLORATION, "from_explore_notification");
        } else {
            NotificationReceiver.scheduleCustomAlarmIfFuture(AvaCarApp.getInstance(), timeOfNotification, refreshTask, 1000300L);
        }
    }

    // Posts under 1000 + refuelStopId, so a stop ID of 42 gives notification 1042 and each stop
    // keeps its own notification. Cars for which isOnlineCapable() is true get their own message
    // and button text.
    public void showRefuelDetected(long refuelStopId) {
        Context context = AvaCarApp.getInstance().getApplicationContext();
        String title = localize(R.string.notification_refuel_detected);
        String message = localize(R.string.notification_refuel_detected_text);
        String inputText = localize(R.string.notification_refuel_cost_input);
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            message = localize(R.string.egolf_notification_refuel_detected_text);
            inputText = localize(R.string.egolf_notification_refuel_cost_input);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_wn_fuel_notify);
        builder.setContentTitle(title);
        builder.setContentText((CharSequence) message);
        builder.setAutoCancel(true);
        // PRIORITY_MAX takes effect only before Android O. From O on, importance comes from the
        // channel set below.
        builder.setPriority(Notification.PRIORITY_MAX);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(defaultChannelId);
        }

        PendingIntent intent;

        if (FeatureToggle.REDESIGN.isEnabled()) {
            EnterFuelFragmentArgs.Builder argBuilder = new EnterFuelFragmentArgs.Builder();
            argBuilder.setRefuelStopId(refuelStopId);
            EnterFuelFragmentArgs arguments = argBuilder.build();

            NavDeepLinkBuilder deepLinkBuilder = new NavDeepLinkBuilder(context.getApplicationContext());
            deepLinkBuilder.setGraph(R.xml.main_nav_graph);
            deepLinkBuilder.setDestination(R.id.services_nav_refuel_enter_fuel);
            deepLinkBuilder.setArguments(arguments.toBundle());
            deepLinkBuilder.setComponentName(MainActivity.class);
            intent = deepLinkBuilder.createPendingIntent();
        } else {
            Intent toActivity = new Intent(AvaCarApp.getInstance().getApplicationContext(), MainActivityProvider.getActivityClass());
            toActivity.putExtra("OPENED_NOTI_FOR_REFUELSTOP_WITH_ID", refuelStopId);
            toActivity.putExtra("IS_REFUELINGSTOP_DETECTED", true);
            toActivity.putExtra("REFUEL_STATION_IS_EDIT_MODE", true);
            toActivity.putExtra("REFUEL_STOP_NEWLY_CREATED", true);

            intent = createActivityIntent(toActivity);

            Intent enterRefuelIntent = new Intent(context, EnterFuelActivity.class);
            enterRefuelIntent.putExtra("KEY_REFUELING_STOP_ID", refuelStopId);
            // Used in the legacy path only. The request code (int) refuelStopId keeps each stop's
            // button intent separate, because Intent.filterEquals ignores extras and
            // FLAG_UPDATE_CURRENT would otherwise rewrite another stop's KEY_REFUELING_STOP_ID.
            PendingIntent pendingInputIntent = PendingIntent.getActivity(context, (int) refuelStopId, enterRefuelIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Action enterAction = new NotificationCompat.Action.Builder(R.drawable.transparent_marker, inputText, pendingInputIntent).build();
            builder.addAction(enterAction);
        }

        builder.setContentIntent(intent);

        Notification notification = builder.build();

        postNotification((int) (1000 + refuelStopId), notification);
    }

    // When the flag is true, shows the level-2 warning. Otherwise it shows the level-1 warning
    // while the car is connected and cancels the warning when it is not. Both levels use
    // AD_BLUE_WARNING (ordinal 24), so they replace each other.
    @Override
    public void onWarningLevel2(CarData car, boolean something) {
        if (something) {
            showAdBlueWarning(2);
        } else if (car.isConnected()) {
            showAdBlueWarning(1);
        } else {
            cancelAdBlueNotification();
        }
    }

    @Override
    public void onTripStarted(Trip trip) {

    }


    // Ignores the string and only posts the notifications that postNotification held back.
    @Override
    public void onResult(String s) {
        flushPendingNotifications();
    }

    // Fills the text with the challenge's name and points. It posts under challenge ID + 100, so
    // challenge 7 uses 107, the same slot as showNearCheckpoint, and completion therefore replaces
    // the checkpoint hint. The intent built below is used only in the legacy branch.
    public void showChallengeCompleted(Challenge challenge) {
        String title = localize(R.string.challenge_completed_header);
        String message = String.format(localize(R.string.challenge_completed_text), challenge.getNameText(), challenge.getPoints());

        Notification.Builder builder = new Notification.Builder(AvaCarApp.getInstance());
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.icon_challenges_open);
        builder.setLargeIcon(largeIcon);
        Intent intent = new Intent(AvaCarApp.getInstance(), MainActivityProvider.getActivityClass());
        intent.putExtra("SCROLL_HOMESCREEN_TO_CARDID", R.id.container_challenge);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent;
        if (FeatureToggle.REDESIGN.isEnabled()) {
            HomeScreenFragmentArgs.Builder argsBuilder = new HomeScreenFragmentArgs.Builder();
            argsBuilder.setIdToScrollTo(R.id.container_challenge);
            HomeScreenFragmentArgs arguments = argsBuilder.build();

            final NavDeepLinkBuilder deepLinkBuilder = new NavDeepLinkBuilder(AvaCarApp.getInstance().getApplicationContext());
            deepLinkBuilder.setGraph(R.xml.main_nav_graph);
            deepLinkBuilder.setComponentName(MainActivity.class);
            deepLinkBuilder.setDestination(R.id.main_homescreen);
            deepLinkBuilder.setArguments(arguments.toBundle());
            pendingIntent = deepLinkBuilder.createPendingIntent();
        } else {
            pendingIntent = createActivityIntent(intent);
        }

        builder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(defaultChannelId);
        }

        postNotification((int) challenge.getId() + 100, builder.build());
    }

    // Truncates the fuel level to an integer, so 7.8 becomes "7" and the expanded text reads as
    // the level label, then "7", then " l". Cars for which isOnlineCapable() is true get the
    // alternative collapsed message. It posts under FUEL_LOW (ordinal 0).
    void showFuelLowNotification() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        String title = localize(R.string.notification_refuel_level_very_low);
        String message = localize(R.string.notification_refuel_level_text);
        String shownMessage = localize(R.string.notification_refuel_level_text);
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            shownMessage = localize(R.string.egolf_notification_refuel_level_text);
        }
        CharSequence smallMessage = String.valueOf((int) car.getFuelLevel());
        String largeMessage = localize(R.string.notification_refuel_level) + " " + smallMessage + " l";

        postNotificationWithoutIntent(title, R.drawable.ic_wn_fuel_notify, NotificationType.FUEL_LOW, shownMessage, largeMessage);
    }

    // Removes the trip notification only when the dongle is not connected and the current
    // Bluetooth device is not active. If either is still up, the notification stays.
    public void cancelIfDisconnected() {
        if (!BluetoothDongleManager.getInstance().isConnected() && !BluetoothConnectionReceiver.getInstance().isCurrentDeviceActive()) {
            cancelTripNotification();
        }
    }

    // Carries dialog type 1 and shares slot 9 with showMappingTableUpdated.
    public void showMappingTableUpdateAvailable() {
        Notification.Builder builder = buildTextNotification(localize(R.string.mapping_table_update_info_title), R.drawable.ic_mapping_table, localize(R.string.mapping_table_update_notification_text));
        builder.setContentIntent(createDialogIntent(1));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(defaultChannelId);
        }
        postNotification(NotificationType.NEW_MAPPINGTABLE_VERSION.ordinal(), builder.build());
    }

    // Walks every stored vehicle and schedules a reminder for each one that ReminderStore reports
    // as due. The text combines the display name with a month and year formatted from
    // vehicle.getDistance(), and the tap intent puts getModelName() into XTRA_VEHICLE_VIN. The
    // content intent uses vehicle.hashCode() as its request code, so vehicles do not share one
    // PendingIntent.
    public void scheduleInspectionWarnings() {
        List<CarData> vehicles = VehicleDao.getVehicleDao().getVehicleList();
        for (CarData vehicle : vehicles) {

            if (ReminderStore.isInspectionWarningDue(vehicle)) {
                long time = vehicle.getDistance();
                String agLocalizedName = vehicle.getModelName();
                String displayname = vehicle.getDisplayNameOrDefault();
                String date = DateUtils.formatMonthYearLong(time);

                String text = String.format(localize(R.string.notification_general_inspection_text), displayname, date);

                new Warning().setName("GENERAL_INSPECTION_WARNING_NAME");

                Intent intent = new Intent(AvaCarApp.getInstance().getApplicationContext(), MainActivityProvider.getActivityClass());
                intent.putExtra("XTRA_VEHICLE_VIN", agLocalizedName);
                Notification.Builder builder = new Notification.Builder(AvaCarApp.getInstance());
                builder.setAutoCancel(true);
                builder.setContentTitle(localize(R.string.check_time));
                builder.setContentText(text);
                builder.setSmallIcon(R.drawable.icon_service_partner_notify);
                builder.setContentIntent(createPendingActivity(intent, vehicle.hashCode()));
                builder.setStyle(new Notification.BigTextStyle().bigText(text));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setChannelId(defaultChannelId);
                }

                // Serves as both the notification ID and the alarm request code. For example,
                // vehicle 3 gives 7003, so each vehicle has its own slot and alarm.
                int id = (int) (vehicle.getId() + 7000);
                //schedule notification at 20:00
                Calendar calendar = GregorianCalendar.getInstance();
                // Keeps today's date and sets the time to 20:00:00 in the device time zone. The
                // date is not moved forward, so a run at 21:00 computes a time that has already
                // passed.
                calendar.set(Calendar.HOUR_OF_DAY, 20);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);

                // The notification is built when the alarm fires, not now. After posting, the
                // vehicle's pending flag (ReminderStore) is cleared, so it is not due again.
                Runnable action = () -> {
                    postNotification(id, builder.build());
                    ReminderStore.setWarningShown(vehicle, false);
                };
                // scheduleCustomAlarm can return null; only non-null intents are kept, so that
                // onCarChanged can cancel them.
                PendingIntent pendingInspectionIntent = NotificationReceiver.scheduleCustomAlarm(AvaCarApp.getInstance(), calendar.getTimeInMillis(), action, id);
                if (pendingInspectionIntent != null) {
                    scheduledIntents.add(pendingInspectionIntent);

                }
            }
        }
    }

    // Shows the parking notification only while the app is in the foreground; in the background, a
    // parking change posts nothing.
    @Override
    public void onParkingStateChanged() {
        boolean inForeGround = AppSessionManager.getInstance().isForeground();
        if (inForeGround) {
            showWeParkNotification();
        }
    }

    // Uses the same settings_wepark check as showWeParkNotification. It posts under
    // WE_PARK_INITIAL (ordinal 25) with no tap action.
    public void showWeParkInitial() {
        final boolean isWeParkActive = AppSettings.INSTANCE.getBoolean("settings_wepark", true);

        if (isWeParkActive) {
            postNotificationWithoutIntent(localize(R.string.we_park_init_notification_title), R.drawable.wepark_logo_positive, NotificationType.WE_PARK_INITIAL, localize(R.string.we_park_init_notification_text));
        }
    }

    // Reads the day count from car.getTemperature(). A value of 0 uses the "today" text; -3 uses
    // the negative-days string with "3"; 12 uses the days string with "12". Fractions are
    // truncated, so 2.9 shows "2". It shares the OIL slot with showOilDistanceNotification.
    public void showOilDaysNotification() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        String title = localize(R.string.notification_oil);
        String message = localize(R.string.notification_oil_text);

        double days = car.getTemperature();
        String daysText = localize(R.string.notification_inspection_oil_days_today);

        if (days != 0) {
            daysText = String.format(localize(days < 0 ?
                            R.string.notification_inspection_oil_negative_days : R.string.notification_inspection_oil_days),
                    "" + (int) Math.abs(days));
        }

        postNotificationWithoutIntent(title, R.drawable.ic_wn_engineoillevel_notify, NotificationType.OIL, message, daysText);
    }

    // Reads the distance from car.getSignedCount() and follows the same sign handling as
    // showOilDistanceNotification. It shares the INSPECTION slot (ordinal 3) with
    // showInspectionNotification.
    public void showInspectionDistanceNotification() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        String title = localize(R.string.notification_inspection);
        String message = localize(R.string.notification_inspection_text);

        double distance = car.getSignedCount();
        int distanceResource = R.string.notification_inspection_oil_kilometer;

        if (distance < 0) {
            distance = distance * -1;
            distanceResource = R.string.notification_inspection_oil_negative_kilometer;
        }

        String distanceText = String.format(localize(distanceResource), "" + (int) Math.abs(distance));

        postNotificationWithoutIntent(title, R.drawable.icon_service_partner_notify, NotificationType.INSPECTION, message, distanceText);
    }

    // Targets ID 5512, which is ordinal 12 plus 5500, the same value that
    // showServicePartnerNotification posts under.
    public void cancelServicePartnerNotification() {
        notificationManager.cancel(NotificationType.INVALID_SERVICE_PARTNER.ordinal() + 5500);
    }

    // Only level 2 switches to the "empty" icon and texts. Any other value, including 0, gets the
    // "refill shortly" version.
    public void showAdBlueWarning(int level) {
        String title = localize(R.string.ad_blue_level_low);
        String message = localize(R.string.ad_blue_refill_shortly);
        int iconId = R.drawable.myvw_adblue_future;

        if (level == 2) {
            iconId = R.drawable.myvw_adblue_now;
            title = localize(R.string.ad_blue_empty_warning);
            message = localize(R.string.ad_blue_refill_immediately);
        }

        postNotificationWithoutIntent(title, iconId, NotificationType.AD_BLUE_WARNING, message);
    }

    // Works like scheduleChallengeExploration, with the unlock preference, the unlock text and the
    // alarm request code 1000200.
    public void scheduleChallengeUnlock(int id, long timeOfNotification) {
        if (timeOfNotification <= System.currentTimeMillis()) {
            showChallengeNotification(id, "challenge_unlock_notification", R.string.challenge_notification_message_unlock, NotificationType.CHALLENGE_UNLOCK, "from_notification");
        } else {
            NotificationReceiver.scheduleCustomAlarmIfFuture(AvaCarApp.getInstance(), timeOfNotification, refreshTask, 1000200L);
        }
    }

    // Chooses the text by whether the selected car is active. In the legacy path,
    // SWITCH_TO_VEHICLE_PROFILE is added only when vehicleId is 0 or greater. The redesign path
    // passes vehicleId to the home-screen arguments whatever its value.
    public void showServicePartnerNotification(long vehicleId) {
        int stringId = R.string.no_valid_service_partner;
        if (CarProfileManager.getInstance().getSelectedCar().isActive()) {
            stringId = R.string.no_valid_service_partner_asl_activated;
        }
        Notification.Builder builder = buildTextNotification(localize(R.string.app_name), R.drawable.faq_servicepartner, localize(stringId));
        Intent notificationIntent = new Intent(AvaCarApp.getInstance(), MainActivityProvider.getActivityClass());
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (vehicleId >= 0) {
            notificationIntent.putExtra("SWITCH_TO_VEHICLE_PROFILE", vehicleId);
        }

        PendingIntent pendingaction;

        if (FeatureToggle.REDESIGN.isEnabled()) {
            HomeScreenFragmentArgs.Builder argsBuilder = new HomeScreenFragmentArgs.Builder();
            argsBuilder.setVehicleId(vehicleId);
            HomeScreenFragmentArgs arguments = argsBuilder.build();
            NavDeepLinkBuilder deepLinkBuilder = new NavDeepLinkBuilder(AvaCarApp.getInstance().getApplicationContext());
            deepLinkBuilder.setArguments(arguments.toBundle());
            deepLinkBuilder.setGraph(R.xml.main_nav_graph);
            deepLinkBuilder.setComponentName(MainActivity.class);
            deepLinkBuilder.setDestination(R.id.main_homescreen);
            pendingaction = deepLinkBuilder.createPendingIntent();
        } else {
            pendingaction = createActivityIntent(notificationIntent);
        }


        builder.setContentIntent(pendingaction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(defaultChannelId);
        }
        postNotification(NotificationType.INVALID_SERVICE_PARTNER.ordinal() + 5500, builder.build());
    }

    // Posts held-back notifications once a car has loaded.
    @Override
    public void onCarLoaded(CarData car) {
        flushPendingNotifications();
    }

    @Override
    public void onTripResumed(Trip trip) {

    }

    // Uses the challenge name as the title. It shares the challenge ID + 100 slot with
    // showChallengeCompleted, and START_OPEN_CHALLENGE_DIALOG_CHALLENGE_ID carries the ID so the
    // tapped screen knows which challenge to open.
    public void showNearCheckpoint(Challenge challenge) {
        String title = challenge.getNameText();
        String message = String.format(localize(R.string.challenge_notification_message_near_checkpoint), challenge.getNameText());

        Notification.Builder builder = new Notification.Builder(AvaCarApp.getInstance());
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.icon_challenges_open);
        builder.setLargeIcon(largeIcon);
        Intent intent = new Intent(AvaCarApp.getInstance(), MainActivityProvider.getActivityClass());
        intent.putExtra("START_OPEN_CHALLENGE_DIALOG", true);
        intent.putExtra("START_OPEN_CHALLENGE_DIALOG_CHALLENGE_ID", challenge.getId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        builder.setContentIntent(createActivityIntent(intent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(defaultChannelId);
        }
        postNotification((int) challenge.getId() + 100, builder.build());
    }

    // Shows a determinate bar out of 100, so a progress of 45 draws 45%. The notification is
    // ongoing and uses the foreground channel, and it is saved to backupNotification before being
    // returned, so later update and cancel calls see it.
    public Notification buildBackupNotification(int progress) {
        Notification.Builder builder = new Notification.Builder(AvaCarApp.getInstance());
        builder.setContentTitle(localize(R.string.settings_backup_title));
        builder.setContentText(localize(R.string.backed_data_transfer));
        builder.setLargeIcon(largeIcon);
        builder.setSmallIcon(R.drawable.backup_dropdown);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setOngoing(true);
        builder.setProgress(100, progress, false);
        builder.setContentIntent(createDefaultIntent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(foregroundChannelId);
        }
        backupNotification = builder.build();
        return backupNotification;
    }

    // Recomputes inspection warnings for every stored vehicle whenever the selected car is
    // cleared.
    @Override
    public void onCarCleared() {
        scheduleInspectionWarnings();
    }

    // Puts connection status into the trip slot 41213 and overwrites tripNotification, so
    // getTripNotification then returns this status notification. It uses the foreground channel
    // and posts directly, without the hold-back.
    void showSimpleNotification(int stringId, int iconResource) {
        Notification.Builder builder = new Notification.Builder(AvaCarApp.getInstance());
        builder.setContentTitle(localize(R.string.app_name));
        builder.setContentText(localize(stringId));

        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        bigTextStyle.bigText(localize(stringId));
        builder.setStyle(bigTextStyle);
        builder.setLargeIcon(largeIcon);
        builder.setSmallIcon(iconResource);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(foregroundChannelId);
        }
        builder.setContentIntent(createDefaultIntent());
        tripNotification = builder.build();
        notificationManager.notify(41213, tripNotification);
    }

    // Works like scheduleChallengeExploration, with the foreign preference, the foreign text and
    // the alarm request code 1000400.
    public void scheduleForeignChallenge(int id, long timeOfNotification) {
        if (timeOfNotification <= System.currentTimeMillis()) {
            showChallengeNotification(id, "challenge_foreign_notification", R.string.challenge_notification_message_foreign, NotificationType.CHALLENGE_FOREIGN, "from_foreign_notification");
        } else {
            NotificationReceiver.scheduleCustomAlarmIfFuture(AvaCarApp.getInstance(), timeOfNotification, refreshTask, 1000400L);
        }
    }

    // This is the hold-back gate. When MaintenanceReminders.isVehicleNotMoving() is true the
    // notification posts immediately; otherwise it is queued until onResult or onCarLoaded flushes
    // the queue. A queued notification is already built, so it shows the values from the moment it
    // was built, not from the moment of the flush.
    protected void postNotification(int id, Notification notification) {
        if (MaintenanceReminders.isVehicleNotMoving()) {
            notificationManager.notify(id, notification);
        } else {
            synchronized (pendingNotifications) {
                pendingNotifications.add(new Pair<>(id, notification));
            }
        }
    }

    // Posts only when an appointment with the given ID exists. The notification ID is that value
    // plus 5000, so 12 gives 5012.
    public void showAppointmentNotification(long userId) {
        if (AvaCarDatabase.getInstance().getServiceAppointmentDao().findById(userId) != null) {
            Notification.Builder builder = new Notification.Builder(AvaCarApp.getInstance());
            builder.setAutoCancel(true);
            builder.setContentTitle(localize(R.string.appointment_notification_title));
            builder.setContentText(localize(R.string.appointment_notification_message));
            builder.setSmallIcon(R.drawable.icon_service_partner_notify);
            Intent intent = new Intent(AvaCarApp.getInstance(), MainActivityProvider.getActivityClass());
            intent.putExtra("SCROLL_HOMESCREEN_TO_CARDID", R.id.container_news);
            builder.setContentIntent(createActivityIntent(intent));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(defaultChannelId);
            }
            int notificationId = (int) (userId + 5000);
            postNotification(notificationId, builder.build());
        }
    }

    // Reads its strings through context.getString rather than localize. With the redesign enabled,
    // the tap opens the home screen with the registration popup; otherwise it opens the main
    // activity with SHOW_REGISTRATION_POPUP.
    public void showRegistrationReminder(Context context) {
        String title = context.getString(R.string.app_name);
        String message = context.getString(R.string.registration_reminder_local_notification_message);
        PendingIntent intent;

        if (FeatureToggle.REDESIGN.isEnabled()) {
            HomeScreenFragmentArgs.Builder argsBuilder = new HomeScreenFragmentArgs.Builder();
            argsBuilder.setShowRegistrationPopup(true);
            HomeScreenFragmentArgs arguments = argsBuilder.build();
            intent = createNavIntent(context, arguments);
        } else {
            Intent intentLegacy = new Intent(AvaCarApp.getInstance(), MainActivityProvider.getActivityClass());
            intentLegacy.putExtra("SHOW_REGISTRATION_POPUP", true);
            intent = createActivityIntent(intentLegacy);
        }

        postTypedNotification(title, R.drawable.menu_login, NotificationType.REGISTRATION, intent, message);
    }


    public void showWeExperienceOffer(Context context, Offer offer) {
        String[] morningGreets = context.getResources().getStringArray(R.array.wxp_chat_greeting_morning);
        String[] middayGreets = context.getResources().getStringArray(R.array.wxp_chat_greeting_midday);
        String[] eveningGreets = context.getResources().getStringArray(R.array.wxp_chat_greeting_evening);
        // Starts from the default greeting and then applies three hour checks in sequence, so a
        // later matching range overrides an earlier one. One random value picks both the greeting
        // and the second line.
        int Hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        double random = Math.random();
        String Greet = context.getString(R.string.wxp_chat_greeting_default);

        // Morning
        if (TimeUtils.isHourBetween(Hour, 3, 9)) {
            // Picks index floor((n - 1) * r). For example, with 5 greetings and r = 0.6 this is
            // floor(2.4) = 2.
            int Index = (int) Math.floor((morningGreets.length - 1) * random);
            Greet = morningGreets[Index];
        }
        // Midday
        if (TimeUtils.isHourBetween(Hour, 10, 17)) {
            int Index = (int) Math.floor((middayGreets.length - 1) * random);
            Greet = middayGreets[Index];
        }
        // Evening
        if (TimeUtils.isHourBetween(Hour, 18, 23) || TimeUtils.isHourBetween(Hour, 0, 2)) {
            int Index = (int) Math.floor((eveningGreets.length - 1) * random);
            Greet = eveningGreets[Index];
        }
        String[] centerGreets = context.getResources().getStringArray(R.array.wxp_chat_second_line);
        int Index = (int) Math.floor(random * (centerGreets.length - 1));
        String Center = centerGreets[Index];
        // Builds text in the form "<greeting>. <second line> <offer title>". It posts under
        // WE_EXPERIENCE_OFFER (ordinal 28), so the newest offer replaces the previous one.
        String Message = Greet + ". " + Center + " " + offer.getTitle();
        Intent offerintent = new Intent(context, OfferActivity.class);
        offerintent.putExtra("extraOffer", offer);
        PendingIntent localIntent = createActivityIntent(offerintent);
        getInstance().postTypedNotification(offer.getTitle(), R.drawable.wex_dialogue, NotificationType.WE_EXPERIENCE_OFFER, localIntent, Message);
    }

    // A null errorCode means success; any non-null code selects the error popup and is passed
    // along. Both paths post under PDU_ONBOARDING (ordinal 18).
    public void showPduOnboardingNotification(Context context, String errorCode) {
        String title = context.getString(R.string.pdu_onboarding_notification_title);
        String message = context.getString(R.string.pdu_onboarding_notification_content);
        boolean isError = errorCode != null;

        PendingIntent intent;

        if (FeatureToggle.REDESIGN.isEnabled()) {
            HomeScreenFragmentArgs.Builder argsBuilder = new HomeScreenFragmentArgs.Builder();
            PDUPopupType popupType = isError ? PDUPopupType.ERROR : PDUPopupType.SUCCESS;
            if (isError) {
                argsBuilder.setPduOnboardingErrorCode(errorCode);
            }
            argsBuilder.setPduPopupType(popupType);
            HomeScreenFragmentArgs arguments = argsBuilder.build();
            intent = createNavIntent(context, arguments);
        } else {
            Intent intentLegacy = new Intent(context, MainActivityProvider.getActivityClass());
            intentLegacy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentLegacy.putExtra(isError ? "PDU_ONBOARDING_ERROR_POPUP" : "PDU_ONBOARDING_SUCCESS_POPUP", true);
            if (isError) {
                intentLegacy.putExtra("PDU_ONBOARDING_POPUP_ERRORCODE", errorCode);
            }
            intent = createActivityIntent(intentLegacy);
        }

        getInstance().postTypedNotification(title, R.drawable.pdu_controller, NotificationType.PDU_ONBOARDING, intent, message);
    }

    @Override
    public void onStateChanged2(ConnectionProgress.ConnectionState state) {
        // The two connecting states and the connected state update the trip slot. The three
        // failure states remove it, and every other state leaves the notification as it is.
        switch (state) {
            case BLUETOOTH_CONNECTION_STARTED:
            case BLUETOOTH_OK_DONGLE_STARTET:
                showSimpleNotification(R.string.status_connecting, R.drawable.menu_disconnected);
                break;
            case BLUETOOTH_OK_DONGLE_OK:
                showSimpleNotification(R.string.status_connected, R.drawable.menu_connected);
                break;
            case NOT_STARTED:
            case VIN_FAILURE:
            case AUTHORIZATION_FAILURE:
                cancelTripNotification();
        }
    }

    // Cancels the slot equal to the type's ordinal. It does not reach offset IDs such as 1000 +
    // stop or challenge ID + 100.
    public void cancelNotificationType(NotificationType type) {
        notificationManager.cancel(type.ordinal());
    }

    // Shows the fingerprint notification first if a PDU consent is pending. It then cancels each
    // PendingIntent stored in scheduledIntents together with its alarm.
    @Override
    public void onCarChanged(CarData car) {
        if (PduConsentNavigator.isConsentPending()) {
            showPduFingerprintNotification(AvaCarApp.getInstance());
        }

        for (PendingIntent intent : scheduledIntents) {
            intent.cancel();
            NotificationReceiver.cancelAlarm(intent, AvaCarApp.getInstance());
        }
    }

    // Shows the level-1 AdBlue warning while the alert is active and cancels the notification
    // otherwise.
    @Override
    public void onWarningLevel1(CarData car, boolean isAlertActive) {
        if (isAlertActive) {
            showAdBlueWarning(1);
        } else {
            cancelAdBlueNotification();
        }
    }

    @Override
    public void onTripFinished(Trip trip) {

    }

    // Rebuilds the trip notification for every measurement.
    @Override
    public void onMeasurement(Trip trip, SmoothDriveMeasurement measurement) {
        showTripNotification(trip);
    }

    @Override
    public void onParkingSaved(Trip trip, CarLocation loc) {

    }

    // Takes the icon resource from warning.getMinimum() and pairs it with two fixed texts. It
    // posts under WARNING (ordinal 2), so one warning replaces another.
    public void showWarningNotification(Warning warning) {
        String title = localize(R.string.notification_warning);
        String message1 = localize(R.string.notification_warning_text1);
        String message2 = localize(R.string.notification_warning_text2);

        int iconRes = warning.getMinimum();
        postNotificationWithoutIntent(title, iconRes, NotificationType.WARNING, message1, message2);
    }

    // Inserts the localized country name into the welcome text. The redesign path deep-links to
    // challenge_nav_foreign with the ISO code, while the legacy path opens
    // ForeignChallengesActivity with a countrycode extra. It posts under CHALLENGE_NEW_COUNTRY
    // (ordinal 23), so each new country replaces the previous one.
    public void showForeignCountryNotification(Country country) {
        String title = localize(R.string.app_name);
        String message = localize(R.string.challenge_foreign_country_welcome_notification);

        Context internationalContext = AvaCarApp.getInstance().getApplicationContext();
        String countryName = Country.getCountryName(country, internationalContext);

        message = String.format(message, countryName);

        Notification.Builder builder = new Notification.Builder(AvaCarApp.getInstance());
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.icon_challenges_open);
        builder.setLargeIcon(largeIcon);

        PendingIntent intent;


        if (FeatureToggle.REDESIGN.isEnabled()) {
            ForeignChallengesMainFragmentArgs.Builder argsBuilder = new ForeignChallengesMainFragmentArgs.Builder(country.getIsoCode());
            ForeignChallengesMainFragmentArgs args = argsBuilder.build();

            final NavDeepLinkBuilder builder1 = new NavDeepLinkBuilder(AvaCarApp.getInstance().getApplicationContext());
            builder1.setGraph(R.xml.main_nav_graph);
            builder1.setDestination(R.id.challenge_nav_foreign);
            builder1.setArguments(args.toBundle());
            builder1.setComponentName(MainActivity.class);
            intent = builder1.createPendingIntent();
        } else {
            Intent intentLegacy = new Intent(AvaCarApp.getInstance(), ForeignChallengesActivity.class);
            intentLegacy.putExtra("countrycode", country.getIsoCode());
            intentLegacy.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent = createActivityIntent(intentLegacy);
        }

        builder.setContentIntent(intent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(defaultChannelId);
        }

        postNotification(NotificationType.CHALLENGE_NEW_COUNTRY.ordinal(), builder.build());
    }

    @Override
    public void onError(String error) {

    }

    // Requires at least one message, because messages[0] becomes the collapsed text; an empty call
    // throws ArrayIndexOutOfBoundsException. For example, ("Oil due", "In 300 km") shows "Oil due"
    // collapsed and "Oil due\nIn 300 km\n" expanded. A null intent leaves the notification without
    // a tap action, and the ID is the type's ordinal, so there is one notification per type.
    public void postTypedNotification(String title, int iconResource, NotificationType notificationType, PendingIntent intent, String... messages) {
        Notification.Builder builder = new Notification.Builder(AvaCarApp.getInstance());
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(messages[0]);

        StringBuilder stringBuilder = new StringBuilder();
        for (String message : messages) {
            stringBuilder.append(message);
            stringBuilder.append("\n");
        }

        Notification.BigTextStyle text = new Notification.BigTextStyle();
        text.bigText(stringBuilder.toString());
        builder.setStyle(text);

        if (iconResource != -1) {
            Context context = AvaCarApp.getInstance().getApplicationContext();
            Icon icon = Icon.createWithResource(context, iconResource);
            if (AvaCarApp.isLegacyBuild()) {
                icon.setTint(ContextCompat.getColor(context, R.color.white));
            }

            builder.setSmallIcon(icon);
        }

        builder.setLargeIcon(largeIcon);
        builder.setContentIntent(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(defaultChannelId);
        }
        postNotification(notificationType.ordinal(), builder.build());
    }

    // Passes a null intent, so tapping the notification only dismisses it, since auto-cancel is
    // set.
    public void postNotificationWithoutIntent(String title, int iconResource, NotificationType notificationType, String... messages) {
        postTypedNotification(title, iconResource, notificationType, null, messages);
    }

    // Ignores the sync ID and the warning list, and opens the PDU consent flow with a null second
    // argument.
    @Override
    public void onSyncFinished(String syncId, List<WarningLight> warnings) {
        PduConsentNavigator.showConsent(AvaCarApp.getInstance(), null);
    }

    // Any change to the pro-value list, including an empty list, posts the pro-value notification.
    @Override
    public void onItemsChanged(List<ProValue> proValues) {
        showProValueNotification();
    }

    // Clears the challenge ID + 100 slot that showChallengeCompleted and showNearCheckpoint share.
    public void cancelChallengeNotification(Challenge challenge) {
        cancelNotification((int) (challenge.getId() + 100));
    }

    @Override
    public void onFingerprintStateChanged(FingerprintManager.State state) {
    }

    // Must be called before this object receives trip, measurement, processing, warning,
    // dashboard, session and pro-value callbacks. The dongle state listener is attached only on
    // Android O and later.
    public void registerListeners() {
        TripStatisticsObserver.getInstance().addListener(this);
        VehicleTripTracker.getInstance().addListener(this);
        SignalManager.getInstance().addProcessingListener(this);
        CarStateMonitor.getInstance().addWarningListener(this);
        PDUManager.INSTANCE.registerDashboardIndicatorListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DongleManager.getInstance().addStateListener(this);
        }
        AppSessionManager.getInstance().addListener(this);
        ProValuesMonitor.getInstance().registerAvailableProValuesChangeListener(this);
    }

    // Acts only when a backup notification exists and the service is running. Resetting
    // backupNotification to null makes a second call do nothing.
    public void cancelBackupNotification(int notificationId) {
        if (backupNotification != null && BackUpAndRestoreJobService.getInstance() != null) {
            BackUpAndRestoreJobService.getInstance().stopForeground(true);
            notificationManager.cancel(notificationId);
            backupNotification = null;
        }
    }

    // With the redesign enabled, the tap opens the home screen with the pro-value tutorial flag;
    // otherwise it opens the main activity with START_OPEN_PRO_VALUE_TUTORIAL_DIALOG. It posts
    // under PRO_VALUE_NEW (ordinal 31).
    public void showProValueNotification() {
        PendingIntent intent;

        if (FeatureToggle.REDESIGN.isEnabled()) {
            HomeScreenFragmentArgs.Builder builder = new HomeScreenFragmentArgs.Builder();
            builder.setShowProValueTutorial(true);
            HomeScreenFragmentArgs arguments = builder.build();

            NavDeepLinkBuilder deepLinkBuilder = new NavDeepLinkBuilder(AvaCarApp.getInstance().getApplicationContext());
            deepLinkBuilder.setGraph(R.xml.main_nav_graph);
            deepLinkBuilder.setComponentName(MainActivity.class);
            deepLinkBuilder.setDestination(R.id.main_homescreen);
            deepLinkBuilder.setArguments(arguments.toBundle());
            intent = deepLinkBuilder.createPendingIntent();
        } else {
            Intent notificationIntentLegacy = new Intent(AvaCarApp.getInstance(), MainActivityProvider.getActivityClass());
            notificationIntentLegacy.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationIntentLegacy.putExtra("START_OPEN_PRO_VALUE_TUTORIAL_DIALOG", true);
            intent = createActivityIntent(notificationIntentLegacy);
        }

        postTypedNotification(localize(R.string.we_park_init_notification_title),
                R.drawable.apptutorial_expertvalues_overview_grid, NotificationType.PRO_VALUE_NEW,
                intent, localize(R.string.provalues_unlock_notification));
    }

    // Takes its text from ForcedUpdateConfig and posts under APP_VERSION_BLACKLISTED (ordinal 8)
    // with no tap action.
    public void showForcedUpdateNotification() {
        String title = localize(R.string.forced_update_title);
        String messageText = ForcedUpdateConfig.getMessage();
        postNotificationWithoutIntent(title, R.drawable.connected_no_rot, NotificationType.APP_VERSION_BLACKLISTED, messageText);
    }

    // Clears slot 27, where showWelcomeExperienceNotification posts.
    public void cancelWeExperienceOnboarding() {
        notificationManager.cancel(NotificationType.WE_EXPERIENCE_ONBOARDING.ordinal());
    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onCarLoadFailed(CarData car) {

    }

    // A paused trip removes the trip notification and leaves ConnectionGuard's foreground state.
    @Override
    public void onTripPaused(Trip trip) {
        cancelTripNotification();
    }

    public String getForegroundChannelId() {
        return foregroundChannelId;
    }

    // A title ID equal to service_inspection posts under the inspection type; any other ID posts
    // under the oil type.
    public void showAutoServiceLeadNotification(int titleId) {
        String title = localize(titleId);
        String message = localize(R.string.notification_auto_service_lead_success);
        postNotificationWithoutIntent(title, R.drawable.myvw_servicedate,
                titleId == R.string.service_inspection ? NotificationType.AUTO_SERVICE_LEAD_INSPECTION
                        : NotificationType.AUTO_SERVICE_LEAD_OIL, message);
    }

    // A saved trip removes the trip notification in the same way as a paused trip.
    @Override
    public void onTripSaved(Trip trip) {
        cancelTripNotification();
    }

    // Posts under TIRE (ordinal 5) with no tap action.
    public void showTireNotification() {
        String title = localize(R.string.notification_tire_change);
        String message = localize(R.string.notification_tire_change_text);
        postNotificationWithoutIntent(title, R.drawable.ic_wn_tirepressure_notify, NotificationType.TIRE, message);
    }

    public void cancelAdBlueNotification() {
        cancelNotificationType(NotificationType.AD_BLUE_WARNING);
    }

    // Reads the day count from car.getRangeSpan() and follows the same rules as
    // showOilDaysNotification: 0 gives "today" and negative values use the negative string. It
    // shares the INSPECTION slot with showInspectionDistanceNotification.
    public void showInspectionNotification() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        String title = localize(R.string.notification_inspection);
        String message = localize(R.string.notification_inspection_text);

        double days = car.getRangeSpan();
        String daysText = localize(R.string.notification_inspection_oil_days_today);

        if (days != 0) {
            daysText = String.format(localize(days < 0 ?
                            R.string.notification_inspection_oil_negative_days : R.string.notification_inspection_oil_days),
                    "" + (int) Math.abs(days));
        }

        postNotificationWithoutIntent(title, R.drawable.icon_service_partner_notify, NotificationType.INSPECTION, message, daysText);
    }

    // Ordinals serve directly as notification IDs, from FUEL_LOW = 0 to PRO_VALUE_NEW = 31.
    // Inserting or reordering values changes those IDs, and a notification posted under an old
    // ordinal would then not be reached by cancelNotificationType. The offsets used elsewhere
    // start at 100, 1000, 1111, 5000, 5512, 7000 and 41213.
    public enum NotificationType {
        FUEL_LOW, FUEL_VERY_LOW, WARNING, INSPECTION, OIL, TIRE, AUTO_SERVICE_LEAD_OIL,
        AUTO_SERVICE_LEAD_INSPECTION, APP_VERSION_BLACKLISTED, NEW_MAPPINGTABLE_VERSION, CHALLENGE,
        BEACON, INVALID_SERVICE_PARTNER, REFUEL, VEHICLE_SERVICES, REGISTRATION, BIRTHDAY, PDU_FINGERPRINT,
        PDU_ONBOARDING, CHALLENGE_NEARBY, CHALLENGE_UNLOCK, CHALLENGE_EXPLORATION, CHALLENGE_FOREIGN, CHALLENGE_NEW_COUNTRY,
        AD_BLUE_WARNING, WE_PARK_INITIAL, WE_PARK_NEW_PARKING, WE_EXPERIENCE_ONBOARDING, WE_EXPERIENCE_OFFER,
        BT_TURNED_OFF_WHILE_TRIP, MAIN_INSPECTION_REMINDER, PRO_VALUE_NEW
    }
}

/*
 * Keeps the single in-memory set of challenges. It loads them from the database, and imports the
 * bundled challenges JSON asset when the stored challenge_version is below 36. It then sorts every
 * loaded challenge into an active list or an unsupported list by country, expiry and the
 * only_non_pq_vehicles setting. The getters filter the active list, or the full list, by state
 * flags such as enabled, ongoing, finished and ended, and by visibility for the selected car. Data
 * objects such as trips go through processChallengesFor and processActiveChallenges, which advance
 * progress, complete over categories whose children have all ended, enable further challenges and
 * persist the results. init must run first: it creates the bitmap cache, starts the first reload
 * and registers this object with the score, car profile and session managers.
 */
package app.core;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.LruCache;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.challenges.geofencing.GeofenceManager;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.language.Country;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Receives rank changes, car selection, add and update events, and backup and restore callbacks;
 * init registers it for all three sources. Car events can flip the only_non_pq_vehicles setting
 * and trigger a reload, and rank changes enable or disable challenges.
 */
public class ChallengeManager implements ScoreListener, CarProfileManager.CarSelectionListener, SessionManager.BackUpCallback {
    /**
     * Log tag passed to the logging calls of this class.
     */
    private static final String TAG = "ICTnxlQdmI";

    /**
     * Registered listeners. Every read and write synchronizes on this list, and addListener skips
     * an instance that is already present.
     */
    private final LinkedList<ChallengeListener> listeners = new LinkedList<ChallengeListener>();
    /**
     * Loaded challenges keyed by ID, unsupported ones included. loadChallengesFromDatabase assigns
     * a new map instead of clearing this one, so a caller that kept the old reference keeps the
     * old contents; reloadChallenges relies on that to find IDs that did not exist before an asset
     * import.
     */
    @SuppressLint("UseSparseArrays")
    private ConcurrentHashMap<Long, Challenge> challengesById = new ConcurrentHashMap<>();
    /**
     * The challenges of allChallenges that passed the support check in reloadChallenges, plus any
     * that moveToActive moves here later. Because this is a synchronized list, iteration must hold
     * its lock, which the queries below do.
     */
    private final List<Challenge> activeChallenges = Collections.synchronizedList(new ArrayList<Challenge>());
    /**
     * Challenges rejected by the support check: wrong country, a FuelLevelChecker while
     * only_non_pq_vehicles is set, or failing isNotExpired. The list is cleared and refilled on
     * each reload, and moveToActive takes challenges out of it one at a time when they are
     * unlocked.
     */
    private final List<Challenge> unsupportedChallenges = Collections.synchronizedList(new ArrayList<Challenge>());

    /**
     * Full list from the database in getAllSorted order. It is reassigned on each reload, so a
     * synchronized(allChallenges) block locks whichever list is current when the block starts.
     */
    private List<Challenge> allChallenges = Collections.synchronizedList(new ArrayList<Challenge>());

    /**
     * Becomes true at the end of the first reloadChallenges run that gets past the version check,
     * and nothing here clears it.
     */
    private boolean initialized = false;
    /**
     * Lazily created by getInstance.
     */
    private static ChallengeManager instance;
    /**
     * Created in init with a maximum of 50 entries, since LruCache counts each entry as one by
     * default; getChallengeBitmap needs init to have run. The keys are challenge name keys plus
     * the fixed keys overcategory, unlocked and locked.
     */
    private LruCache<String, Bitmap> bitmapCache;
    /**
     * Holds the message or badge key of the last failed tryActivateChallenge call, read through
     * getLastError. A later success does not clear it.
     */
    private String lastError;
    /**
     * Set by requestReload and consumed after the next reload, which then marks newly found
     * challenges as new. This is distinct from the pendingReload parameter of reloadChallenges.
     */
    private boolean pendingReload;

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private ChallengeManager() {
    }

    /**
     * Challenge factory: if a special challenge is detected, the challenge will
     * be loaded via reflection by passing the class name as parameter.
     *
     * @param specialChallengeClassName The special challenge class name to instantiate. If the
     *                                  special challenge cannot be instantiated, a general
     *                                  challenge object is returned. An empty String is allowed.
     * @return The challenge object.
     */
    public static Challenge createChallenge(String specialChallengeClassName) {
        // A null name and an empty name both skip reflection and produce a plain Challenge.
        if (specialChallengeClassName != null && !specialChallengeClassName.equals("")) {
            try {
                Class<? extends Challenge> clazz = ChallengeLoader
                        .loadClass(specialChallengeClassName);

                // newInstance runs the class's no-argument constructor. A missing or inaccessible
                // constructor lands in one of the catch blocks below, which log and fall through
                // to the plain Challenge.
                return clazz.newInstance();
            } catch (IllegalAccessException e) {
                AppLogger.warn(TAG, "Unable access special challenge: " + specialChallengeClassName);
                AppLogger.logException(e);
            } catch (InstantiationException e) {
                AppLogger.warn(TAG, "The following special challenge does not have a default constructor: " + specialChallengeClassName);
                AppLogger.logException(e);
            }
        }

        return new Challenge();
    }

    /**
     * Returns the same instance on every call after the first. The first call only constructs the
     * object and loads nothing, which is left to init.
     */
    public static ChallengeManager getInstance() {
        if (instance == null) {
            instance = new ChallengeManager();
        }

        return instance;
    }

    /**
     * Returns true at the first loaded challenge, supported or not, that has isGpsEnabled set and
     * matches the chosen country. The foreign-challenge notification sequence uses this to stop
     * scheduling.
     */
    private boolean hasManuallyUnlockedChallenge() {
        for (Challenge challenge : challengesById.values()) {
            if (challenge.isGpsEnabled()) {
                if (challenge.matchesCountry(AvaCarApp.getChosenCountry())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Like hasManuallyUnlockedChallenge but without the country test: any loaded challenge with
     * isGpsEnabled set stops the unlock notification sequence.
     */
    private boolean hasUnlockedChallenge() {
        for (Challenge challenge : challengesById.values()) {
            if (challenge.isGpsEnabled()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs up to three independent notification sequences, each driven by a timestamp in settings.
     * A value of -1 (never stored) schedules the first notification, 0 means the sequence is over,
     * and any other value is the base time for a second notification five days later. This method
     * writes only 0 to those keys. It is called at the end of every reload.
     */
    public void scheduleUnlockNotifications() {
        AppLogger.log(TAG, "handleUnlockChallengesNotification");
        // Anchor time for the first notifications. On the first run the current time is stored, so
        // every later call keeps using the time of that first run.
        long timestampAppUpdate = AppSettings.INSTANCE.getLong("challenge_unlock_app_update", -1L);

        if(timestampAppUpdate == -1L){
            timestampAppUpdate = System.currentTimeMillis();

            // first time active after update
            AppSettings.INSTANCE.setLong("challenge_unlock_app_update", timestampAppUpdate);
        }

        long timestamp;
        // One Calendar is reused for all sequences. setTime replaces its whole time before each
        // round of field changes, so an earlier computation does not leak into a later one.
        Calendar calendar = Calendar.getInstance();
        long timestampChallengeNotification_1 = AppSettings.INSTANCE.getLong("challenge_unlock_notification", -1L);
        // Example: the anchor is Tuesday 21:30. Adding 24 hours gives Wednesday 21:30, and setting
        // hour 8, minute 0 and second 0 gives Wednesday 08:00:00, only about 10.5 hours after the
        // anchor. Milliseconds are not reset and carry over from the anchor.
        if (timestampChallengeNotification_1 == -1L) {
            // first notification: one day after the update at 08:00:00
            Date date = new Date(timestampAppUpdate + (1000L * 60L * 60L * 24L));
            calendar.setTime(date);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.SECOND, 0);
            timestamp = calendar.getTime().getTime();
            AppLogger.log(TAG, "handleUnlockChallengesNotification; trigger for First");

            AvaCarNotifier.getInstance().scheduleChallengeUnlock(1, timestamp);
        } else if (timestampChallengeNotification_1 != 0L) {
            // a value of 0 disables further notifications
            if (hasUnlockedChallenge()) {
                // Once any loaded challenge has isGpsEnabled set, the stored 0 stops this sequence
                // on all later calls.
                AppSettings.INSTANCE.setLong("challenge_unlock_notification", 0L);
            } else {
                // The stored time plus five days, moved to 16:00:00 of that day. Example: a stored
                // time of Monday 08:00 gives Saturday 16:00:00.
                Date date = new Date(timestampChallengeNotification_1 + (1000L * 60L * 60L * 24L * 5L));
                calendar.setTime(date);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 16);
                calendar.set(Calendar.SECOND, 0);
                timestamp = calendar.getTime().getTime();
                AppLogger.log(TAG, "handleUnlockChallengesNactivityIntent; trigger for Second");

                AvaCarNotifier.getInstance().scheduleChallengeUnlock(2, timestamp);
            }
        }

        long timestampChallengeNotification_3 = AppSettings.INSTANCE.getLong("challenge_exploration_notification", -1L);
        // The first exploration notification comes exactly one hour after the anchor, with no
        // rounding to a time of day.
        if (timestampChallengeNotification_3 == -1L) {
            AppLogger.log(TAG, "handleExplorationChallengesNotification; trigger for First");

            AvaCarNotifier.getInstance().scheduleChallengeExploration(1, timestampAppUpdate + (1000L * 60L * 60L * 1L));
        } else if (timestampChallengeNotification_3 != 0L) {
            // a value of 0 disables further notifications
            if (hasExplorationChallengeAfter(timestampChallengeNotification_3)) {
                // An exploration challenge that ended after the stored time ends this sequence.
                // Otherwise the second notification is scheduled five days later at 12:00:00.
                AppSettings.INSTANCE.setLong("challenge_exploration_notification", 0L);
            } else {
                Date date = new Date(timestampChallengeNotification_3 + (1000L * 60L * 60L * 24L * 5L));
                calendar.setTime(date);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 12);
                calendar.set(Calendar.SECOND, 0);
                timestamp = calendar.getTime().getTime();
                AppLogger.log(TAG, "handleExplorationChallengesNotification; trigger for Second");

                AvaCarNotifier.getInstance().scheduleChallengeExploration(2, timestamp);
            }
        }

        // The third sequence runs only while the FOREIGN_CHALLENGES toggle is on, and it uses the
        // same anchor.
        if (FeatureToggle.FOREIGN_CHALLENGES.isEnabled()) {
            scheduleForeignChallengesNotification(timestampAppUpdate);
        }
    }

    /**
     * Scans getFinishedChallenges, so only ended challenges in the active list count and
     * unsupported ones are ignored. The end time must be strictly greater than the argument.
     */
    private boolean hasExplorationChallengeAfter(long after){
        List<Challenge> finishedChallenges = getFinishedChallenges();

        for(Challenge challenge: finishedChallenges) {
            if (challenge.getEndTime() > after && challenge.getType() == ChallengeCategory.EXPLORATION) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses the same -1, 0 and other-value pattern as scheduleUnlockNotifications, on the
     * challenge_foreign_notification key.
     */
    private void scheduleForeignChallengesNotification(long appUpdateInstallTime) {
        long timestampForeignChallengesNotification = AppSettings.INSTANCE.getLong("challenge_foreign_notification", -1L);

        long timestamp;
        Calendar calendar = Calendar.getInstance();

        if (timestampForeignChallengesNotification == -1L) {
            // first notification: two weeks after the update
            AppLogger.log(TAG, "handle ForeignChallengesNotification; trigger for First");
            // An exact offset with no rounding: 14 × 86,400,000 ms = 1,209,600,000 ms after the
            // anchor.
            timestamp = appUpdateInstallTime + (1000L * 60L * 60L * 24L * 14L);
            AvaCarNotifier.getInstance().scheduleForeignChallenge(1, timestamp);
        } else if (timestampForeignChallengesNotification != 0L) {
            // a value of 0 disables further notifications

            if (hasManuallyUnlockedChallenge()) {
                // a challenge was already unlocked manually, so no further notification is needed
                AppSettings.INSTANCE.setLong("challenge_foreign_notification", 0L);
            } else {
                // this notification is the second and last notification
                Date date = new Date(timestampForeignChallengesNotification + (1000L * 60L * 60L * 24L * 5L));
                // The stored time plus five days, at 16:00:00, like the second unlock
                // notification.
                calendar.setTime(date);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 16);
                calendar.set(Calendar.SECOND, 0);
                timestamp = calendar.getTime().getTime();
                AppLogger.log(TAG, "handleExplorationChallengesNotification; trigger for Second");

                AvaCarNotifier.getInstance().scheduleForeignChallenge(2, timestamp);
            }
        }
    }

    /**
     * Each call replaces the bitmap cache, so all cached images are dropped. forceReload passes
     * true, which runs the reload in the background; with false the reload runs synchronously on
     * the calling thread before the registrations below.
     */
    public void init(boolean forceReload) {
        bitmapCache = new LruCache<>(50);
        // This flag is written before the reload starts, so the reload reads its current value.
        AppSettings.INSTANCE.setFlag("only_non_pq_vehicles",
                VehicleDao.getVehicleDao().getSortedVehicles().size() == VehicleDao.getVehicleDao()
                        .getVehicleList().size());
        refreshChallenges(forceReload);

        // Registration comes after the reload has started. With forceReload false, that reload has
        // already finished by this point.
        ScoreManager.getInstance().addListener(this);
        CarProfileManager.getInstance().addCarSelectionListener(this);
        SessionManager.getInstance().addCallback(this);
    }

    /**
     * Used throughout as the save step: onStart is called on the challenge, which is then written
     * through the database cache holder's update, synchronously on the calling thread.
     */
    public void resetChallenge(Challenge challenge) {
        challenge.onStart();
        AvaCarDatabase.getInstance().getCacheHolder().update(challenge);
    }

    /**
     * Finds children by checkpoint key over allChallenges, so unsupported children count too.
     * Returns true when every child has ended, including when there are no children at all.
     */
    private boolean isCategoryCompleted(Challenge overCategory) {
        List<Challenge> childrenFromGroupChallenge = getInstance().getChallengesByOverCategory(overCategory.getId());
        for (Challenge challenge : childrenFromGroupChallenge) {
            if (!challenge.isEnded()) {
                AppLogger.log(TAG, challenge.getNameText() + " is not yet finished!");
                return false;
            }
        }

        AppLogger.log(TAG, "OverCategoryCompleted!");
        return true;
    }

    public void removeListener(ChallengeListener challengeListener) {
        synchronized (listeners) {
            listeners.remove(challengeListener);
        }
    }

    /**
     * After successful background task, progress and completion of challenges is
     * updated.
     *
     * @param object the data the challenge progress is updated with
     */
    public void processChallengesFor(Object object) {
        // Processes only background challenges: those in the active list, of any category, that
        // are finished but not ended. The argument goes unchanged to each updateProgress, and
        // reloadChallenges calls this with null.
        List<Challenge> pendingChallenges = getBackgroundChallenges(null);
        List<Challenge> finishedChallenges = new ArrayList<>();

        boolean progessProcessed = false;

        for (Challenge challenge : pendingChallenges) {
            AppLogger.log(TAG, "Background Challenge: " + challenge.getNameKey() + " /Finished: " + challenge.isEnded() + " /EndZeit: " + challenge.getEndTime());
            // updateProgress reports whether this challenge's progress changed. An ended challenge
            // is unskipped, reported through notifyChallengeUpdated and collected for
            // over-category handling. A challenge that changed but has not ended is passed to
            // notifyChallengeFinished.
            if (challenge.updateProgress(object)) {
                progessProcessed = true;
                if (challenge.isEnded()) {
                    challenge.setSkipped(false);
                    notifyChallengeUpdated(challenge);
                    // Runs once per ended challenge. Each time it enables every locked challenge
                    // that is not tracked and notifies the listeners.
                    lockNewChallenges();

                    finishedChallenges.add(challenge);
                } else {
                    notifyChallengeFinished(challenge);
                }
            }
        }

        // Nothing is handled or saved unless at least one challenge reported progress. In that
        // case the whole pending list is saved, not just the challenges that changed.
        if (progessProcessed) {
            handleFinishedChallenges(object, finishedChallenges);
            saveChallengesAsync(pendingChallenges);
        }
    }

    @SuppressWarnings("rawtypes")
    /**
     * Processes only the list of visible unlocked challenges.
     * @param object the data the challenge progress is updated with
     */
    public void processActiveChallenges(Object object) {
        // Visible unlocked challenges are those that are ongoing, not finished, not expired and
        // visible for the selected car, of any category. Inside this method the local list hides
        // the activeChallenges field. Unlike processChallengesFor, the finished handling and the
        // save below run on every call, even when no challenge changed.
        List<Challenge> activeChallenges = getVisibleUnlockedChallenges();
        List<Challenge> finishedChallenges = new ArrayList<>();

        for (Challenge challenge : activeChallenges) {
            AppLogger.log(TAG, "ActiveChallenges:" + challenge.getNameKey());
            if (challenge.updateProgress(object)) {
                if (challenge.isEnded()) {
                    challenge.setSkipped(false);
                    notifyChallengeUpdated(challenge);

                    lockNewChallenges();
                    finishedChallenges.add(challenge);
                } else {
                    notifyChallengeFinished(challenge);
                }
            }
        }

        handleFinishedChallenges(object, finishedChallenges);
        saveChallengesAsync(activeChallenges);
    }

    @SuppressWarnings("rawtypes")
    private void handleFinishedChallenges(Object object, List<Challenge> finishedChallenges){
        ArrayList<Challenge> overCategoriesToFinish = new ArrayList<>();
        List<Long> tripIds = new ArrayList<>();
        // instanceof is false for null, so null data, as passed by onRestoreSuccess, never records
        // trip IDs.
        boolean isTrip = object instanceof Trip;
        for (Challenge finishedChallenge : finishedChallenges) {
            // The checkpoint key must hold a numeric challenge ID, because Long.valueOf throws
            // NumberFormatException for anything else. An over category that is unknown, already
            // ended or already collected is skipped.
            if (!TextUtils.isEmpty(finishedChallenge.getCheckpointKey())) {
                // find corresponding over category
                Challenge overCategory = ChallengeManager.getInstance().getChallengeById(Long.valueOf(finishedChallenge.getCheckpointKey()));
                // if over category is not yet finished, add to list
                if (overCategory != null && !overCategory.isEnded() && !overCategoriesToFinish.contains(overCategory)) {
                    overCategoriesToFinish.add(overCategory);
                }
            }
            if (isTrip) {
                tripIds.add(finishedChallenge.getId());
            }
        }

        for (Challenge overCategoryToFinish : overCategoriesToFinish) {
            // if all challenges with corresponding over category id are complete, mark over category finished.
            if (isCategoryCompleted(overCategoryToFinish)) {
                AppLogger.log(TAG, "Mark overCategory as finished" + overCategoryToFinish.getNameKey());
                // Passing -1 makes completeChallenge use the currently selected car's ID.
                ChallengeManager.getInstance().completeChallenge(overCategoryToFinish, -1L);
            }
        }

        if (isTrip && !tripIds.isEmpty()) {
            WeCommerceUtil.addPendingChallenges(((Trip)object).getId(), tripIds);
        }
    }

    /**
     * Saves the challenges of the state which may have changed due to progress
     * or completion.
     *
     * @param challenges challenges to be saved; if <code>null</code>, all challenges are saved
     */
    public void saveChallengesAsync(Collection<Challenge> challenges) {
        // With null, every loaded challenge is saved, unsupported ones included.
        if (challenges == null) {
            challenges = challengesById.values();
        }

        // Snapshot of the collection's members, taken on the calling thread so the background loop
        // is not affected if the source list changes later. The challenge objects themselves are
        // shared, not copied.
        final LinkedList<Challenge> copy = new LinkedList<Challenge>(challenges);

        // The collection passed to execute is not read. doInBackground works on the snapshot and
        // applies the same onStart-then-update step as resetChallenge to one challenge at a time.
        new AsyncTask<Collection<Challenge>, Void, Void>() {
            @Override
            protected Void doInBackground(Collection<Challenge>... collections) {
                for (Challenge challenge : copy) {
                    challenge.onStart();
                    AvaCarDatabase.getInstance().getCacheHolder().update(challenge);
                }

                return null;
            }
        }.execute(challenges);
    }

    /**
     * Finds a challenge by its ID, same as {@link #findChallenge(long)}.
     *
     * @param id the challenge's ID
     * @return the challenge or <code>null</code>
     */
    public Challenge getChallengeById(long id) {
        return findChallenge(id);
    }

    /**
     * Retrieves all enabled challenges which are neither ended, ongoing,
     * active nor finished.
     *
     * @return a list of available challenges
     */
    public List<Challenge> getAvailableChallenges(ChallengeCategory challengeCategory) {
        // A null category includes every category. Example: an enabled, unexpired challenge with
        // none of the ended, ongoing, active or finished flags is available; once it becomes
        // ongoing it drops out of this list.
        List<Challenge> availableChallenges = new LinkedList<Challenge>();

        // Collections.synchronizedList requires holding the list's lock while iterating, and the
        // queries below do the same.
        synchronized (activeChallenges) {
            for (Challenge challenge : activeChallenges) {
                if (challengeCategory != null && challenge.getType() != challengeCategory) {
                    continue;
                }

                if (challenge.isNotExpired() && challenge.isEnabled() && !challenge.isEnded()
                        && !challenge.isOngoing() && !challenge.isActive() && !challenge.isFinished()) {
                    availableChallenges.add(challenge);
                }
            }
        }

        return availableChallenges;
    }

    /**
     * Retrieves all available challenges which do not belong to an over category.
     *
     * @return a list of available challenges without over category
     */
    public List<Challenge> getAvailableStandaloneChallenges(ChallengeCategory challengeCategory) {
        // Any non-null checkpoint key excludes a challenge, including an empty string, whereas
        // handleFinishedChallenges treats an empty key as no key.
        List<Challenge> availableChallenges = new LinkedList<Challenge>();

        synchronized (activeChallenges) {
            for (Challenge challenge : activeChallenges) {
                if (challengeCategory != null && challenge.getType() != challengeCategory) {
                    continue;
                }

                if (challenge.getCheckpointKey() != null) {
                    continue;
                }

                if (challenge.isNotExpired() && challenge.isEnabled() && !challenge.isEnded()
                        && !challenge.isOngoing() && !challenge.isActive() && !challenge.isFinished()) {
                    availableChallenges.add(challenge);
                }
            }
        }

        return availableChallenges;
    }

    /**
     * Marks every available challenge of the category as skipped, so countNewChallenges stops
     * counting them. Each is saved with a plain update, without the onStart call that
     * resetChallenge makes.
     */
    public void skipNewChallenges(ChallengeCategory challengeCategory) {
        for (Challenge challenge : getAvailableChallenges(challengeCategory)) {
            if (!challenge.isSkipped()) {
                challenge.setSkipped(true);
                AvaCarDatabase.getInstance().getCacheHolder().update(challenge);
            }
        }
    }

    /**
     * The ID must belong to a loaded challenge: otherwise findChallenge returns null and the
     * isSkipped call throws. A challenge that is already skipped is not written again.
     */
    public void hideChallenge(long id) {
        Challenge challenge = getInstance().findChallenge(id);

        if (!challenge.isSkipped()) {
            challenge.setSkipped(true);

            // Update challenge status in database
            AvaCarDatabase.getInstance().getCacheHolder().update(challenge);
        }
    }


    /**
     * Retrieves all active, visible challenges which do not belong to an
     * over category.
     *
     * @return a list of special challenges
     */
    List<Challenge> getSpecialChallengesOf(ChallengeCategory challengeCategory) {
        // Unlike getStandardChallenges, this tests isActive rather than isOngoing. It also leaves
        // out the children of over categories.
        List<Challenge> specialChallengesOfCategory = new LinkedList<Challenge>();

        synchronized (activeChallenges) {
            for (Challenge challenge : activeChallenges) {
                if (challengeCategory != null && challenge.getType() != challengeCategory) {
                    continue;
                }

                if (challenge.getCheckpointKey() != null) {
                    continue;
                }

                if (challenge.isNotExpired() && challenge.isActive()
                        && isChallengeVisible(challenge)) {
                    specialChallengesOfCategory.add(challenge);
                }
            }
        }

        return specialChallengesOfCategory;
    }

    /**
     * Returns all sub-challenges of the given over category challenge.
     *
     * @param overCategory the ID of the over category challenge
     * @return the sub-challenges
     */
    public List<Challenge> getChallengesByOverCategory(long overCategory) {

        // Matches on the string form of the ID, ignoring case, over allChallenges, unsupported
        // challenges included. Example: ID 12 becomes "12"; a child with key "12" matches, while
        // one with "012" does not.
        String overCategoryString = String.valueOf(overCategory);

        List<Challenge> specialChallengesOfOvercategory = new LinkedList<Challenge>();

        synchronized (allChallenges) {
            for (Challenge challenge : allChallenges) {

                String s = challenge.getCheckpointKey();
                if (s != null && s.equalsIgnoreCase((overCategoryString))) {
                    specialChallengesOfOvercategory.add(challenge);
                }

            }
        }
        return specialChallengesOfOvercategory;
    }


    /**
     * Retrieves all locked challenges which neither belong to an over category
     * nor are over categories themselves.
     *
     * @return a list of pending challenges
     */
    public List<Challenge> getPendingChallenges(ChallengeCategory challengeCategory) {
        // A null category includes every category. Over categories (isGroup) and their children
        // are left out, and what remains must be unexpired and not yet enabled.
        List<Challenge> pendingChallenges = new LinkedList<Challenge>();

        synchronized (activeChallenges) {
            for (Challenge challenge : activeChallenges) {
                if (challengeCategory != null && challenge.getType() != challengeCategory) {
                    continue;
                }

                if (challenge.getCheckpointKey() != null) {
                    continue;
                }

                if (challenge.isGroup()){
                    continue;
                }

                if (challenge.isNotExpired() && !challenge.isEnabled()) {
                    pendingChallenges.add(challenge);
                }
            }
        }

        return pendingChallenges;
    }

    /**
     * Retrieves all finished challenges which are not yet ended.
     *
     * @return a list of challenges whose progress is tracked in the background
     */
    public List<Challenge> getBackgroundChallenges(ChallengeCategory challengeCategory) {
        // Finished but not yet ended challenges; processChallengesFor feeds new data to these.
        List<Challenge> backgroundChallenges = new LinkedList<Challenge>();

        synchronized (activeChallenges) {
            for (Challenge challenge : activeChallenges) {
                if (challengeCategory != null && challenge.getType() != challengeCategory) {
                    continue;
                }

                if (challenge.isFinished() && !challenge.isEnded()) {
                    backgroundChallenges.add(challenge);
                }
            }
        }

        return backgroundChallenges;
    }

    /**
     * Sets the end time without calling onStart and writes with update(challenge, true, true), the
     * same overload that updateServerId uses. For an unknown ID, findChallenge returns null and
     * the setEndTime call throws.
     */
    public void finishChallenge(long id, long endTime) {
        Challenge challenge = findChallenge(id);
        challenge.setEndTime(endTime);

        AvaCarDatabase.getInstance().getCacheHolder().update(challenge, true, true);
    }

    /** Stores the backend id of a loaded challenge after its backup. */
    public void updateServerId(long id, Long serverId) {
        Challenge challenge = findChallenge(id);
        // An unknown ID or a null server ID leaves everything unchanged.
        if (challenge != null && serverId != null) {
            challenge.setServerId(serverId);
            AvaCarDatabase.getInstance().getCacheHolder().update(challenge, true, true);
        }
    }

    /**
     * Retrieves all visible challenges which are ongoing and not finished.
     *
     * @return a list of ongoing challenges
     */
    public List<Challenge> getStandardChallenges(ChallengeCategory category) {
        // Keeps challenges that are ongoing, not finished, unexpired and visible for the selected
        // car. Unlike getStartableChallenges, it includes over categories and their children.
        List<Challenge> availableChallenges = new LinkedList<>();

        synchronized (activeChallenges) {
            for (Challenge challenge : activeChallenges) {
                if (category != null && challenge.getType() != category) {
                    continue;
                }

                if (challenge.isNotExpired() && challenge.isOngoing() && !challenge.isFinished()) {
                    if (isChallengeVisible(challenge)) {
                        availableChallenges.add(challenge);
                    }
                }
            }
        }

        return availableChallenges;
    }

    /**
     * Retrieves all visible ongoing challenges which neither belong to an
     * over category nor are over categories themselves.
     *
     * @return a list of selectable challenges
     */
    List<Challenge> getStartableChallenges(ChallengeCategory category) {
        // The same filter as getStandardChallenges, without over categories and their children.
        List<Challenge> openChallenges = new LinkedList<Challenge>();

        synchronized (activeChallenges) {
            for (Challenge challenge : activeChallenges) {
                if (category != null && challenge.getType() != category) {
                    continue;
                }

                if (challenge.getCheckpointKey() != null) {
                    continue;
                }

                if (challenge.isGroup()) {
                    continue;
                }

                if (challenge.isNotExpired() && challenge.isOngoing() && !challenge.isFinished()
                        && isChallengeVisible(challenge)) {
                    openChallenges.add(challenge);
                }
            }
        }

        return openChallenges;
    }

    /**
     * Retrieves all visible ongoing challenges except those of category
     * {@link ChallengeCategory#EXPLORATION}.
     *
     * @return a list of ongoing challenges
     */
    public List<Challenge> getUnlockedChallenges() {
        // Ongoing, not finished, unexpired and visible, across all categories except EXPLORATION.
        // tryActivateChallenge compares the size of this list against the cap of three.
        List<Challenge> availableChallenges = new LinkedList<Challenge>();

        synchronized (activeChallenges) {
            for (Challenge challenge : activeChallenges) {
                if (challenge.isOngoing() && !challenge.isFinished() && challenge.isNotExpired() && challenge.getType() != ChallengeCategory.EXPLORATION) {
                    if (isChallengeVisible(challenge)) {
                        availableChallenges.add(challenge);
                    }
                }
            }
        }

        return availableChallenges;
    }

    /**
     * Retrieves all challenges which are not enabled yet.
     *
     * @return a list of locked challenges
     */
    public List<Challenge> getLockedChallenges(ChallengeCategory category) {
        // Unexpired and not enabled, over categories and their children included.
        // lockNewChallenges calls this with null and enables the ones that are not tracked.
        List<Challenge> lockedChallenges = new LinkedList<>();

        synchronized (activeChallenges) {
            for (Challenge challenge : activeChallenges) {
                if (category != null && challenge.getType() != category) {
                    continue;
                }

                if (challenge.isNotExpired() && !challenge.isEnabled()) {
                    lockedChallenges.add(challenge);
                }
            }
        }

        return lockedChallenges;
    }

    /**
     * Retrieves all visible over category challenges which are not ended.
     *
     * @return a list of over categories of other challenges
     */
    List<Challenge> getOverCategories(ChallengeCategory category) {
        // Over categories (isGroup) that have not ended and are visible for the selected car.
        List<Challenge> overCategories = new LinkedList<Challenge>();

        synchronized (activeChallenges) {
            for (Challenge activeChallenge : activeChallenges) {
                if (category != null && activeChallenge.getType() != category) {
                    continue;
                }

                if (activeChallenge.isGroup() && !activeChallenge.isEnded()) {
                    if (isChallengeVisible(activeChallenge)) {
                        overCategories.add(activeChallenge);
                    }
                }
            }
        }

        return overCategories;
    }

    /**
     * An exact, case-sensitive match on the "!electro" description key over allChallenges,
     * unsupported ones included. isChallengeVisible uses the same marker to hide these challenges
     * when a combustion car is selected.
     */
    public List<Challenge> getElectroChallenges() {
        List<Challenge> electroChallenges = new LinkedList<>();

        synchronized (allChallenges) {
            for (Challenge availableChallenge : allChallenges) {
                if (availableChallenge.getDescriptionKey() == null) {
                    continue;
                }

                if (availableChallenge.getDescriptionKey().equals("!electro")) {
                    electroChallenges.add(availableChallenge);
                }
            }
        }

        return electroChallenges;
    }

    /**
     * Adds the unfinished over categories of manually unlocked challenges of the
     * given category to the given list.
     *
     * @param category
     * @param allUnfinishedOverCategories
     * @return the given list
     */

    public List<Challenge> collectLinkedChallenges(ChallengeCategory category,
                                             List<Challenge> allUnfinishedOverCategories) {
        // Only active challenges of exactly the given category that have isGpsEnabled set and a
        // non-empty checkpoint key contribute their over category. An over category that has
        // ended, or is already in the list, is not added again. Any exception while parsing the
        // key or reading the parent is caught and logged, so it skips only that challenge. The
        // size in this first log line is read before the lock is taken.
        AppLogger.log(TAG, "Durchsuche " + activeChallenges.size() + " Challenges");
        synchronized (activeChallenges) {
            for (Challenge activeChallenge : activeChallenges) {
                if (activeChallenge.getType() != category) {
                    continue;
                }

                if (activeChallenge.isGpsEnabled()) {
                    AppLogger.log(TAG, "Challenge " + activeChallenge.getNameKey() + " ist von Kategorie " + category.name() + " und unlocked manually");
                    if (activeChallenge.getCheckpointKey() != null && !activeChallenge.getCheckpointKey().isEmpty()) {
                        AppLogger.log(TAG, "...und hat ne Überkategorie, ");
                        try {
                            Challenge t = getChallengeById(Long.parseLong(activeChallenge.getCheckpointKey()));
                            AppLogger.log(TAG, "nämlich " + t.getNameKey());
                            if (t != null && !t.isEnded() && !allUnfinishedOverCategories.contains(t)) {
                                allUnfinishedOverCategories.add(t);
                                AppLogger.log(TAG, "Und die ist unfinished & haben wir noch nicht, deshalb hinzugefügt! :)");
                            } else {
                                AppLogger.log(TAG, t.getNameKey() + " gibts aber schon in der Liste " + allUnfinishedOverCategories.toString());
                            }
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }
                    }
                }
            }
        }

        return allUnfinishedOverCategories;
    }

    /**
     * Counts non-skipped available challenges into one slot per category, chosen by getIndex,
     * which must be below the number of categories. Example: two unskipped available challenges
     * whose category index is 1 give result[1] = 2.
     */
    public int[] countNewChallenges() {
        int[] newChallengesOfCategory = new int[ChallengeCategory.values().length];
        List<Challenge> newChallenges = getAvailableChallenges(null);
        for (Challenge newChallenge : newChallenges) {
            if (!newChallenge.isSkipped()) {
                newChallengesOfCategory[newChallenge.getType().getIndex()]++;
            }
        }
        return newChallengesOfCategory;
    }

    /**
     * Reads one stored count per category from the settings key NewChallengeCount_ plus the
     * category name, defaulting to 0. Slot i holds the count for values()[i].
     */
    private int[] loadNewChallengeCounts() {
        int[] newChallengeCounts = new int[ChallengeCategory.values().length];
        for (int i = 0; i < newChallengeCounts.length; i++) {
            newChallengeCounts[i] = AppSettings.INSTANCE.getInt("NewChallengeCount_"
                    + ChallengeCategory.values()[i].name(), 0);
        }
        return newChallengeCounts;
    }

    /**
     * Removes the same keys that loadNewChallengeCounts reads, in one removeAll call.
     */
    private void clearNewChallengeCounts() {
        String[] keys = new String[ChallengeCategory.values().length];
        for (int i = 0; i < ChallengeCategory.values().length; i++) {
            keys[i] = "NewChallengeCount_" + ChallengeCategory.values()[i].name();
        }
        AppSettings.INSTANCE.removeAll(keys);
    }

    /**
     * Starts from the stored per-category counts and adds one for each newly imported challenge.
     * It then sets the skipped flag: finished and unlocked challenges are skipped, and among
     * available challenges only as many per category as the count stay unskipped, in active-list
     * order. Example: a count of 2 for a category with available challenges A, B and C leaves A
     * and B unskipped and skips C. Finally every loaded challenge is saved and the stored counts
     * are removed.
     */
    private void markNewChallenges(List<Challenge> newChallenges) {
        int[] newChallengeCounts = loadNewChallengeCounts();
        for (Challenge newChallenge : newChallenges) {
            newChallengeCounts[newChallenge.getType().getIndex()]++;
        }

        for (Challenge challenge : getFinishedChallenges()) {
            challenge.setSkipped(true);
        }

        for (Challenge challenge : getUnlockedChallenges()) {
            challenge.setSkipped(true);
        }

        // per category, only as many available challenges as counted stay marked as new
        for (Challenge challenge : getAvailableChallenges(null)) {
            if (newChallengeCounts[challenge.getType().getIndex()] > 0) {
                challenge.setSkipped(false);
                newChallengeCounts[challenge.getType().getIndex()]--;
                continue;
            }
            challenge.setSkipped(true);
        }

        // Saves every loaded challenge, unsupported ones included, synchronously on the reload
        // thread.
        for (Challenge challenge : challengesById.values()) {
            AvaCarDatabase.getInstance().getCacheHolder().update(challenge);
        }

        clearNewChallengeCounts();
    }

    /**
     * Ended challenges of the active list, of any category; ended challenges in the unsupported
     * list are not included.
     */
    public List<Challenge> getFinishedChallenges() {
        List<Challenge> finishedChallenges = new LinkedList<Challenge>();

        synchronized (activeChallenges) {
            for (Challenge challenge : activeChallenges) {
                if (challenge.isEnded()) {
                    finishedChallenges.add(challenge);
                }
            }
        }

        return finishedChallenges;
    }

    public List<Challenge> getFinishedChallengesOf(ChallengeCategory challengeCategory) {
        List<Challenge> finishedChallengesOfCategory = new LinkedList<Challenge>();

        synchronized (activeChallenges) {
            for (Challenge challenge : activeChallenges) {
                if (challengeCategory != null && challenge.getType() != challengeCategory) {
                    continue;
                }

                if (challenge.isEnded()) {
                    finishedChallengesOfCategory.add(challenge);
                }
            }
        }

        return finishedChallengesOfCategory;
    }

    @SuppressWarnings("rawtypes")
    private void notifyChallengeUpdated(Challenge object) {
        synchronized (listeners) {
            // The copy lets a listener add or remove listeners during its callback on this thread
            // without disturbing the loop. Callbacks run while the listeners lock is held, so
            // another thread that changes the list waits until all callbacks have run.
            final LinkedList<ChallengeListener> copy = new LinkedList<ChallengeListener>(listeners);
            for (ChallengeListener listener : copy) {
                listener.onChallengeUpdated(object);
            }
        }
    }

    /**
     * Delivers onChallengeFinished. processChallengesFor and processActiveChallenges call it for
     * challenges whose progress changed without ending.
     */
    private void notifyChallengeFinished(Challenge challenge) {
        final LinkedList<ChallengeListener> copy = new LinkedList<>(listeners);

        synchronized (listeners) {
            for (ChallengeListener listener : copy) {
                listener.onChallengeFinished(challenge);
            }
        }
    }

    /**
     * With force true the reload runs on an AsyncTask; with false it runs synchronously on the
     * calling thread. refreshChallenges passes its own argument as force and always false as
     * pendingReload.
     */
    public void reloadAsync(final boolean force, final boolean pendingReload) {

        if (force) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... unused) {
                    reloadChallenges(pendingReload);

                    return null;
                }
            }.execute();
        } else {
            reloadChallenges(pendingReload);
        }
    }

    @SuppressWarnings("serial")
    private void reloadChallenges(boolean pendingReload) {
        List<Challenge> newChallenges = new LinkedList<Challenge>();

        synchronized (this) {
            // Replaces challengesById as a side effect, so the map captured below already reflects
            // the database before any asset import.
            allChallenges = loadChallengesFromDatabase();
            boolean reloadedFromAssets = false;
            Map<Long, Challenge> oldChallenges = challengesById;
            int currentVersion = AppSettings.INSTANCE.getInt("challenge_version", 0);
            // While the stored challenge_version is below 36, the asset import happens only when
            // the pendingReload argument is true; otherwise the method returns here.
            if (currentVersion < 36) {
                if (!pendingReload) {
                    return;
                }

                // Writes new and updated challenges to the database. The database is then read
                // again so that the list and the map include the imported rows.
                int numChallenges = loadChallengesFromAssets();
                reloadedFromAssets = true;
                allChallenges = loadChallengesFromDatabase();

                // The version is stored only when the database holds exactly as many challenges as
                // the asset file, so a mismatch retries the import on the next reload. Example:
                // 120 parsed and 120 loaded stores 36; 120 parsed and 125 loaded, because the
                // database holds challenges absent from the file, leaves the version unchanged.
                if (challengesById.size() == numChallenges) {
                    AppLogger.log(TAG, "Challenges updated from: " + oldChallenges.size() + "  to " + numChallenges);
                    AppSettings.INSTANCE.setInt("challenge_version", 36);
                } else {
                    AppLogger.warn(TAG, "Update ran through, but challenge counts do not match (" + numChallenges + " instead of " + challengesById.size() + ". Will retry on next app start.");
                }
            }

            Country country = AvaCarApp.getChosenCountry();
            // Cleared before reclassification. allChallenges is locked below, while each call on
            // this list is synchronized on its own.
            unsupportedChallenges.clear();

            synchronized (allChallenges) {
                for (Challenge challenge : allChallenges) {
                    // enabled is recomputed from isTracked on every reload. This overrides any
                    // in-memory value set earlier by lockNewChallenges, releaseLockedChallenges or
                    // the unlock methods.
                    challenge.setEnabled(!challenge.isTracked());

                    // Ended and manually unlocked challenges stay active regardless of country.
                    // All others need the chosen country, must not be a FuelLevelChecker while
                    // only_non_pq_vehicles is set, and must pass isNotExpired. Whatever fails goes to
                    // unsupportedChallenges.
                    if ((challenge.isEnded() || challenge.isGpsEnabled()) || (
                            challenge.matchesCountry(country)
                                    && !(challenge instanceof FuelLevelChecker && AppSettings.INSTANCE.getBoolean("only_non_pq_vehicles"))
                                    && challenge.isNotExpired())) {
                        // An ended challenge whose vehicle ID is negative gets the selected car's
                        // ID through setTripStartTime, as completeChallenge does, and is saved.
                        if (challenge.isEnded() && challenge.getVehicleId() < 0) {
                            challenge.setTripStartTime(CarProfileManager.getInstance().getSelectedCar().getId());
                            AvaCarDatabase.getInstance().getCacheHolder().update(challenge);
                        }
                        // Only an import in this run produces new challenges: enabled ones whose
                        // IDs were absent before the import.
                        if (challenge.isEnabled() && reloadedFromAssets
                                && !oldChallenges.containsKey(challenge.getId())) {
                            newChallenges.add(challenge);
                        }
                        continue;
                    }

                    // Reached only when the support condition above fails.
                    unsupportedChallenges.add(challenge);
                }
            }

            AppLogger.log(TAG, "Marked " + (unsupportedChallenges.size()) + "/" + (allChallenges.size()) + " challenges as not supported!");

            synchronized (this) {
                // Rebuilt as allChallenges minus the unsupported challenges, where removeAll
                // compares with equals. The inner synchronized(this) re-enters the monitor that is
                // already held, so it adds no exclusion.
                activeChallenges.clear();
                activeChallenges.addAll(allChallenges);
                activeChallenges.removeAll(unsupportedChallenges);
            }
        }

        // Reads the field set by requestReload, not the parameter. The flag is cleared only after
        // marking, so a reload that returned early keeps it for the next run.
        if (this.pendingReload) {
            markNewChallenges(newChallenges);
            this.pendingReload = false;
        }

        // The follow-up steps read the freshly rebuilt lists. scheduleUnlockNotifications comes
        // last, so its unlock and exploration checks see any challenges ended by the two
        // processing calls.
        initialized = true;
        ScoreManager.getInstance().refreshLevelState();
        processChallengesFor(null);
        processActiveChallenges(null);
        GeofenceManager.getInstance().refreshGeofences();
        scheduleUnlockNotifications();
    }

    /**
     * Only sets the flag. The marking happens at the end of the next reload that gets past the
     * version check.
     */
    public void requestReload() {
        pendingReload = true;
    }

    /**
     * Moves a challenge only if it is currently unsupported. A challenge that is already active,
     * or in neither list, stays where it is, so this does not add a second copy of an active
     * challenge.
     */
    private void moveToActive(Challenge challenge) {
        if (unsupportedChallenges.contains(challenge)) {
            unsupportedChallenges.remove(challenge);
            activeChallenges.add(challenge);
        }
    }

    /**
     * Hidden only when a combustion car is selected and the description key is exactly "!electro";
     * every other challenge, and every challenge when any other car is selected, is visible. A
     * null description key counts as visible, because equals is called on the literal.
     */
    private boolean isChallengeVisible(Challenge challenge) {
        return !CarProfileManager.getInstance().isCombustionCarSelected() || !"!electro".equals(challenge.getDescriptionKey());
    }

    /**
     * Fan-out for onChallengeStarted, which tryActivateChallenge sends after a successful
     * activation.
     */
    private void notifyChallengeStarted(Challenge challenge) {
        final LinkedList<ChallengeListener> copy = new LinkedList<ChallengeListener>(listeners);

        synchronized (listeners) {
            for (ChallengeListener listener : copy) {
                listener.onChallengeStarted(challenge);
            }
        }
    }

    /**
     * Fan-out for onChallengeCompleted, which startChallenge sends after marking a challenge
     * active.
     */
    private void notifyChallengeCompleted(Challenge challenge) {
        final LinkedList<ChallengeListener> copy = new LinkedList<ChallengeListener>(listeners);

        synchronized (listeners) {
            for (ChallengeListener listener : copy) {
                listener.onChallengeCompleted(challenge);
            }
        }
    }

    /**
     * Delivers onChallengesAdded. releaseLockedChallenges sends it with the challenges it has just
     * disabled, which may be an empty list.
     */
    private void notifyChallengesAdded(List<Challenge> newChallenges) {
        final LinkedList<ChallengeListener> copy = new LinkedList<>(listeners);

        synchronized (listeners) {
            for (ChallengeListener listener : copy) {
                listener.onChallengesAdded(newChallenges);
            }
        }
    }

    /**
     * Delivers onChallengesChanged. lockNewChallenges sends it with the challenges it has enabled,
     * which may be an empty list.
     */
    private void notifyChallengesChanged(List<Challenge> challenges) {
        final LinkedList<ChallengeListener> copy = new LinkedList<ChallengeListener>(listeners);

        synchronized (listeners) {
            for (ChallengeListener listener : copy) {
                listener.onChallengesChanged(challenges);
            }
        }
    }

    /**
     * Wraps one challenge in a one-element list and sends the same onChallengesChanged callback as
     * notifyChallengesChanged.
     */
    private void notifyChallengeUnlocked(Challenge challenge) {
        List<Challenge> challenges = new ArrayList<Challenge>(1);
        challenges.add(challenge);

        final LinkedList<ChallengeListener> copy = new LinkedList<>(listeners);

        synchronized (listeners) {
            for (ChallengeListener listener : copy) {
                listener.onChallengesChanged(challenges);
            }
        }
    }

    /**
     * Adds a new listener for challenge changes. If the listener is already
     * registered, this method has no effect.
     *
     * @param challengeListener the listener to add
     */
    public void addListener(ChallengeListener challengeListener) {
        synchronized (listeners) {
            if (!listeners.contains(challengeListener)) {
                listeners.add(challengeListener);
            }
        }
    }

    /**
     * Reads the bundled asset, merges it into the database and returns how many challenges the
     * file contains. It relies on challengesById having just been loaded from the database,
     * because getChallengeById decides between insert and update.
     */
    private int loadChallengesFromAssets() {
        StringBuilder stb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(
                new InputStreamReader(AvaCarApp.getInstance().getAssets().open("challenges/challenges.json")))) {
            String line;

            // Lines are joined without their line breaks, which JSON tolerates outside string
            // values.
            while ((line = br.readLine()) != null) {
                stb.append(line);
            }
        } catch (IOException ex) {
            // After a read failure, the text read so far is still handed to the parser.
            AppLogger.logException(ex);
            AppLogger.warn(TAG, "Problem with reading allChallenges assets file.");
        }

        List<Challenge> allChallengesList = ChallengeParser.parseChallenges(stb.toString());
        List<Challenge> updatedChallenges = new ArrayList<>();
        List<Challenge> newChallenges = new ArrayList<>();

        // New IDs are inserted raw in one batch. Known challenges that have not ended take the
        // file's display data through copyDisplayFrom and are updated with the false flag. Ended
        // challenges stay untouched but still count in the returned size.
        for (Challenge challenge : allChallengesList) {
            Challenge oldChallenge = getChallengeById(challenge.getId());
            if (oldChallenge == null) {
                newChallenges.add(challenge);
            } else {
                // Only update the challenge if it is not ended
                if (!oldChallenge.isEnded()) {
                    oldChallenge.copyDisplayFrom(challenge);
                    updatedChallenges.add(oldChallenge);
                }
            }
        }

        if (!updatedChallenges.isEmpty()) {
            for (Challenge updatedChallenge : updatedChallenges) {
                AvaCarDatabase.getInstance()
                        .getCacheHolder()
                        .update(updatedChallenge, false);
            }
        }

        if (!newChallenges.isEmpty()) {
            AvaCarDatabase.getInstance()
                    .getCacheHolder()
                    .insertAllRaw(newChallenges);
        }

        return allChallengesList.size();
    }

    /**
     * Reads all challenges in getAllSorted order, builds a fresh ID map and calls onStop on each
     * loaded challenge. The map is a new object rather than a cleared one, which lets
     * reloadChallenges compare IDs before and after an import. If an ID appears twice, the map
     * keeps the last challenge while the returned list keeps both.
     */
    private List<Challenge> loadChallengesFromDatabase() {
        List<Challenge> challenges = AvaCarDatabase
                .getInstance()
                .getCacheHolder()
                .getAllSorted();

        challengesById = new ConcurrentHashMap<>();
        for (Challenge challenge : challenges) {
            challengesById.put(challenge.getId(), challenge);
            challenge.onStop();
        }

        return challenges;
    }

    /**
     * Requires init to have created the cache. An over category gets its own drawable only when
     * ended; otherwise, and on any failure, it gets a shared generic image cached under
     * overcategory. An ended challenge of any other kind gets an image cached under its name key.
     * An unended one gets a shared unlocked image if not tracked, or a shared locked image if
     * tracked.
     */
    public Bitmap getChallengeBitmap(Challenge challenge) {

        if (challenge.isGroup()) {
            if (challenge.isEnded() && bitmapCache.get(challenge.getNameKey()) == null) {
                try {
                    // The ended over category's drawable is returned without being cached, so each
                    // call loads it again.
                    final int resource = AvaCarApp.getInstance().getResources()
                            .getIdentifier(challenge.getTextKey(), "drawable",
                                    AvaCarApp.getInstance().getPackageName());
                    return ImageDisplayUtils.loadBitmap(AvaCarApp.getInstance()
                            .getApplicationContext(), resource);
                } catch (Exception e) {
                    // fall back to the generic over category image
                }
            }
            Bitmap cached = bitmapCache.get("overcategory");
            if (cached == null) {
                cached = ImageDisplayUtils.loadBitmap(AvaCarApp.getInstance().getApplicationContext(),
                        R.drawable.mychallenges_bigtour_open);
                bitmapCache.put("overcategory", cached);
            }

            return cached;

        } else {

            Bitmap cached;
            if (challenge.isEnded()) {
                cached = bitmapCache.get(challenge.getNameKey());
                if (cached == null) {
                    // Under UK units the _miles variant of the text key is tried first.
                    // getIdentifier returns 0 when a drawable is missing, which leads to the
                    // fallback to the plain key.
                    int resource = AvaCarApp.getInstance().getResources()
                            .getIdentifier(challenge.getTextKey() + (UnitFormatter.isUkUnits() ? "_miles" : ""), "drawable",
                                    AvaCarApp.getInstance().getPackageName());
                    if (resource == 0) {
                        resource = AvaCarApp.getInstance().getResources()
                                .getIdentifier(challenge.getTextKey(), "drawable",
                                        AvaCarApp.getInstance().getPackageName());
                    }
                    if (resource > 0) {
                        // Placeholder drawables get the minimum distance drawn on them at text
                        // size 14. Under UK units the value is converted and 1 is added before
                        // truncation, so a converted 62.1 becomes 63.1 and the text 63; otherwise
                        // 100.0 gives the text 100.
                        if (challenge.getTextKey().contains("_placeholder")) {
                            cached = ImageDisplayUtils.drawTextOnBitmap(AvaCarApp.getInstance().getApplicationContext(), resource, "" + (int) (UnitFormatter.isUkUnits() ? UnitFormatter.toImperialIfUk(challenge.getMinDistance()) + 1.0 : challenge.getMinDistance()), 14);
                        } else {
                            cached = ImageDisplayUtils.loadBitmap(AvaCarApp.getInstance().getApplicationContext(), resource);
                        }
                    }

                    // An ended challenge with no matching drawable gets the generic open image.
                    if (cached == null) {
                        cached = ImageDisplayUtils.loadBitmap(AvaCarApp.getInstance().getApplicationContext(), R.drawable.mychallenges_tour_open);
                    }

                    // Cached by name key only. A later change of unit setting does not replace an
                    // image already in the cache until init creates a new cache.
                    bitmapCache.put(challenge.getNameKey(), cached);
                }
            } else if (!challenge.isTracked()) {
                // Every unended, untracked challenge shares this one cached image; tracked ones
                // likewise share the image under locked.
                cached = bitmapCache.get("unlocked");
                if (cached == null) {
                    cached = ImageDisplayUtils.loadBitmap(AvaCarApp.getInstance().getApplicationContext(), R.drawable.mychallenges_tour_open);
                    bitmapCache.put("unlocked", cached);
                }
            } else {
                cached = bitmapCache.get("locked");
                if (cached == null) {
                    cached = ImageDisplayUtils.loadBitmap(AvaCarApp.getInstance().getApplicationContext(), R.drawable.mychallenges_tour_blocked);
                    bitmapCache.put("locked", cached);
                }
            }

            return cached;
        }
    }

    /**
     * Only the unit-specific name is tried, with no fallback to the plain key; 0 means no such
     * drawable exists.
     */
    public int getChallengeIconResId(Challenge challenge) {
        return AvaCarApp.getInstance().getResources()
                .getIdentifier(challenge.getTextKey() + (UnitFormatter.isUkUnits() ? "_miles" : ""), "drawable",
                        AvaCarApp.getInstance().getPackageName());
    }

    /**
     * Not cached. An unended challenge gets the open or the blocked image depending on isEnabled.
     * An ended one looks up a drawable by checkpoint text rather than text key, tries the _miles
     * name first as getChallengeBitmap does, draws the distance on placeholders at size 20, and
     * otherwise falls back to the open image.
     */
    public Bitmap getChallengeIcon(Challenge challenge) {
        int res;

        if (!challenge.isEnded()) {
            res = challenge.isEnabled() ? R.drawable.mychallenges_tour_open
                    : R.drawable.mychallenges_tour_blocked;
        } else {
            int resource = AvaCarApp.getInstance().getResources()
                    .getIdentifier(challenge.getCheckpointText() + (UnitFormatter.isUkUnits() ? "_miles" : ""), "drawable",
                            AvaCarApp.getInstance().getPackageName());
            if (resource == 0) {
                resource = AvaCarApp.getInstance().getResources()
                        .getIdentifier(challenge.getCheckpointText(), "drawable",
                                AvaCarApp.getInstance().getPackageName());
            }
            res = resource;
            if (resource > 0) {
                if (challenge.getCheckpointText()
                        .contains("_placeholder")) {
                    return ImageDisplayUtils.drawTextOnBitmap(AvaCarApp.getInstance().getApplicationContext(), resource, "" + (int) (UnitFormatter.isUkUnits() ? UnitFormatter.toImperialIfUk(challenge.getMinDistance()) + 1.0 : challenge.getMinDistance()), 20);
                }
            } else if (resource == 0) {
                res = R.drawable.mychallenges_tour_open;
            }
        }

        return ImageDisplayUtils.loadBitmap(AvaCarApp.getInstance().getApplicationContext(), res);
    }

    /**
     * Challenges which are not {@link Challenge#isSpecialRule()} cannot be
     * activated once 3 challenges are unlocked.
     *
     * @param challenge
     * @return
     */
    public boolean tryActivateChallenge(Challenge challenge) {
        List<Challenge> activeChallenges = getUnlockedChallenges();

        // The condition groups as (three or more unlocked and not special rule) or not enabled.
        // Example: with three unlocked, a special-rule challenge that is enabled passes; with two
        // unlocked, a disabled challenge fails with the locked message. The message is chosen by
        // the count alone, so a disabled challenge gets the max-active message whenever three or
        // more are unlocked.
        if (activeChallenges.size() >= 3 && !challenge.isSpecialRule() || !challenge.isEnabled()) {
            final String result;

            if (activeChallenges.size() >= 3) {
                // challenge_activation_failed_max_active_reached
                result = AvaCarApp.getInstance().getString(R.string.challenge_activation_failed_max_active_reached, "3");
            } else {
                // challenge_activation_failed_locked
                result = AvaCarApp.getInstance().getString(R.string.challenge_activation_failed_locked);
            }

            lastError = result;
            return false;
        }

        // refreshCompleted decides the outcome. On success, listeners get onChallengeStarted and
        // the challenge is saved; on failure, its badge key becomes the last error.
        if (challenge.refreshCompleted()) {
            notifyChallengeStarted(challenge);
            resetChallenge(challenge);
            return true;
        }

        lastError = challenge.getBadgeKey();
        return false;
    }

    /**
     * Builds a new list on each call, holding every loaded challenge including unsupported ones.
     * The order is the map's iteration order, which ConcurrentHashMap does not define.
     */
    public List<Challenge> getAllChallenges() {
        List<Challenge> allChallenges = new LinkedList<Challenge>();
        allChallenges.addAll(challengesById.values());
        return allChallenges;
    }

    /**
     * Returns null for an unknown ID; getChallengeById also relies on this method.
     */
    public Challenge findChallenge(long id) {
        return challengesById.get(id);
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void onRankChanged(ChallengeLevel oldLevel, ChallengeLevel newLevel) {
        // A rise in level enables locked challenges that are not tracked. An equal or lower level
        // goes to releaseLockedChallenges, which disables tracked available challenges.
        if (oldLevel.getLevel() < newLevel.getLevel()) {
            lockNewChallenges();
        } else {
            releaseLockedChallenges();
        }
    }

    @Override
    public void onCarSelected(CarData car) {
        // Only selecting a car whose isModelPq is true, while the flag is set, clears the flag and
        // triggers a background reload; every other selection changes nothing.
        if (car.isModelPq() && AppSettings.INSTANCE.getBoolean("only_non_pq_vehicles")) {
            AppSettings.INSTANCE.setFlag("only_non_pq_vehicles", false);
            refreshChallenges(true);
        }
    }

    @Override
    public void onCarAdded(CarData car) {
        // Sets the flag and reloads in the background when the added car's isModelPq is false and
        // the sorted vehicle count equals the full vehicle count. This happens whether or not the
        // flag was already set.
        if (!car.isModelPq() && AvaCarDatabase.getInstance().getCarDataDao().getSortedVehicles().size() == AvaCarDatabase.getInstance().getCarDataDao().getVehicleList().size()) {
            AppSettings.INSTANCE.setFlag("only_non_pq_vehicles", true);
            refreshChallenges(true);
        }
    }

    @Override
    public void onCarUpdated(CarData car) {
        boolean onlyNonPqVehicles;
        // The flag is recomputed with the same count comparison as in init, and the reload happens
        // only when the value changes.
        if (AvaCarDatabase.getInstance().getCarDataDao().getSortedVehicles().size()
                == AvaCarDatabase.getInstance().getCarDataDao().getVehicleList().size()) {
            onlyNonPqVehicles = true;
        } else {
            onlyNonPqVehicles = false;
        }

        // Compared with the stored flag; a change is stored before the background reload starts,
        // so the reload reads the new value.
        if (AppSettings.INSTANCE.getBoolean("only_non_pq_vehicles") != onlyNonPqVehicles) {
            AppSettings.INSTANCE.setFlag("only_non_pq_vehicles", onlyNonPqVehicles);
            refreshChallenges(true);
        }
    }


    /**
     * Disables available challenges that are tracked, without saving them, and passes them to
     * onChallengesAdded. Available here means enabled and not ongoing, active, finished or ended.
     * The next reload derives enabled from isTracked again.
     */
    private void releaseLockedChallenges() {
        List<Challenge> challenges = new LinkedList<Challenge>();

        for (Challenge challenge : getAvailableChallenges(null)) {
            if (challenge.isTracked()) {
                challenges.add(challenge);
                challenge.setEnabled(false);
            }
        }

        notifyChallengesAdded(challenges);
    }

    /**
     * Enables locked challenges that are not tracked, clears their skipped flag and saves each
     * one. Listeners receive the enabled list through onChallengesChanged, even when it is empty.
     */
    private void lockNewChallenges() {
        List<Challenge> challenges = new LinkedList<Challenge>();

        for (Challenge challenge : getLockedChallenges(null)) {
            if (!challenge.isTracked()) {
                // Reset the skipped flag for new challenges
                challenge.setSkipped(false);

                AvaCarDatabase.getInstance().getCacheHolder().update(challenge);

                challenges.add(challenge);
                challenge.setEnabled(true);
            }
        }

        notifyChallengesChanged(challenges);
    }

    /**
     * Accepts only challenges that are ongoing and not ended. It marks them active from now, saves
     * them and sends onChallengeCompleted to the listeners.
     */
    public boolean startChallenge(Challenge challenge) {
        if (challenge.isEnded() || !challenge.isOngoing()) {
            return false;
        }

        challenge.markActiveSince();

        resetChallenge(challenge);

        notifyChallengeCompleted(challenge);

        return true;
    }

    /**
     * The argument selects a background reload (true) or a synchronous one (false). The reload's
     * pendingReload argument is always false.
     */
    public void refreshChallenges(final boolean pendingReload) {
        reloadAsync(pendingReload, false);
    }

    public String getLastError() {
        return lastError;
    }

    /**
     * Score changes need no action here; rank changes arrive through onRankChanged.
     */
    @Override
    public void onScoreChanged(TripUsage vehicleEvent) {
    }

    @Override
    public void onFailed(int type) {
        // The backup callbacks other than onRestoreSuccess pass their value, together with this
        // instance, to ParamSetters, and onStarted calls ParamSetters.clear.
        ParamSetters.setIndex(this, type);
    }

    @Override
    public void onRestoreSuccess(int result) {
        // Only result -1 triggers work. Over categories are then re-checked against all ended
        // active challenges, with null data, so no trip IDs are recorded.
        if (result == -1) {
            ChallengeManager manager = getInstance();
            manager.handleFinishedChallenges(null, manager.getFinishedChallenges());
        }
    }

    @Override
    public void onProgress2(float method) {
        ParamSetters.setFloat(this, method);
    }

    @Override
    public void onBackUpSuccess(int analyzeProgress) {
        ParamSetters.setInt(this, analyzeProgress);
    }

    @Override
    public void onLastBackUp(long timeStamp) {
        ParamSetters.setLong(this, timeStamp);
    }

    @Override
    public void onRunningChanged(boolean started) {
        ParamSetters.setBoolean(this, started);
    }

    @Override
    public void onStarted() {
        ParamSetters.clear(this);
    }

    /**
     * The same filter as getUnlockedChallenges, with EXPLORATION included. It feeds
     * processActiveChallenges and the location queries below.
     */
    public List<Challenge> getVisibleUnlockedChallenges() {
        List<Challenge> challenges = new LinkedList<Challenge>();

        synchronized (activeChallenges) {
            for (Challenge challenge : activeChallenges) {
                if (!challenge.isOngoing()) {
                    continue;
                }
                if (challenge.isFinished()) {
                    continue;
                }
                if (!challenge.isNotExpired()) {
                    continue;
                }
                if (!isChallengeVisible(challenge)) {
                    continue;
                }

                if (isChallengeVisible(challenge)) {
                    challenges.add(challenge);
                }
            }
        }

        return challenges;
    }

    public List<Challenge> getChallengesNear(Location location) {
        List<Challenge> nearChallenges = new LinkedList<>();

        for (Challenge challenge : getVisibleUnlockedChallenges()) {
            // isWithinReach decides for each challenge, and the result keeps the order of the
            // active list.
            if (challenge.isWithinReach(location)) {
                nearChallenges.add(challenge);
            }
        }

        return nearChallenges;
    }

    public List<Challenge> getChallengesSortedByDistance(Location location) {
        List<Challenge> challenges = getVisibleUnlockedChallenges();
        // Sorting a fresh list leaves the order of the active list untouched.
        Collections.sort(challenges, new Challenge.DistanceComparator(location));
        return challenges;

    }

    public List<Challenge> getChallengesForCar(CarData car) {
        List<Challenge> carChallenges = new LinkedList<Challenge>();

        synchronized (activeChallenges) {
            for (Challenge activeChallenge : activeChallenges) {
                // Keeps only ended challenges whose vehicle ID equals the car's ID.
                if (activeChallenge.getVehicleId() != car.getId()) {
                    continue;
                }

                if (activeChallenge.isEnded()) {
                    carChallenges.add(activeChallenge);
                }
            }
        }

        return carChallenges;
    }

    /**
     * Matches the reward text against the ISO code, ignoring case, over allChallenges so
     * unsupported ones are included. Only challenges that pass isNotExpired are kept.
     */
    public List<Challenge> getChallengesForCountry(Country country) {

        List<Challenge> countryChallenges = new LinkedList<Challenge>();

        synchronized (allChallenges) {
            for (Challenge sc : allChallenges) {

                String s = sc.getRewardText();
                if (s != null && s.equalsIgnoreCase(country.getIsoCode())) {
                    if (sc.isNotExpired()) {
                        countryChallenges.add(sc);
                    }
                }
            }

        }
        return countryChallenges;
    }

    public List<Challenge> sortByEndTime(List<Challenge> challenges) {
        // Sorts the given list in place by ascending end time and returns the same list, so the
        // caller's list must be modifiable.
        Collections.sort(challenges, (Challenge c1, Challenge c2) -> Long.valueOf(c1.getEndTime()).compareTo(Long.valueOf(c2.getEndTime())));

        return challenges;
    }

    public List<Challenge> getChallengesForCarAndCategory(CarData car,
                                                          ChallengeCategory category) {
        // Like getChallengesForCar with an exact category match. A null category matches nothing
        // here, unlike the filters that treat null as all categories.
        List<Challenge> carChallenges = new LinkedList<Challenge>();

        synchronized (activeChallenges) {
            for (Challenge activeChallenge : activeChallenges) {
                if (activeChallenge.getVehicleId() != car.getId()) {
                    continue;
                }

                if (activeChallenge.getType() != category) {
                    continue;
                }

                if (activeChallenge.isEnded()) {
                    carChallenges.add(activeChallenge);
                }
            }
        }

        return carChallenges;
    }

    public boolean unlockChallenge(Challenge selectedChallenge) {
        boolean unlockedChallenge = false;

        // A challenge that is already enabled, ended, ongoing or active unlocks at no cost.
        if (selectedChallenge.isEnabled() || selectedChallenge.isEnded()
                || selectedChallenge.isOngoing() || selectedChallenge.isActive()) {
            AppLogger.log(TAG, "Challenge already unlocked");
            unlockedChallenge = true;
        } else {
            // unlocking costs a quarter of the challenge's points
            int pointsForUnlockChallenge = selectedChallenge.getPoints() / 4;

            // Integer division applies: 250 points cost 62. With too little score nothing changes
            // and false is returned.
            if (ScoreManager.getInstance().getScore() >= pointsForUnlockChallenge) {

                // The cost is deducted as negative points linked to the challenge's ID.
                ScoreManager.getInstance().addPoints(-1 * pointsForUnlockChallenge, selectedChallenge.getId(), null);
                unlockedChallenge = true;
            }
        }

        if (unlockedChallenge) {

            selectedChallenge.setGpsEnabled(true);
            selectedChallenge.setEnabled(true);

            // Outside the chosen country, the challenge's notice is set to the lower-cased
            // location text.
            if (!selectedChallenge.matchesCountry(AvaCarApp.getChosenCountry())) {
                selectedChallenge.setNotice(LocationUtils.getLocationText().toLowerCase());
            }

            moveToActive(selectedChallenge);
            resetChallenge(selectedChallenge);

            if (selectedChallenge.getCheckpointKey() != null) {
                // The checkpoint key must be the numeric ID of a loaded over category. The parent
                // gets a start time of now, is enabled and saved, and moves to the active list if
                // it was unsupported.
                Challenge overCategory = ChallengeManager.getInstance().findChallenge(Long.valueOf(selectedChallenge.getCheckpointKey()));
                overCategory.setStartTime(System.currentTimeMillis());
                overCategory.setGpsEnabled(true);
                overCategory.setEnabled(true);
                resetChallenge(overCategory);
                if (!activeChallenges.contains(overCategory)) {
                    moveToActive(overCategory);
                }
            }

            notifyChallengeUnlocked(selectedChallenge);
        }

        return unlockedChallenge;
    }

    public boolean spendPointsToUnlock(Country country) {

        int pointsForUnlockChallenge = 0;

        // getChallengesForCountry already leaves out expired challenges.
        List<Challenge> countryChallenges = getChallengesForCountry(country);
        boolean unlockedAllChallenges = false;

        {
            // Only challenges that are not yet enabled, ended, ongoing or active add their points
            // to the price.
            for (Challenge challenge : countryChallenges) {

                if (challenge.isEnabled() || challenge.isEnded()
                        || challenge.isOngoing() || challenge.isActive()) {
                    AppLogger.log(TAG, "Challenge already unlocked");

                } else {
                    pointsForUnlockChallenge += challenge.getPoints();
                }


            }

            // unlocking all challenges of a country costs a fifth of their points
            pointsForUnlockChallenge /= 5;

            // Integer division comes after summing: 300 + 200 = 500 costs 100. If every challenge
            // is already unlocked, the price is 0 and any score of 0 or more passes.
            if (ScoreManager.getInstance().getScore() >= pointsForUnlockChallenge) {

                String country_ISO = country.getIsoCode();

                // Deducted once for the whole country, with -1 as challenge ID and the ISO code,
                // rather than per challenge.
                ScoreManager.getInstance().addPoints(-1 * pointsForUnlockChallenge, -1L, country_ISO);

                // Every challenge of the country, including those already unlocked, gets the
                // flags, the ISO code as notice, a save and its own onChallengesChanged
                // notification.
                for (Challenge challenge : countryChallenges) {

                    challenge.setGpsEnabled(true);
                    challenge.setEnabled(true);
                    challenge.setNotice(country_ISO);

                    moveToActive(challenge);
                    resetChallenge(challenge);

                    notifyChallengeUnlocked(challenge);

                }
                unlockedAllChallenges = true;
            }
        }

        return unlockedAllChallenges;
    }

    /**
     * Marks the challenge ended now with progress 100.0 and stores the car ID through
     * setTripStartTime, using the selected car for -1. It then unskips and saves the challenge,
     * notifies listeners, and enables locked challenges that are not tracked.
     */
    public void completeChallenge(Challenge selectedChallenge, long carId) {
        selectedChallenge.setEndTime(System.currentTimeMillis());
        selectedChallenge.setProgressValue(100.0);
        selectedChallenge.setTripStartTime(carId == -1L ? CarProfileManager.getInstance().getSelectedCar().getId() : carId);
        selectedChallenge.setSkipped(false);
        resetChallenge(selectedChallenge);

        notifyChallengeUpdated(selectedChallenge);

        lockNewChallenges();
    }

    /**
     * Sets the end time of every loaded challenge to Long.MIN_VALUE and saves each one
     * synchronously, without onStart.
     */
    public void resetAllProgress() {
        for (Challenge challenge : challengesById.values()) {
            challenge.setEndTime(Long.MIN_VALUE);
            AvaCarDatabase.getInstance().getCacheHolder().update(challenge);
        }
    }

    /**
     * A full init with a background reload: a new bitmap cache, a recomputed only_non_pq_vehicles
     * flag and renewed listener registrations.
     */
    public void forceReload() {
        init(true);
    }

    /**
     * Scores an over category from its children across allChallenges. Any child that has not ended
     * makes the score 0, and an over category with no children also scores 0.
     */
    static int calculateCategoryScore(Challenge overCategory) {
        int categoryScore = 0;

        List<Challenge> childrenFromGroupChallenge = ChallengeManager.getInstance().getChallengesByOverCategory(overCategory.getId());
        for (Challenge challenge : childrenFromGroupChallenge) {
            if (!challenge.isEnded()) {
                AppLogger.log(TAG, challenge.getNameText() + " is not yet finished!");
                return 0;
            }

            categoryScore += challenge.getPoints();
        }

        AppLogger.log(TAG, "OverCategoryCompleted!");
        // 60 % of the summed points, rounded up to the next hundred
        int reducedScore = (int) (categoryScore * 0.6);
        // Example: 950 points give 570 after the 60% cut, which truncates to 500, and the
        // remainder 70 adds 100 for a score of 600. A sum of 1000 gives 600 with no remainder and
        // no round-up.
        int categoryScoreFinal = reducedScore / 100 * 100;
        int roundUp = 0;
        if (reducedScore % 100 != 0) {
            roundUp = 100;
        }

        AppLogger.log(TAG, "Score for " + overCategory.getNameText() + "is" + categoryScore + "->" + reducedScore + "->" + categoryScoreFinal + roundUp);
        return categoryScoreFinal + roundUp;
    }
}

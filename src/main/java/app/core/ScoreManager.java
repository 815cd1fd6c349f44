/*
 * Keeps the user's running point total in memory, writes each new score entry to the database, and
 * tells registered listeners about score and level changes. It also picks the next dialog to show,
 * in priority order: queued finished challenges one at a time, then a pending level-up, then a
 * yearly summary that compares the levels reached by points up to the end of two earlier years.
 * initialize must run first, to load the total and subscribe to challenge callbacks.
 * refreshLevelState then fills the queue once challenges are initialized. refreshLevelState,
 * loadUnseenChallenges and showPendingDialogs share the instance lock, but addScore does not take
 * it.
 */
package app.core;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.challenges.ChallengeSimpleDialog;
import de.daldazo.avacar.ui.challenges.LevelChangeDialogActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ScoreManager implements ChallengeListener
{
    /**
     * Created by getInstance; the private constructor leaves score at zero until initialize runs.
     */
    private static ScoreManager instance;
    private static final String TAG = "SwMykwJYgo";
    /**
     * Set from the database total in initialize and in the summary branch of showPendingDialogs;
     * otherwise changed only by addScore.
     */
    private int score;
    /**
     * List of challenges the user hasn't seen yet.
     */
    private Queue<Challenge> unseenChallenges;
    /**
     * Set only by refreshLevelState and cleared by showPendingDialogs, whether or not a dialog is
     * then shown.
     */
    private boolean pendingLevelChange;
    private boolean pendingScoreNotification;

    /**
     * Kept free of duplicates (by equals) by addListener, and notified in the order listeners were
     * added.
     */
    private List<ScoreListener> listeners;

    private ScoreManager()
    {
        unseenChallenges = null;
        pendingLevelChange = false;
        pendingScoreNotification = false;
        listeners = new LinkedList<>();
    }

    /**
     * Listeners receive only the usage; score appears only in the log line.
     */
    private void notifyScoreChanged(TripUsage usage, int score)
    {
        for (ScoreListener listener : listeners)
        {
            AppLogger.debug(TAG, "Notifying " + listener.getClass() + " of score change by " + usage.getAmount() + " to " + score);
            listener.onScoreChanged(usage);
        }
    }

    private void notifyLevelChanged(ChallengeLevel previous, ChallengeLevel current)
    {
        for (ScoreListener listener : listeners)
        {
            AppLogger.debug(TAG, "Notifying " + listener.getClass() + " of level change from " + previous.getLevel() + " to " + current.getLevel());
            listener.onRankChanged(previous, current);
        }
    }

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static ScoreManager getInstance()
    {
        if (instance == null)
        {
            instance = new ScoreManager();
        }
        return instance;
    }

    public synchronized void refreshLevelState() {
        // The stored timestamp marks the last summary shown; -1 means none, and then no summary is
        // pending.
        long lastCheckTmestamp = AppSettings.INSTANCE.getLong("last_score_notification_shown");
        boolean shouldShowNotification = lastCheckTmestamp != -1 && DateUtils.isYearBefore(lastCheckTmestamp, System.currentTimeMillis());
        // Overwrites the flag, unlike showPendingDialogs, which only ORs in a true value.
        pendingScoreNotification = shouldShowNotification;

        // only once the challenges are initialized and the unseen challenges have not been loaded yet
        if (unseenChallenges == null && ChallengeManager.getInstance().isInitialized())
        {
            // Example: the points up to the last summary reach level 1, the current score reaches
            // level 3, and the highest level presented is 2, so the flag is true; if 3 had already
            // been presented, it would be false.
            pendingLevelChange = getLevelForScore(AvaCarDatabase.getInstance().getScoreDao().sumPointsUntil(lastCheckTmestamp)).getLevel() < getLevel().getLevel() &&
                    getLevel().getLevel() > AppSettings.INSTANCE.getInt("highest_presented_level_this_period", 0);

            // Filling the queue makes it non-null, so this block runs at most once, because
            // nothing here sets the queue back to null.
            loadUnseenChallenges();
        }
    }

    public int getPointsForWeek(int year) {
        // Sums every point recorded up to the end of the given year, not the points of one week.
        long firstMillisOfTheYear = DateUtils.getEndOfYearMillis(year);
        return AvaCarDatabase.getInstance().getScoreDao().sumPointsUntil(firstMillisOfTheYear);
    }


    /**
     * @return The level reached with the points of {@link #getPreviousWeekLevel()}.
     */
    public ChallengeLevel getCurrentLevel() {
        // getPreviousWeekLevel returns a point sum, which is converted to a level here.
        return getLevelForScore(getPreviousWeekLevel());
    }
    @Override
    public void onChallengesAdded(List<Challenge> challenges)
    {
        // not interesting
    }

    public void removeListener(ScoreListener listener)
    {
        if (listeners.contains(listener))
        {
            listeners.remove(listener);
        }
    }

    @Override
    public void onChallengeUpdated(Challenge challenge)
    {
        // Every update notification records a new entry with the challenge's earned points as its
        // amount and its end time as its time.
        addScore(new TripUsage(-1, challenge.getEndTime(), challenge.getEarnedPoints(), challenge.getId(), challenge.getTripStartTime()));
    }

    public int getScore()
    {
        return score;
    }

    @Override
    public void onChallengeFinished(Challenge challenge)
    {
        // not interesting
    }

    public ChallengeLevel getLevel()
    {
        // Based on the in-memory score, so before initialize it reflects a total of zero.
        return getLevelForScore(score);
    }

    public ChallengeLevel getLevelForScore(int score)
    {
        return ChallengeLevel.fromScore(score);
    }

    public void addPoints(int points, long challengeId, String sourceName) {
        long timestamp = System.currentTimeMillis();
        // Uses the current time and the selected car's id, then tags the entry with the source
        // name.
        TripUsage usage = new TripUsage(-1, timestamp, points, challengeId, CarProfileManager.getInstance().getSelectedCar().getId());
        usage.setSourceName(sourceName);

        addScore(usage);

        AppLogger.debug(TAG,"addPoints called");
    }

    public void addPointsWithoutTime(int points, String sourceName) {
        long timestamp = System.currentTimeMillis();
        // Same as addPoints, except that -1 is passed where addPoints passes the challenge id.
        TripUsage usage = new TripUsage(-1, timestamp, points, -1, CarProfileManager.getInstance().getSelectedCar().getId());
        usage.setSourceName(sourceName);

        addScore(usage);

        AppLogger.debug(TAG,"addPoints called");
    }

    /**
     * Shows the next dialog that should be presented to the user.
     */
    public void showPendingDialogs(FragmentActivity activity)
    {
        // Takes the same monitor as the synchronized methods, so it cannot interleave with
        // refreshLevelState or loadUnseenChallenges.
        synchronized (ScoreManager.this)
        {
            long lastCheckTmestamp = AppSettings.INSTANCE.getLong("last_score_notification_shown");

            boolean shouldShowNotification = lastCheckTmestamp != -1 && DateUtils.isYearBefore(lastCheckTmestamp, System.currentTimeMillis());
            pendingScoreNotification |= shouldShowNotification;
            // Only one branch runs per call, so callers call again to show the next item; poll
            // removes the challenge as its dialog is shown.
            if (unseenChallenges != null && !unseenChallenges.isEmpty())
            {
                AppLogger.debug(TAG, "showNextUnseen Score (Challenge) " + activity.getClass().getSimpleName());
                ChallengeSimpleDialog dialog = ChallengeSimpleDialog.newInstanceWithMode(unseenChallenges.poll().getId(), 2);
                dialog.show(activity.getSupportFragmentManager(), "ChallengeDialog");
            }
            else if (pendingLevelChange)
            {
                // Cleared before the level check, so a pending change at level 0 is dropped
                // without any dialog.
                pendingLevelChange = false;
                if(getLevel().getLevel() > 0 ) {
                    LevelUpNotifier.Companion.handleLevelUp(activity);
                }
            }
            else if (pendingScoreNotification)
            {
                pendingScoreNotification = false;
                // Reloads the total without notifying listeners, and resets the highest presented
                // level for the new period.
                score = AvaCarDatabase.getInstance().getScoreDao().getTotalScore();
                AppSettings.INSTANCE.setInt("highest_presented_level_this_period", 0);
                // Example: in year Y, this is the level for points up to the end of Y-2, and
                // currenttYearLevel is the level for points up to the end of Y-1; levels 2 then 3
                // give OpenMode 3, equal levels give 4, and 3 then 2 give 5.
                int lastYearLevel = getLevelForScore(getPointsForWeek(DateUtils.getYear(System.currentTimeMillis()) - 2)).getLevel();
                int currenttYearLevel = getCurrentLevel().getLevel();
                Intent intent = new Intent(activity, LevelChangeDialogActivity.class);
                if( currenttYearLevel > lastYearLevel) {
                    intent.putExtra("OpenMode",3);// NEW LEVEL
                } else if(currenttYearLevel == lastYearLevel) {
                    intent.putExtra("OpenMode",4);// SAME LEVEL
                } else {
                    intent.putExtra("OpenMode",5);// LOWER LEVEL
                }
                intent.putExtra("level",currenttYearLevel);
                intent.putExtra("level_before",lastYearLevel);
                activity.startActivity(intent);
             }
        }
    }


    public void addScore(TripUsage usage)
    {
        // The row is written before the total changes; its result is not checked, so the in-memory
        // total changes either way.
        AvaCarDatabase.getInstance().getScoreDao().insertReportingFailure(usage);
        ChallengeLevel oldLevel = getLevel();
        score += usage.getAmount();
        ChallengeLevel newLevel = getLevel();
        // Example: a score of 90 plus an amount of 15 becomes 105, and level listeners hear about
        // it only if those two scores map to different levels, always before score listeners are
        // told.
        if (oldLevel.getLevel() != newLevel.getLevel())
        {
            notifyLevelChanged(oldLevel, getLevel());
        }
        notifyScoreChanged(usage, score);
    }

    @Override
    public void onChallengesChanged(List<Challenge> challenges)
    {
        // not interesting here
    }

    /**
     * Adds a listener for notifications on changes of the score.
     * @param listener The listener to add.
     */
    public void addListener(ScoreListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    @Override
    public void onChallengeStarted(Challenge challenge)
    {
        // not interesting for the score
    }

    /**
     * Replaces any existing queue, so finished challenges already polled are queued again; order
     * follows getFinishedChallenges, and skipped ones are left out.
     */
    public synchronized void loadUnseenChallenges()
    {
        unseenChallenges = new ConcurrentLinkedQueue<>();
        for (Challenge challenge : ChallengeManager.getInstance().getFinishedChallenges())
        {
            if (!challenge.isSkipped())
            {
                AppLogger.debug(TAG, "Loading unseen challenge");
                unseenChallenges.add(challenge);
            }
        }
    }

    public int getPreviousWeekLevel() {
        // Returns a point sum up to the end of the previous calendar year, not a level.
        return getPointsForWeek(DateUtils.getYear(System.currentTimeMillis()) - 1);
    }

    @Override
    public void onChallengeCompleted(Challenge challenge)
    {
        // not interesting here
    }

    public void initialize()
    {
        score = AvaCarDatabase.getInstance().getScoreDao().getTotalScore();
        // Registering makes onChallengeUpdated feed challenge points into addScore.
        ChallengeManager.getInstance().addListener(this);
    }
}

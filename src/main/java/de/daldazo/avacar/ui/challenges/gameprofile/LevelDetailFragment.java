/*
 * Builds a history list that mixes score entries, trophy entries and period summary entries, and
 * shows it in a ListView each time the fragment resumes. onResume walks the stored usages in the
 * order the score DAO returns them. Before each usage, fillLevels inserts one summary entry for
 * every period number that has passed since the previous usage. A final synthetic usage stamped
 * with the current time adds the periods up to now. The periods come from the number that
 * DateUtils.formatYear yields for a timestamp.
 */
package de.daldazo.avacar.ui.challenges.gameprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

import app.core.ChallengeLevel;
import app.core.ChallengeManager;
import app.core.DateUtils;
import app.core.ScoreHistoryAdapter;
import app.core.ScoreManager;
import app.core.SyncTask;

public class LevelDetailFragment extends Fragment {
    /**
     * Saved by onCreateView because onResume needs the root view and the inflater, and it runs
     * later.
     */
    View rootView;
    LayoutInflater layoutInflater;

    public static LevelDetailFragment newInstance() {
        return new LevelDetailFragment();
    }

    /**
     * Adds one summary entry per period from previousTripId up to, but not including, the usage's
     * period, and returns the period to pass to the next call. Example: previous 2019 and current
     * 2021 add entries for 2019 and 2020 and return 2021. If current is not greater, nothing is
     * added and previousTripId is returned, so the value never moves backwards.
     */
    private int fillLevels(int previousTripId, TripUsage usage, List<SyncTask> levels) {
        // Zero means no usage has been handled yet, so the start period comes from the earlier of
        // the app-start setting and this usage.
        if (previousTripId == 0) {
            long appStartTripId = AppSettings.INSTANCE.getLong("app_start_TimeStamp", -1L);
            long first = appStartTripId > usage.getUsageId() ? usage.getUsageId() : appStartTripId;
            // -1 means the setting is unset; the min above would then have picked -1, so the usage
            // timestamp is used instead.
            if (appStartTripId == -1) {
                first = usage.getUsageId();
            }
            previousTripId = Integer.parseInt(DateUtils.formatYear(first));
        }
        int current = Integer.parseInt(DateUtils.formatYear(usage.getUsageId()));
        for(int i = previousTripId; i < current; i++) {
            // Timestamp for fields (i + 1, 0, 1, 0, 0, 0), the moment the entry is dated at, after
            // period i closes.
            long msFrom = DateUtils.getMillisFromFields(i + 1, 0, 1, 0, 0, 0);

            // The period number i is passed straight to the points lookup, and the level follows
            // from those points.
            int scoreForWeek = ScoreManager.getInstance().getPointsForWeek(i);
            ChallengeLevel rankForWeek = ChallengeLevel.fromScore(scoreForWeek);

            SyncTask levelUp = new SyncTask(rankForWeek, scoreForWeek, msFrom);
            levels.add(levelUp);
        }
        return current > previousTripId ? current : previousTripId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View currentView  = inflater.inflate(R.layout.fragment_level_detail, container, false);
        layoutInflater = inflater;
        rootView = currentView;
        return currentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is rebuilt from the database on every resume, so entries added while paused
        // appear on return.
        List<TripUsage> usages = AvaCarDatabase.getInstance().getScoreDao().getAllByTimestamp();
        List<SyncTask> items = new ArrayList<>();
        int previousTripId = 0;
        for (TripUsage usage : usages) {
            previousTripId = fillLevels(previousTripId, usage, items);
            // A positive challenge id marks a trophy usage; any other value becomes a plain score
            // entry with trip id and source name.
            if (usage.getChallengeId() > 0) {
                SyncTask trophyInfo = new SyncTask(ChallengeManager.getInstance().getChallengeById(usage.getChallengeId()), usage.getAmount(), usage.getUsageId());
                items.add(trophyInfo);
            } else {
                SyncTask scoreInfo = new SyncTask(usage.getTripId(), usage.getSourceName(), usage.getAmount(), usage.getUsageId());
                items.add(scoreInfo);
            }
        }
        // latest
        TripUsage usage = new TripUsage();
        // Only the timestamp is set; fillLevels reads nothing else, so this closes the periods
        // between the last usage and now.
        usage.setUsageId(System.currentTimeMillis());
        fillLevels(previousTripId, usage, items);

        ListView listView = (ListView) rootView.findViewById(R.id.levelDetailListView);

        ScoreHistoryAdapter adapter = new ScoreHistoryAdapter(items, layoutInflater, getActivity().getBaseContext(), listView);
        listView.setAdapter(adapter);

        /**
         * Disable animations after first batch of items
         */
        listView.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the list has scrolled off its first item; the threshold is taken from
                // the rows visible then, and the listener removes itself so this runs once per
                // resume.
                if (firstVisibleItem != 0) {
                    adapter.setAnimationThreshold(visibleItemCount - 1);
                    listView.setOnScrollListener(null);
                }
            }
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }});
        adapter.notifyDataSetChanged();
    }
}

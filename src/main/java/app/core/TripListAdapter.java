/*
 * Groups a map of trips into month sections for an expandable list, and draws one summary row per
 * month and one detail row per trip. setTrips walks the trips in the map's iteration order and
 * starts a new TripGroup whenever the month or year changes, summing score and aggregated results
 * per group. The group and child views read those totals, and read each trip's TripStatistic from
 * the same map. One selectedTrips set is shared by the trip checkboxes, the month checkboxes and
 * the toggle methods, and each change to it is followed by notifyDataSetChanged so both row types
 * redraw their check state. Row clicks are passed to a TripActionListener only as positions.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripStatistic;
import de.daldazo.avacar.ui.challenges.piechart.ScoreView;
import de.daldazo.avacar.ui.trips.TripDirections;
import de.daldazo.avacar.ui.trips.TripNotesActivity;
import de.daldazo.avacar.ui.trips.TripViewHelper;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Lint is silenced because timeFormat and yearFormat are built without an explicit Locale;
 * monthFormat and dateFormat pass the default locale so month names come out localized.
 */
@SuppressLint ("SimpleDateFormat")
public class TripListAdapter extends BaseExpandableListAdapter
{

    // Static, so every adapter instance shares it; it formats start and end clock times as 24-hour
    // hours and minutes.
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static final String tag = TripListAdapter.class.getSimpleName();
    private FragmentActivity activity;
    private TripActionListener listener;
    // Kept so getChildView can look up each trip's TripStatistic; setTrips replaces it and
    // getTripCount counts its keys.
    private Map<Trip, TripStatistic> tripMap;
    // When true, child and group rows show their checkboxes; turning it off through
    // setSelectionMode discards the selection.
    private boolean selectionMode = false;
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("LLLL", Locale.getDefault());
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd. MMMM yyyy", Locale.getDefault());
    // Rebuilt from scratch by setTrips; an index into this list is the group position the
    // expandable list passes back.
    private List<TripGroup> groups = new ArrayList<>();
    // Shared by every selection path; a group counts as selected when all of its trips are in
    // here.
    private Set<Trip> selectedTrips = new HashSet<>();

    // Builds the month groups right away, so the adapter can draw as soon as it is attached to the
    // list.
    public TripListAdapter(FragmentActivity activity, Map<Trip, TripStatistic> tripMap, TripActionListener listener)
    {
        this.activity = activity;
        this.listener = listener;
        setTrips(tripMap);
    }

    /**
     * Update group selection.
     *
     * @param groupPosition Position of the group.
     */
    private void updateGroupSelection(int groupPosition)
    {
        // Starts true, so a group is marked unselected only once a missing trip is found; the loop
        // stops at the first one.
        boolean selected = true;
        for (Trip trip : ((TripGroup) getGroup(groupPosition)).trips)
        {
            if (!selectedTrips.contains(trip))
            {
                selected = false;
                break;
            }
        }
        ((TripGroup) getGroup(groupPosition)).selected = selected;
    }

    // Adds the trip when it is not yet selected and either the session is logged in or the set is
    // empty; otherwise removes it. When not logged in, at most one trip is held: with one trip
    // selected, tapping another goes to the remove branch, which does nothing for a trip that is
    // absent.
    private void toggleTrip(Trip trip)
    {
        // A trip may only be added if multi selection is allowed or nothing is selected yet
        boolean maxNotReached = AvaCarApp.getInstance().getUserSession().isLoggedIn()
                || selectedTrips.isEmpty();
        if (!selectedTrips.contains(trip) && maxNotReached)
        {
            selectedTrips.add(trip);
        }
        else
        {
            selectedTrips.remove(trip);
        }
    }

    /**
     * Check if the month is different from last trip.
     *
     * @param lastDate Date of last trip.
     * @param date     Date of this trip.
     * @return {@code true} if the month is different from last trip.
     */
    private boolean isDifferentMonth(Date lastDate, Date date)
    {
        // A null lastDate means there is no previous trip, so the first trip always opens a new
        // group.
        if (lastDate != null)
        {
            // Both dates are read in the default calendar and time zone; the year is compared as
            // well, so the same month in two different years still counts as different.
            Calendar lastCalendar = GregorianCalendar.getInstance();
            lastCalendar.setTime(lastDate);
            int lastMonth = lastCalendar.get(Calendar.MONTH);
            int lastYear = lastCalendar.get(Calendar.YEAR);
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(date);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            return lastMonth != month || lastYear != year;
        }
        return true;
    }

    /**
     * Return the number of trips in this list
     *
     * @return Number of trips.
     */
    public int getTripCount()
    {
        // Counts every trip in the map, no matter how many groups were built from them.
        return tripMap.keySet().size();
    }

    /**
     * Toggle group selection.
     *
     * @param groupPosition Position of the group.
     */
    public void toggleGroupSelection(int groupPosition)
    {
        // Each trip's membership is flipped on its own rather than the group being set as a whole,
        // so in a partly selected group the selected and unselected trips swap; this path changes
        // the set directly, not through toggleTrip.
        for (Trip trip : ((TripGroup) getGroup(groupPosition)).trips)
        {
            if (selectedTrips.contains(trip))
            {
                selectedTrips.remove(trip);
            }
            else
            {
                selectedTrips.add(trip);
            }
        }
        // Recomputes the group's selected flag from the set before the redraw.
        updateGroupSelection(groupPosition);
        notifyDataSetChanged();
    }

    /**
     * Returns whether this adapter is in selection mode.
     *
     * @return {@code true} if it is in selection mode.
     */
    public boolean isSelectionMode()
    {
        return selectionMode;
    }

    /**
     * Find a Trip position by its id.
     *
     * @param tripId Unique id of the trip.
     * @return The group position and the child position of the trip.
     */
    public Pair<Integer, Integer> findTripPosition(long tripId) {
        // Scans groups in order and returns the first trip whose id matches, as group and child
        // indexes; returns null when no trip has that id.
        for (int i = 0; i < groups.size(); i++) {
            List<Trip> trips = groups.get(i).trips;
            for (int j = 0; j < trips.size(); j++) {
                if (trips.get(j).getId() == tripId) {
                    return Pair.create(i, j);
                }
            }
        }
        return null;
    }

    /**
     * Get a Date of a group.
     *
     * @param groupPosition Group position to get the date of
     * @return A Date representing the trips in this group.
     */
    public Date getGroupDate(int groupPosition)
    {
        // The group date is the start time of the group's first trip, so only its month and year
        // are meaningful.
        return groups.get(groupPosition).date;
    }

    /**
     * Get the set of selected trips.
     *
     * @return Set of selected trips.
     */
    public Set<Trip> getSelectedTrips()
    {
        // Returns the live set, not a copy, so callers see later toggles; after
        // setSelectionMode(false) the field points to a new set, and a reference taken earlier
        // keeps the old contents.
        return selectedTrips;
    }

    /**
     * Toggle child selection.
     *
     * @param groupPosition Position of the group
     * @param childPosition Position of the trip in its group.
     */
    public void toggleChildSelection(int groupPosition, int childPosition)
    {
        // The positions must be valid for the current groups list; toggleTrip applies the
        // selection limit, and then the group flag is refreshed.
        Trip trip = ((TripGroup) getGroup(groupPosition)).trips.get(childPosition);
        toggleTrip(trip);
        updateGroupSelection(groupPosition);
        notifyDataSetChanged();
    }

    /**
     * Set trips to the adapter.
     *
     * @param tripMap Map containing trips and its statistics.
     */
    public void setTrips(Map<Trip, TripStatistic> tripMap)
    {
        this.tripMap = tripMap;
        // Old groups are dropped here; selectedTrips is not touched.
        groups.clear();
        // Copying the keys into a list fixes one iteration order for the whole pass. Only
        // neighbouring trips are compared, so the trips of one month form a single group only when
        // the map yields them next to each other.
        List<Trip> trips = new ArrayList<>(tripMap.keySet());
        for (int i = 0; i < tripMap.keySet().size(); i++)
        {
            Trip trip = trips.get(i);
            TripStatistic stat = tripMap.get(trip);
            Date lastDate = null;
            if (i > 0)
            {
                // The previous trip in list order gives the month to compare against; at index 0
                // it stays null, which forces a new group.
                lastDate = new Date(trips.get(i - 1).getStartTime());
            }
            Date date = new Date(trip.getStartTime());
            // The inner loop below consumes a whole month, so this branch is entered only for the
            // first trip of each run.
            if (isDifferentMonth(lastDate, date))
            {
                TripGroup group = new TripGroup();
                // The first trip seeds the totals; finished trips add 0 to extraPoints, so the
                // average in getGroupView divides only by the unfinished trips.
                int points = trip.computeScore();
                group.points += points;
                int percentage = trip.isFinished() ? 0 : stat.getAggregatedResult();
                group.extraPoints = percentage;
                group.tripCount = 1;
                group.trips.add(trip);
                group.date = date;
                // The inner loop advances the same index i as the outer loop and absorbs the
                // following trips until the month changes.
                for (i = i + 1; i < tripMap.keySet().size(); i++)
                {
                    trip = trips.get(i);
                    if (isDifferentMonth(date, new Date(trip.getStartTime())))
                    {
                        // Steps i back onto the last trip of the month, so the outer loop's i++
                        // lands on the first trip of the next month. Example with trips in
                        // January, January, February: the group takes indexes 0 and 1, index 2
                        // breaks, i drops to 1, the outer loop moves to 2, compares it with index
                        // 1 and opens a February group; the inner loop then runs past the end and
                        // the outer loop stops.
                        i--;
                        break;
                    }
                    // Every unfinished trip must map to a TripStatistic, since its result is read
                    // here, just as for the first trip above.
                    percentage = trip.isFinished() ? 0 : tripMap.get(trip).getAggregatedResult();
                    points = trip.computeScore();
                    group.points += points;
                    group.trips.add(trip);
                    group.tripCount++;
                    group.extraPoints += percentage;
                }
                groups.add(group);
            }
        }
        // Tells the list to redraw with the new groups.
        notifyDataSetChanged();
    }

    /**
     * Set selection mode to the adapter.
     *
     * @param selectionMode Selection mode which will be set.
     */
    public void setSelectionMode(boolean selectionMode)
    {
        this.selectionMode = selectionMode;
        // Leaving selection mode drops all selected trips by putting an empty set in place of the
        // old one.
        if (!selectionMode)
        {
            selectedTrips = new HashSet<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        if (groups != null && groups.size() != 0)
        {
            return groups.get(groupPosition).trips.get(childPosition);
        }
        return 0;
    }

    // Every child and group id is 0, which matches hasStableIds returning false.
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View view, ViewGroup parent)
    {
        // Views are looked up once when the row is inflated and cached in its tag; everything
        // below is rebound on each call, because a recycled row may have shown another trip.
        ChildViewHolder holder;
        final Trip trip = ((TripGroup) getGroup(groupPosition)).trips.get(childPosition);
        // This trip must have a statistic, because its aggregated result is read below without a
        // check.
        TripStatistic stat = tripMap.get(trip);
        if (view == null)
        {
            holder = new ChildViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.row_last_trip, null);
            holder.row = view;
            holder.scoreView = (ScoreView) view.findViewById(R.id.tripListScoreView);
            holder.dateText = (VWTypeFaceTextView) view.findViewById(R.id.tv_smooth_trip_date);
            holder.durationText = (VWTypeFaceTextView) view
                    .findViewById(R.id.tv_smooth_trip_duration_and_distance);
            holder.timeText = (VWTypeFaceTextView) view.findViewById(R.id.tv_smooth_trip_time);
            holder.extraPointsText = (TextView) view.findViewById(R.id.tv_smooth_trip_extra_points);
            holder.separator = view.findViewById(R.id.separator_smooth_end);
            holder.checkBox = (CheckBox) view.findViewById(R.id.rowCheckbox);
            holder.unseenBubble = (ImageView) view.findViewById(R.id.unseen_bubble);
            holder.kindText = (TextView) view.findViewById(R.id.tv_kind_of_trip);
            holder.kindLayout = view.findViewById(R.id.layout_kind_of_trip);
            holder.paperclip = view.findViewById(R.id.iv_paperclip);
            holder.imageList = (RecyclerView) view.findViewById(R.id.trip_image_list);
            view.setTag(holder);
        }
        else
        {
            holder = (ChildViewHolder) view.getTag();
        }

        // The checked state is set on every bind so a recycled row does not keep the previous
        // trip's tick; outside selection mode the box is cleared and hidden.
        if (selectionMode)
        {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(selectedTrips.contains(trip));
        }
        else
        {
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
        }
        final int finalGroupPosition = groupPosition;
        // Replaced on each bind so it refers to this row's trip and group; it changes
        // selectedTrips directly instead of calling toggleTrip, then refreshes the group flag so
        // the month checkbox follows.
        holder.checkBox.setOnClickListener(v -> {
            CheckBox checkBox = (CheckBox) v;
            if (checkBox.isChecked())
            {
                selectedTrips.add(trip);
            }
            else
            {
                if (selectedTrips.contains(trip))
                {
                    selectedTrips.remove(trip);
                }
                checkBox.setChecked(false);
            }
            updateGroupSelection(finalGroupPosition);
            notifyDataSetChanged();

        });

        // The aggregated result is the percentage the score view draws; finished trips get the
        // silver style and no percentage.
        int result = stat.getAggregatedResult();
        holder.scoreView.setSimpleForStatisitc(!AvaCarApp.isLegacyBuild());
        holder.scoreView.setSilverBackground(trip.isFinished());
        holder.scoreView.setSkipPercentage(trip.isFinished());
        holder.scoreView.setResult(result);
        holder.scoreView.setTextSize(ScoreView.Size2.MEDIUM);
        holder.scoreView.invalidate();
        // Rebuilt on each bind so a tap opens the score for the trip this row now shows.
        holder.scoreView.setOnClickListener(
                new TripViewHelper.TripScoreClickListener(activity, trip));
        holder.dateText.setText(dateFormat.format(trip.getStartTime()));
        // Shows the start and end clock times joined by an en dash.
        holder.timeText.setText(timeFormat.format(trip.getStartTime()) + " \u2013 "
                + timeFormat.format(trip.getEndTime()));
        final String durationDetailed = DateUtils
                .formatDurationLocalized(new Date(trip.getStartTime()), new Date(trip.getEndTime()),
                        activity);
        AppLogger.debug(tag, "Duration detailed: " + durationDetailed);
        // Holds the trip's start odometer reading, converted to miles when UK units are in use and
        // rounded half up to one decimal, or to whole units in the standard build.
        final String startDetailed = UnitFormatter
                .formatHalfUp(UnitFormatter.toImperialIfUk(trip.resolveStartOdometer()),
                        !AvaCarApp.isStandardBuild() ? 1 : 0);
        // The unit label uses the same UK-units check as the conversion, so number and label
        // agree.
        String kmString = UnitFormatter.isUkUnits() ? activity.getString(R.string.miles)
                : activity.getString(R.string.km);
        holder.durationText.setText(durationDetailed + " | " + startDetailed + " " + kmString);
        int points = trip.computeScore();
        // Non-negative scores get an explicit plus sign and negative ones keep their minus, e.g.
        // 12 shows as +12 and -3 as -3.
        holder.extraPointsText
                .setText((points >= 0 ? "+" + points : points) + " " + activity.getResources()
                        .getString(R.string.score));
        // One listener serves both the image list and the paperclip. With the REDESIGN toggle on,
        // it navigates through the navigation graph with the trip as argument; otherwise it starts
        // TripNotesActivity with the trip in the XTRA_TRIP_NOTES extra.
        final View.OnClickListener imageClickListener = v -> {
            if (FeatureToggle.REDESIGN.isEnabled())
            {
                final TripDirections.TripToNotesAction action = TripDirections.toTripsNotes();
                action.setTripForNotes(trip);
                NavigationHelper.findNavController(v).navigate(action);
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, TripNotesActivity.class);
                intent.putExtra("XTRA_TRIP_NOTES", trip);
                activity.startActivity(intent);
            }
        };
        // Failures while binding images, paperclip and trip kind are logged and swallowed, so the
        // click handlers, separator and unseen styling below are still applied.
        try {
            // A horizontal, reversed layout manager and a new image adapter are created on every
            // bind.
            LinearLayoutManager linearLayout = new LinearLayoutManager(activity,
                    LinearLayoutManager.HORIZONTAL, true);
            holder.imageList.setLayoutManager(linearLayout);
            TripImageAdapter adapter = new TripImageAdapter(activity, trip);
            adapter.setOnItemClickListener(imageClickListener);
            holder.imageList.setAdapter(adapter);

            // TextUtils.isEmpty treats null as empty, so a trip with no end address hides the
            // paperclip.
            final boolean hasNoteAddress = !TextUtils.isEmpty(trip.getEndAddress());
            holder.paperclip.setVisibility(hasNoteAddress ? View.VISIBLE : View.GONE);
            if (hasNoteAddress) {
                holder.paperclip.setOnClickListener(imageClickListener);
            }

            holder.kindText.setText(trip.getType().getDisplayName(activity));
            // The dialog callback writes to the captured holder, which refreshes the kind label
            // after the trip's type changes without a full adapter refresh; both the layout and
            // the label open the same dialog.
            final ChildViewHolder vh = holder;
            holder.kindLayout.setOnClickListener(v ->
                    TripKindDialog.show(activity, trip,
                            (t) -> vh.kindText.setText(trip.getType().getDisplayName(activity))));
            holder.kindText.setOnClickListener(v ->
                    TripKindDialog.show(activity, trip,
                            (t) -> vh.kindText.setText(trip.getType().getDisplayName(activity))));

        }
        catch (Exception e)
        {
            AppLogger.error(e);
        }

        // The positions are captured at this bind; the long-click handler returns true so the
        // press is consumed and no normal click follows.
        holder.row.setOnClickListener(v -> {
            if (listener != null)
            {
                listener.onTripClick(groupPosition, childPosition);
            }
        });
        holder.row.setOnLongClickListener(v -> {
            if (listener != null)
            {
                listener.onTripLongClick(groupPosition, childPosition);
            }
            return true;
        });

        // The very last row of the list gets no separator. The last row of any other group gets a
        // separator indented by the group padding, and every other row a start indent plus end
        // padding.
        if (isLastChild && groupPosition == groups.size() - 1)
        {
            holder.separator.setVisibility(View.GONE);
        }
        else
        {
            // New layout params are set on every bind, because a recycled row may carry the
            // margins of another position.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) activity.getResources().getDimension(R.dimen.row_separator_height));
            Resources res = activity.getResources();
            if (isLastChild)
            {
                params.setMargins((int) res.getDimension(R.dimen.row_separator_padding_group), 0,
                        0, 0);
            }
            else
            {
                params.setMargins((int) res.getDimension(R.dimen.separator_image_start), 0,
                        (int) activity.getResources()
                                .getDimension(R.dimen.row_separator_padding_child), 0);
            }
            holder.separator.setLayoutParams(params);
            holder.separator.setVisibility(View.VISIBLE);
        }

        // A trip that is not modified counts as unseen and gets the bubble, a blue date and bold
        // fonts. Otherwise the regular fonts and a build-dependent date colour are restored, which
        // recycled rows need.
        holder.unseenBubble.setVisibility(trip.isModified() ? View.GONE : View.VISIBLE);

        if (!trip.isModified())
        {
            holder.dateText.setTextColor(
                    ContextCompat.getColor(activity, R.color.blue600));
            holder.timeText.setTypeface(AvaCarApp.fontTextBold);
            holder.durationText.setTypeface(AvaCarApp.fontTextBold);
        }
        else
        {
            int color = AvaCarApp.isLegacyBuild() ? R.color.blue_600 : R.color.black;
            holder.dateText.setTextColor(view.getResources().getColor(color));
            holder.timeText.setTypeface(AvaCarApp.fontTextRegularAlt);
            holder.durationText.setTypeface(AvaCarApp.fontTextRegularAlt);
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // With no groups this returns 0 instead of indexing into an empty list.
        if (groups != null && groups.size() != 0)
        {
            return groups.get(groupPosition).trips.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        if (groups != null && groups.size() != 0)
        {
            return groups.get(groupPosition);
        }
        return null;
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent)
    {
        GroupViewHolder holder;
        TripGroup group = (TripGroup) getGroup(groupPosition);
        if (view == null)
        {
            holder = new GroupViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.row_last_trip_group, null);
            LinearLayout containerMonth = (LinearLayout) view
                    .findViewById(R.id.container_smooth_month);
            holder.scoreView = (ScoreView) view.findViewById(R.id.tripListScoreView);
            holder.scoreView.setSimpleForStatisitc(!AvaCarApp.isLegacyBuild());
            holder.overallText = (VWTypeFaceTextView) view.findViewById(R.id.tv_smooth_overall);
            holder.monthText = (VWTypeFaceTextView) view.findViewById(R.id.tv_smooth_month);
            holder.indicatorImage = (ImageView) view.findViewById(R.id.iv_group_indicator);
            View monthSeparator = view.findViewById(R.id.separator_smooth_end);
            holder.checkBox = (CheckBox) view.findViewById(R.id.rowMonthCheckbox);
            holder.unseenBubble = (ImageView) view.findViewById(R.id.unseenItems_bubble);
            if (!AvaCarApp.isLegacyBuild())
            {
                holder.monthText.setTypeface(AvaCarApp.fontTextBold);
            }
            view.setTag(holder);
        }
        else
        {
            holder = (GroupViewHolder) view.getTag();
        }
        // The old listener is removed before setChecked, so restoring the check state on a
        // recycled row does not fire a listener bound to another group and change the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (selectionMode)
        {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The box shows as checked only when every trip of the group is selected.
            holder.checkBox.setChecked(selectedTrips.containsAll(group.trips));
        }
        else
        {
            holder.checkBox.setVisibility(View.GONE);
        }
        // Counts finished trips, which have no percentage, and unseen trips, the ones not yet
        // modified.
        int finished = 0;
        int unseen = 0;
        for (Trip trip : group.trips)
        {
            if (trip.isFinished())
            {
                finished++;
            }
            if (!trip.isModified())
            {
                unseen++;
            }
        }
        // When every trip is finished there is nothing to average, so the view shows 0 with the
        // silver style; this also keeps the division below from having a zero divisor.
        if (finished == group.tripCount)
        {
            holder.scoreView.setResult(0);
            holder.scoreView.setSkipPercentage(true);
            holder.scoreView.setSilverBackground(true);
        }
        else
        {
            // Average of the unfinished trips' results, rounded half up. Example: three trips with
            // one finished and extraPoints 151 give 151 / 2 = 75.5, shown as 76.
            int result = (int) Math.round(
                    (double) group.extraPoints / (double) (group.tripCount - finished));
            holder.scoreView.setResult(result);
            holder.scoreView.setSkipPercentage(false);
            holder.scoreView.setSilverBackground(false);
        }
        holder.scoreView.setTextSize(ScoreView.Size2.MEDIUM);
        holder.scoreView.invalidate();
        // The stand-alone month name from the group's first-trip date, followed by its year.
        holder.monthText.setText(
                monthFormat.format(group.date) + " " + yearFormat.format(group.date));
        holder.overallText.setText((group.points >= 0 ? "+" + group.points : group.points) + " "
                + activity.getResources().getString(R.string.score));
        // The indicator icon follows the expanded or collapsed state.
        holder.indicatorImage.setImageResource(
                isExpanded ? R.drawable.miniicons_lessinfos : R.drawable.miniicons_moreinfos);
        // Checking adds all of the group's trips and unchecking removes them, whatever was
        // selected before.
        holder.checkBox.setOnCheckedChangeListener((bux, isChecked) -> {
            group.selected = isChecked;
            groups.set(groupPosition, group);
            if (group.selected)
            {
                selectedTrips.addAll(group.trips);
            }
            else
            {
                selectedTrips.removeAll(group.trips);
            }
            notifyDataSetChanged();
        });
        holder.unseenBubble.setVisibility(unseen > 0 ? View.VISIBLE : View.GONE);
        if (unseen > 0)
        {
            // Counts above nine show as 9+ so the text fits the bubble.
            String unseenText = unseen <= 9 ? String.valueOf(unseen) : "9+";
            holder.unseenBubble.setImageBitmap(ImageUtils
                    .createTextBitmap(view.getContext(), unseenText,
                            R.drawable.shape_challenge_notification_circle, 25));
        }
        return view;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    // Receives positions, not trips; callers resolve them with getChild against the current
    // groups.
    public interface TripActionListener
    {
        void onTripLongClick(int groupPosition, int childPosition);
        void onTripClick(int groupPosition, int childPosition);
    }

    // Caches the month row's views, found once when the row is inflated.
    private static class GroupViewHolder
    {
        ScoreView scoreView;
        VWTypeFaceTextView overallText;
        VWTypeFaceTextView monthText;
        ImageView indicatorImage;
        ImageView unseenBubble;
        CheckBox checkBox;
    }

    // One month run of trips. date is the first trip's start, points the sum of computeScore,
    // extraPoints the sum of the aggregated results of unfinished trips, and tripCount the number
    // of trips.
    private class TripGroup
    {

        Date date;
        int points;
        int extraPoints;
        int tripCount;
        private List<Trip> trips = new ArrayList<>();
        /**
         * True when all of the group's trips are selected; set by updateGroupSelection and by the
         * month checkbox.
         */
        boolean selected = false;
    }

    // Caches the trip row's views, found once when the row is inflated and reused while the row is
    // recycled.
    private static class ChildViewHolder
    {

        ScoreView scoreView;
        VWTypeFaceTextView dateText;
        VWTypeFaceTextView durationText;
        VWTypeFaceTextView timeText;
        TextView extraPointsText;
        View separator;
        ImageView unseenBubble;
        CheckBox checkBox;
        View row;
        TextView kindText;
        View kindLayout;
        View paperclip;
        RecyclerView imageList;
    }
}

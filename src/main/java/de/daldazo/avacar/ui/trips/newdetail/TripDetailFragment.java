/*
 * Shows one trip as a two-column grid of value tiles with start and end address fields, and for
 * finished trips lets the user edit the start and end times and the odometer readings. The host
 * calls onCreateView (through the framework) before bind, because initViews creates the adapter
 * and address layouts that populateViews fills. bind copies the trip's times and calls
 * populateViews, which rebuilds the tiles into a map keyed by TripValue. The odometer, distance
 * and duration helpers read and write tiles through that map. Dragging reorders tiles and stores
 * the new order through TripValueManager, and save writes the edited input back into the trip and
 * the database.
 */
package de.daldazo.avacar.ui.trips.newdetail;

import app.core.FeatureToggle;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.trips.TripUpdateListener;
import de.daldazo.avacar.ui.trips.TripView;
import de.daldazo.avacar.ui.trips.TripViewHelper;
import de.daldazo.avacar.ui.trips.provalues.TripValue;
import de.daldazo.avacar.ui.trips.provalues.TripValueManager;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AddTileView;
import app.core.AdditionalUrlDao;
import app.core.DateTimePickerListener;
import app.core.DateUtils;
import app.core.DecimalInputFilters;
import app.core.DisplayInfo;
import app.core.DurationTile;
import app.core.FeatureFlag;
import app.core.OdometerTile;
import app.core.SmoothDriveSnapper;
import app.core.AddressDao;

import app.core.TripTile;
import app.core.UnitFormatter;
import app.core.ViewUtil;

/**
 * Shows the details of a trip as a grid of value tiles together with editable addresses, times and
 * odometer readings.
 */
public class TripDetailFragment extends Fragment {

    /**
     * Two-column grid created in initViews; getTileCount and calculateGridHeight read it, so they
     * need the view to exist.
     */
    private RecyclerView tileGrid;

    private TileAdapter tileAdapter;
    /**
     * Gets onTilesChanged and onEditingChanged; set by setTileListener or, when REDESIGN is off,
     * taken from the host in onAttach. onEditingChanged forwarding and onActivityResult call it
     * unchecked, so it must be set by then.
     */
    private TileAdapter.TileCallback tileListener;
    private TripView tripView;
    private Trip trip;
    /**
     * Last value given to setEditable, applied again after onActivityResult rebuilds the tiles.
     */
    private boolean editable;
    private NestedScrollView scrollView;
    /**
     * Epoch milliseconds copied from the trip in bind, changed by the start picker, written back
     * in save and compared in hasUnsavedChanges.
     */
    private long startTime;
    long endTime;

    private LayoutViewEditText startAddressLayout;
    private LayoutViewEditText endAddressLayout;
    /**
     * Filled by populateViews in availableValues order; values whose tile could not be built are
     * absent, so lookups here return null. It is null before the first populateViews, so
     * setEditable, clearOdometerFocus and getOdometerValues need bind to have run.
     */
    private LinkedHashMap<TripValue, TripTile> tiles;
    private TripUpdateListener addressListener;

    ItemTouchHelper.Callback dragCallback = new ItemTouchHelper.Callback() {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolderTarget) {
            int targetPosition;
            // With the add tile enabled on an unfinished trip, populateViews puts the add tile in
            // the last slot, so a drop onto it lands one slot earlier and the add tile stays last.
            // Example: with 5 items, a drop on position 4 moves the tile to 3.
            if (FeatureToggle.PROVALUE_ADDTILE.isEnabled() && !trip.isFinished() && viewHolderTarget.getAdapterPosition() == tileAdapter.getTiles().size() - 1) {
                targetPosition = viewHolderTarget.getAdapterPosition() -1;
            } else {
                targetPosition = viewHolderTarget.getAdapterPosition();
            }
            // The backing list is changed before notifyItemMoved, so viewHolder still reports its
            // old position when the adapter is notified of the move.
            View target = tileAdapter.getTiles().remove(viewHolder.getAdapterPosition());
            tileAdapter.getTiles().add(targetPosition, target);
            tileAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), targetPosition);

            // Tile views carry their TripValue as tag (set in populateViews), so the new order is
            // read straight from the adapter's list.
            List< View > currentTiles = tileAdapter.getTiles();
            List<TripValue> updatedOrder = new ArrayList<>();

            for (int i = 0; i < currentTiles.size(); i++) {
                View nextTile = currentTiles.get(i);
                TripValue id = (TripValue) nextTile.getTag();
                updatedOrder.add(id);
            }

            TripValueManager.reorder(updatedOrder);

            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The add tile can never be dragged; other tiles move in all four directions only
            // while the adapter is in edit mode, and returning 0 blocks any movement.
            boolean disallow = (FeatureToggle.PROVALUE_ADDTILE.isEnabled() && !trip.isFinished() && viewHolder.getAdapterPosition() == tileAdapter.getTiles().size() - 1);
            return (tileAdapter.isEditing() && !disallow) ? ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END) : 0;
        }
    };

    private void populateViews() {
        // The grid is cleared and edit mode left first, so repeated calls from bind and
        // onActivityResult don't add tiles twice; a null trip leaves the grid empty.
        tileAdapter.clearTiles();
        tileAdapter.exitEditMode();

        if (trip == null) return;

        // A trip with zero distance and zero consumption takes those values from its snapped end
        // point and is saved through AddressDao before the tiles are built from it.
        if (trip.getDistance() == 0 && trip.getConsumption() == 0) {
            SmoothDriveMeasurement endPoint = SmoothDriveSnapper.getInstance().getEndPoint(trip);
            if (endPoint != null) {
                trip.setConsumption(endPoint.getLatitude());
                trip.setDistance(endPoint.getLongitude2());
                AddressDao.getInstance().update(trip);
            }
        }

        TripViewHelper.setupAddressFields(getActivity(), tripView, trip, addressListener);

        // Only unfinished trips get tiles that can be closed.
        tileAdapter.setCloseable(!trip.isFinished());

        // Every value that yields a tile is added to the grid and the map, but only values in the
        // selected list get update() called on their tile.
        List<TripValue> availableValues = trip.isFinished() ? TripValue.getDetailValues() : TripValue.getDefaults();
        tiles = new LinkedHashMap<>();

        List<TripValue> activeValues = TripValueManager.getSelectedTripValues();
        for (TripValue id : availableValues) {
            TripTile tile = TripValueManager.buildTile(getActivity(), trip, id);
            if (tile != null) {
                View tileView = tile.getView();
                tileView.setTag(tile.getKind());

                if (activeValues.contains(id)) {
                    tile.update();
                }

                tileAdapter.addTile(tileView);
                tiles.put(id, tile);
            }
        }

        // The add tile goes last, which the drag callback and the scroll listener rely on.
        if (FeatureToggle.PROVALUE_ADDTILE.isEnabled() && !trip.isFinished()) {
            AddTileView addTileView = new AddTileView(getActivity(), null, null);
            tileAdapter.addTile(addTileView.getView());
        }

        if (trip.isFinished()) {
            // Both odometer tiles are used below without null checks, so the detail value list
            // must produce them.
            final OdometerTile odoStartTile = (OdometerTile) tiles.get(TripValue.ODO_START);
            final OdometerTile odoEndTile = (OdometerTile) tiles.get(TripValue.ODO_END);
            final TextView startAddress = startAddressLayout.getDescriptionTextView();
            final TextView endAddress = endAddressLayout.getDescriptionTextView();

            long currentTime = new Date().getTime();
            DateTimePickerListener startDateTimePickerListener = new DateTimePickerListener(startAddress,
                    currentTime,
                    -1,
                    false,
                    true) {
                @Override
                public Context getContext() {
                    return getActivity();
                }

                @Override
                public void onDateSelected(Calendar dateTime) {
                    // The chosen start is clamped to now. If it is then later than the displayed
                    // end, the end is moved to it, so the duration can't go negative. Example:
                    // start 14:30 with end 14:00 sets both to 14:30.
                    startTime = dateTime.getTime().getTime();
                    if (startTime > System.currentTimeMillis()) {
                        startTime = System.currentTimeMillis();
                    }
                    startAddress.setText(DateUtils.formatDateTimeMinuteAlt(startTime));

                    // The end is parsed from the displayed text, not read from endTime.
                    long finishedTime = DateUtils.parseDateTimeMinute(endAddress.getText().toString());

                    if (startTime > finishedTime) {
                        endAddress.setText(DateUtils.formatDateTimeMinuteAlt(startTime));
                        endTime = startTime;
                    }

                    // Both odometer tiles get the reading of a trip created at the new start time,
                    // so the distance computed below becomes 0 until the user edits them.
                    double odometerDistance = Trip.createAt(startTime).getEndOdometer();
                    odoStartTile.setValue(UnitFormatter.formatDistance(odometerDistance));
                    odoEndTile.setValue(UnitFormatter.formatDistance(odometerDistance));

                    updateDistance();
                    updateDuration();
                }
            };

            startAddressLayout.setOnClickListenerOnMiniicon(startDateTimePickerListener);
            // The end picker gets the start time parsed from the start field's current text, read
            // when the icon is clicked.
            endAddressLayout.setOnClickListenerOnMiniicon(view -> new TripDatePicker(
                    TripDetailFragment.this,
                    endAddress,
                    new Date().getTime(),
                    DateUtils.parseDateTimeMinute(startAddress.getText().toString()),
                    false,
                    true,
                    startAddress,
                    endAddress).onClick(view));

            View.OnFocusChangeListener onFocusChangeListener = (view, isFocused) -> {
                TextView odometer = (TextView) view;
                String unit = getString(UnitFormatter.getDistanceUnitRes());

                // On focus, the field switches to numeric input with decimal and length filters,
                // and loses its unit and separators so only the bare number is edited. A lone "0"
                // is blanked so typing doesn't append to it, and the cursor goes to the end.
                if (isFocused) {
                    odometer.setInputType(InputType.TYPE_CLASS_NUMBER);
                    odometer.setFilters(new InputFilter[]{
                            DecimalInputFilters.decimalFilter,
                            DecimalInputFilters.lengthFilter
                    });

                    odometer.setText(odometer.getText().toString().replace(unit, "").trim());
                    odometer.setText(UnitFormatter.stripSeparators(odometer.getText().toString()));

                    if (odometer.getText().toString().equals("0")) {
                        odometer.setText("");
                    }

                    if (odometer instanceof EditText) {
                        int index = odometer.getText().length();
                        if (index > 0) ((EditText) odometer).setSelection(index);
                    }
                } else {
                    // On blur, the filters are removed and the parsed number is shown formatted
                    // again before the odometer and distance tiles are recomputed.
                    odometer.setFilters(new InputFilter[]{});
                    odometer.setText(UnitFormatter.formatDistance(UnitFormatter.parseDistance(odometer.getText().toString())));

                    // Order matters: start is reformatted, end is then raised to at least start,
                    // and distance is computed from both.
                    updateStartOdometer();
                    updateEndOdometer();
                    updateDistance();
                }
            };
            TextWatcher startTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Each edit of the start value raises the end value if needed and refreshes
                    // the distance; the end watcher only refreshes the distance.
                    updateEndOdometer();
                    updateDistance();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            };
            TextWatcher endTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    updateDistance();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            };

            odoStartTile.getView().getEditText().setOnFocusChangeListener(onFocusChangeListener);
            odoEndTile.getView().getEditText().setOnFocusChangeListener(onFocusChangeListener);

            odoStartTile.getView().getEditText().addTextChangedListener(startTextWatcher);
            odoEndTile.getView().getEditText().addTextChangedListener(endTextWatcher);
        }
    }

    /**
     * Rewrites the start tile with its own parsed and formatted value; it does nothing when the
     * tile is absent.
     */
    private void updateStartOdometer() {
        OdometerTile odoStartTile = (OdometerTile) tiles.get(TripValue.ODO_START);
        if (odoStartTile != null) {
            Pair<Double, Double> odometerValues = getOdometerValues();
            odoStartTile.setValue(UnitFormatter.formatDistance(odometerValues.first));
        }
    }

    private void initViews(View layout) {
        startAddressLayout = (LayoutViewEditText) layout.findViewById(R.id.trip_start_address_layout);
        endAddressLayout = (LayoutViewEditText) layout.findViewById(R.id.trip_end_address_layout);
        startAddressLayout.setEllipsizeContent(TextUtils.TruncateAt.END);
        endAddressLayout.setEllipsizeContent(TextUtils.TruncateAt.END);

        scrollView = (NestedScrollView) layout.findViewById(R.id.svTripInfo);
        // For each attached grid child, this measures how far the scroll position has passed the
        // child's top, capped at the close-button size, and turns it into a fraction. Example:
        // with a 40 px threshold and 30 px scrolled past, the fraction is 0.75, above 0.2, so the
        // close button is hidden and the tile is not deletable. Children still below the scroll
        // top get a negative value and show the button.
        ViewTreeObserver.OnScrollChangedListener listener = new ViewTreeObserver.OnScrollChangedListener() {
            float deleteThreshold = getResources().getDimension(R.dimen.tile_close_button);

            @Override
            public void onScrollChanged() {
                int scrollY = scrollView.getScrollY();
                int childCount = tileGrid.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    View childAt = tileGrid.getChildAt(i);
                    TileAdapter.TileViewHolder viewHolder = (TileAdapter.TileViewHolder) tileGrid.getChildViewHolder(childAt);
                    float deletePrimary = scrollY - childAt.getTop();
                    float deleteSecondary = (deletePrimary > deleteThreshold) ? deleteThreshold : deletePrimary;
                    float deleteOpacity = 1f * deleteSecondary / deleteThreshold;
                    // This tests the last attached child, not the adapter's last item, and the
                    // trip's state is not checked here.
                    boolean disallowDelete = (FeatureToggle.PROVALUE_ADDTILE.isEnabled() && i == childCount - 1);
                    if (deletePrimary >= 0 && deleteOpacity > 0.2 || disallowDelete) {
                        tileAdapter.setDeletable(viewHolder.getAdapterPosition(), false);
                        viewHolder.hideCloseButton();
                    } else {
                        tileAdapter.setDeletable(viewHolder.getAdapterPosition(), true);
                        viewHolder.showCloseButton(150);
                    }
                }
            }
        };

        // The scroll listener is added to the window's view tree observer only while the scroll
        // view is attached, and removed on detach.
        scrollView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.getViewTreeObserver().addOnScrollChangedListener(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                view.getViewTreeObserver().removeOnScrollChangedListener(listener);
            }
        });

        float horizontalMarginVirtual = getResources().getDimension(R.dimen.tile_outer_margin);
        float verticalMarginVirtual = getResources().getDimension(R.dimen.tile_grid_margin);

        tileAdapter = new TileAdapter(getActivity());
        tileGrid = (RecyclerView) layout.findViewById(R.id.infoGrid);
        tileGrid.addItemDecoration(new TileSpacingDecoration(horizontalMarginVirtual, verticalMarginVirtual));
        // Two columns; nested scrolling is off, so scrolling is left to the surrounding
        // NestedScrollView.
        tileGrid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        tileGrid.setNestedScrollingEnabled(false);
        tileGrid.setAdapter(tileAdapter);

        ViewUtil.configureParent(tileGrid, 5);

        // A change in the grid's bottom, such as rows being added or removed, is reported as
        // onTilesChanged to the outer listener.
        tileGrid.addOnLayoutChangeListener((
                View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) -> {
                    if (oldBottom != bottom && tileListener != null) {
                        tileListener.onTilesChanged();
                    }
                }
        );
        tileAdapter.setCallback(new TileAdapter.TileCallback() {
            @Override
            public void onTilesChanged() {
            }

            @Override
            public void onTileRemoved(int position, Object value) {
                // A closed tile's value leaves the map, so the odometer, distance and duration
                // helpers skip it, and it is disabled through TripValueManager.
                if (value != null && value instanceof TripValue) {
                    if (tiles.containsKey(value)) {
                        tiles.remove(value);
                        TripValueManager.setEnabled((TripValue) value, false);
                    }
                }
            }

            @Override
            public void onEditingChanged(boolean isTileEditing) {
                tileListener.onEditingChanged(isTileEditing);
            }
        });
        // Drag is attached after the adapter is set; dragCallback reads trip, so it must not fire
        // before bind.
        ItemTouchHelper dragTouchHelper = new ItemTouchHelper(dragCallback);
        dragTouchHelper.attachToRecyclerView(tileGrid);
    }

    private void updateDistance() {
        Pair<Double, Double> odometerValues = getOdometerValues();
        double origin = odometerValues.first;
        double current = odometerValues.second;
        // Distance is end minus start, floored at 0; standard builds show 0 decimals, others 1.
        // Example: start 12000 and end 12045.6 give 45.6.
        double diff = current < origin ? 0 : current - origin;
        int decimals = AvaCarApp.isStandardBuild() ? 0 : 1;

        if (tiles.containsKey(TripValue.DISTANCE)) {
            tiles.get(TripValue.DISTANCE).setValue(UnitFormatter.formatDistanceWithDigits(diff, decimals));
        }
    }

    private void deleteTripNotes(Trip trip) {
        // Fetches TRIP_NOTES attachments through findAllByType with argument 0, stores the trip id
        // on each through setDate and updates it. save calls this only after inserting a new trip.
        List<Attachment> tripNotes = AdditionalUrlDao.getInstance().findAllByType(Attachment.Category.TRIP_NOTES, 0);

        for (Attachment note : tripNotes) {
            note.setDate(trip.getId());
            AdditionalUrlDao.getInstance().update(note);
        }
    }

    private void updateEndOdometer() {
        OdometerTile odoEndTile = (OdometerTile) tiles.get(TripValue.ODO_END);
        if (odoEndTile != null) {
            Pair<Double, Double> odometerValues = getOdometerValues();
            double origin = odometerValues.first;
            double current = odometerValues.second;
            // The end tile shows the larger of the two readings. Example: start 12000 and end
            // 11900 show 12000 at the end.
            odoEndTile.setValue(origin > current ? UnitFormatter.formatDistance(origin)
                    : UnitFormatter.formatDistance(current));
        }
    }

    /**
     * Only stores the trip; unlike bind, it copies no times and rebuilds nothing.
     */
    public void setTrip(Trip trip) {
        this.trip = trip;
    }

    public void setEditable(boolean isEditable) {
        // The typeface flag is set to the opposite of editability. The address layouts also change
        // clickability and mini-icon visibility, and odometer tiles missing from the map are
        // skipped.
        this.editable = isEditable;

        final OdometerTile odoStartTile = (OdometerTile) tiles.get(TripValue.ODO_START);
        final OdometerTile odoEndTile = (OdometerTile) tiles.get(TripValue.ODO_END);

        if (odoStartTile != null) {
            odoStartTile.getView().setTypeFaceEditable(!isEditable);
            odoStartTile.getView().setEditTextEnabled(isEditable);
        }

        if (odoEndTile != null) {
            odoEndTile.getView().setTypeFaceEditable(!isEditable);
            odoEndTile.getView().setEditTextEnabled(isEditable);
        }

        if (startAddressLayout != null) {
            startAddressLayout.setTypeFaceEditable(!isEditable);
            startAddressLayout.setEditTextEnabled(isEditable);
            startAddressLayout.setClickable(isEditable);
            startAddressLayout.setMiniiconVisibility(isEditable ? View.VISIBLE : View.GONE);
        }

        if (endAddressLayout != null) {
            endAddressLayout.setTypeFaceEditable(!isEditable);
            endAddressLayout.setEditTextEnabled(isEditable);
            endAddressLayout.setClickable(isEditable);
            endAddressLayout.setMiniiconVisibility(isEditable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called first by save. Unlike the other helpers, it needs both odometer tiles to exist.
     */
    public void clearOdometerFocus() {
        OdometerTile odoStartTile = (OdometerTile) tiles.get(TripValue.ODO_START);
        OdometerTile odoEndTile = (OdometerTile) tiles.get(TripValue.ODO_END);

        odoStartTile.getView().clearFocus();
        odoEndTile.getView().clearFocus();

        odoStartTile.getView().setFocusable(false);
        odoEndTile.getView().setFocusable(false);
    }

    /*
     * Returns true if the trip is new or the user has changed some data that we want to save.
     */
    public boolean hasUnsavedChanges() {
        Pair<Double, Double> odometerValues = getOdometerValues();
        double startInput = odometerValues.first;
        double endInput = odometerValues.second;

        // A trip with id 0 or less always counts as changed; otherwise the address texts, times
        // and odometer input are compared with the stored trip.
        return trip.getId() <= 0 ||
                !trip.getRemark().equals(startAddressLayout.getText().toString()) ||
                !trip.getLabel().equals(endAddressLayout.getText().toString()) ||
                trip.getStartTime() != startTime || trip.getEndTime() != endTime ||
                Math.floor(trip.getDrivenDistance()) != startInput || Math.floor(trip.getEndOdometer()) != endInput;
    }

    public boolean save() {
        clearOdometerFocus();

        Pair<Double, Double> odometerValues = getOdometerValues();
        double startInput = odometerValues.first;
        double endInput = odometerValues.second;

        trip.setStartOdometer(endInput - startInput);
        trip.setEndOdometer(endInput);
        // Times come from the fields, and duration is their difference. Example: 09:00 to 10:30
        // stores 5,400,000 ms.
        trip.setStartTime(startTime);
        trip.setEndTime(endTime);
        trip.setDuration(trip.getEndTime() - trip.getStartTime());

        trip.setRemark(startAddressLayout.getText().toString());
        trip.setLabel(endAddressLayout.getText().toString());

        // A positive id means the row exists and is updated. Otherwise the trip is inserted, its
        // statistic is fetched, and the pending trip notes are linked to it.
        if (trip.getId() > 0) {
            AvaCarDatabase.getInstance().getTripDao().update(trip);
        } else {
            AvaCarDatabase.getInstance().getTripDao().insertReportingFailure(trip);
            AvaCarDatabase.getInstance().getTripStatisticDao().getStatistic(trip);

            //Shares the Trip notes to the new trip.
            deleteTripNotes(trip);
        }
        // The trip's snapped measurement is reused if found, or else a new one is made. It gets
        // the trip's end time, consumption, distance and id, and is inserted when its id is 0 or
        // less, else updated. save always returns true.
        SmoothDriveMeasurement measurement = AvaCarDatabase.getInstance().getSmoothDriveDao().getSnappedPoint(trip);
        if (measurement == null) {
            measurement = new SmoothDriveMeasurement();
        }

        measurement.setTimestamp(trip.getEndTime());
        measurement.setLatitude(trip.getConsumption());
        measurement.setLongitude(trip.getDistance());
        measurement.setTrackId(trip.getId());

        if (measurement.getId() <= 0) {
            AvaCarDatabase.getInstance().getSmoothDriveDao().insert(measurement);
        } else {
            AvaCarDatabase.getInstance().getSmoothDriveDao().update(measurement);
        }

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_trip_detail, container, false);
        // initViews must run here so that bind can later fill the adapter and address layouts.
        initViews(layout);
        return layout;
    }

    public int calculateGridHeight() {
        if (getTileCount() == 0) {
            return 0;
        } else {
            // Adds 8 dp, converted to pixels by screen density, to the grid height. Example: at
            // density 2 the grid height plus 16 px is returned.
            return (int) (tileGrid.getHeight() + (8 * DisplayInfo.Companion.getDensity()));
        }
    }

    public boolean onBackPressed() {
        // The back press is consumed only to leave tile edit mode.
        if (isTileEditing()) {
            tileAdapter.exitEditMode();
            return true;
        }

        return false;
    }

    public void bind(Trip trip, TripView tripView) {
        this.trip = trip;
        this.tripView = tripView;
        // Times are copied before populateViews, so the pickers and updateDuration start from the
        // stored values.
        startTime = trip.getStartTime();
        endTime = trip.getEndTime();
        populateViews();
    }

    public void setAddressListener(TripUpdateListener addressListener) {
        this.addressListener = addressListener;
    }

    public void setTileListener(TileAdapter.TileCallback tileListener) {
        this.tileListener = tileListener;
    }

    public int getTileCount() {
        // Counts adapter items, including the add tile when present.
        return tileGrid.getAdapter().getItemCount();
    }

    public void updateDuration() {
        // Unfinished trips and a start later than the end leave the tile as it is. Whole hours are
        // taken off first and the leftover seconds are dropped. Example: 5,400,000 ms gives "1h
        // 30m", and 2,700,000 ms gives "45m".
        if (!trip.isFinished() || startTime > endTime) return;

        long delta = endTime - startTime;
        long hours = TimeUnit.MILLISECONDS.toHours(delta);
        delta -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(delta);

        String formatted;

        if (hours > 0) {
            formatted =  String.format("%dh %dm", hours, minutes);
        } else {
            formatted = String.format("%dm", minutes);
        }

        DurationTile durationTile = (DurationTile) tiles.get(TripValue.DURATION);
        if (durationTile != null) {
            durationTile.setValue(formatted);
        }
    }

    public boolean isTileEditing() {
        return tileAdapter.isEditing();
    }

    public Pair<Double, Double> getOdometerValues() {
        // Each tile's text loses its unit and separators before parsing. Both readings stay 0
        // unless both tiles exist.
        OdometerTile odoStartTile = (OdometerTile) tiles.get(TripValue.ODO_START);
        OdometerTile odoEndTile = (OdometerTile) tiles.get(TripValue.ODO_END);

        double startInput = 0;
        double endInput = 0;

        if (odoStartTile != null && odoEndTile != null) {
            String startString = odoStartTile.getView().getText().toString().replace(getString(UnitFormatter.getDistanceUnitRes()), "").trim();
            startInput = UnitFormatter.parseDistance(UnitFormatter.stripSeparators(startString));

            String endString = odoEndTile.getView().getText().toString().replace(getString(UnitFormatter.getDistanceUnitRes()), "").trim();
            endInput = UnitFormatter.parseDistance(UnitFormatter.stripSeparators(endString));
        }

        return Pair.create(startInput, endInput);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the tiles, reapplies the last editable state and notifies the tile listener.
        if(requestCode == 3332) {
            populateViews();
            setEditable(editable);
            tileListener.onTilesChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With REDESIGN off, the host context must implement both listener interfaces, or a
        // ClassCastException with the context's text is thrown. With it on, the listeners must
        // come through the setters.
        if(!FeatureToggle.REDESIGN.isEnabled()) {
            try {
                addressListener = (TripUpdateListener) context;
                tileListener = (TileAdapter.TileCallback) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " IAddressChangeListener");
            }
        }
    }
}

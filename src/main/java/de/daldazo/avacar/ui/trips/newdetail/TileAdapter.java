package de.daldazo.avacar.ui.trips.newdetail;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.ProValue;
import de.daldazo.avacar.ui.trips.provalues.TripValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.ConfirmDialog;
import app.core.FancyDialogBuilder;
import app.core.FeatureToggle;
import app.core.ImageDisplayUtils;
import app.core.PhoneUtils;
import app.core.ProValuesDao;
import app.core.CarProfileManager;
import app.core.ViewBinder;

/**
 * Tile adapter.
 */
public class TileAdapter extends RecyclerView.Adapter<TileAdapter.TileViewHolder> {

    /**
     * Tile callback.
     */
    public interface TileCallback {
        /**
         * Called when a tile has been removed from the view.
         *
         * @param position tile position in the view
         * @param value    tile value
         */
        void onTileRemoved(int position, Object value);

        /**
         * Called when editing mode changes.
         *
         * @param editing true if edited, false if not
         */
        void onEditingChanged(boolean editing);

        /**
         * Called when tiles content changes.
         */
        void onTilesChanged();
    }

    /**
     * Adapter positions map directly to indexes in this list; the views are added into recycled
     * holder containers during binding.
     */
    private List<View> tiles;

    private TileCallback callback;

    /**
     * Keyed by the holder's tile view, so rebinding a recycled view replaces its entry and
     * cancelAnimation finds the latest animation.
     */
    private Map<View, Animation> runningAnimations = new LinkedHashMap<>();
    // State of all tiles (enabled/disabled)
    private boolean editing = false;
    private boolean closeable;
    private final Activity activity;

    // State of individual tile (can be specifically disabled from outside world)
    private SparseArray<Boolean> deletable = new SparseArray<>();

    /**
     * Tile adapter for the given activity.
     *
     * @param activity   caller activity
     */
    TileAdapter(Activity activity) {
        this.activity = activity;
        tiles = new ArrayList<>();
    }

    /**
     * RecycleView compatible ViewHolder.
     */
    class TileViewHolder extends RecyclerView.ViewHolder {

        private View tileView;
        private View closeButton;
        private View closeArea;

        // Previous state
        int state = -1;
        /**
         * The initial state of -1 matches neither shownState nor hiddenState, so the first show or
         * hide call always applies.
         */
        private int shownState = 1;
        private int hiddenState = 2;

        TileViewHolder(View itemView) {
            super(itemView);
            tileView = itemView;
            closeButton = tileView.findViewById(R.id.tile_close_button);
            closeArea = tileView.findViewById(R.id.tile_close_area);
        }

        /**
         * Apply scale animation to close button when activated.
         *
         * @param duration animation duration in ms
         */
        void showCloseButton(int duration) {
            if (state != shownState) {
                closeButton.animate().scaleX(1).scaleY(1).setDuration(duration).start();
                closeArea.setClickable(true);
                state = shownState;
            }
        }

        boolean isDeletable() {
            // Positions never passed to setDeletable count as deletable.
            if (deletable.get(getAdapterPosition()) != null) {
                return deletable.get(getAdapterPosition());
            }
            return true;
        }

        /**
         * Apply scale animation to close button when deactivated.
         */
        void hideCloseButton() {
            // Uses a default animation duration of 150 ms.
            hideCloseButton(150);
        }

        /**
         * Apply scale animation to close button when deactivated.
         *
         * @param duration animation duration in ms
         */
        void hideCloseButton(int duration) {
            if (state != hiddenState) {
                closeButton.animate().scaleX(0).scaleY(0).setDuration(duration).start();
                closeArea.setClickable(false);
                state = hiddenState;
            }
        }
    }

    /*
     * Stop jiggle animation on provided view.
     *
     * @param view view to stop animation on
     */
    private void cancelAnimation(View view) {
        if (runningAnimations.containsKey(view)) {
            // Cancelling alone can leave the view attached to the animation, so it is also cleared
            // from the view.
            runningAnimations.get(view).cancel();
            view.clearAnimation();
        }
    }

    /**
     * Exit editing mode.
     *
     * @return true if edit mode was exited, false if not
     */
    boolean exitEditMode() {
        if (isEditing()) {
            setEditing(false);
            return true;
        }
        return false;
    }

    /**
     * Enter of exit editing mode.
     *
     * @param editing value specifying whether tiles are in editable mode or not.
     */
    private void setEditing(boolean editing) {
        this.editing = editing;
        // Rebinds every tile so listeners, the shake animation and the close area all follow the
        // new mode.
        notifyDataSetChanged();

        if (callback != null) {
            callback.onEditingChanged(isEditing());
        }
    }

    /**
     * Set tile view visibility according to the editing mode.
     *
     * @param tileView tile view
     */
    private void updateVisibility(View tileView) {
        tileView.setVisibility(this.editing ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Whether tiles are in editing mode.
     */
    boolean isEditing() {
        return editing;
    }

    /**
     * Get all tiles.
     *
     * @return all tiles
     */
    List<View> getTiles() {
        return tiles;
    }

    /**
     * Clear all edit tiles.
     */
    public void clearTiles() {
        if (tiles != null) {
            tiles.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Remove tile at certain position.
     */
    public void removeTile(int position) {
        View tile = tiles.remove(position);
        SparseArray<Boolean> shifted = new SparseArray<>();
        for (int i = 0; i < deletable.size(); i++) {
            int key = deletable.keyAt(i);
            if (key != position) {
                shifted.put(key > position ? key - 1 : key, deletable.valueAt(i));
            }
        }
        deletable = shifted;
        // The tile's tag is passed to the callback; it identifies the value that was removed.
        notifyItemRemoved(position);
        if (callback != null) {
            callback.onTileRemoved(position, tile.getTag());
        }
    }

    /**
     * Set whether tile at the given position is able to be deleted.
     *
     * @param position  position
     * @param deletable true if deletable, false if not
     */
    void setDeletable(int position, boolean deletable) {
        this.deletable.put(position, deletable);
    }

    /**
     * Add tile to the tile view.
     * Tiles are added at the end by default.
     *
     * @param tile tile view
     */
    public void addTile(final View tile) {
        tiles.add(tile);
        // Appends at the end, so the inserted position is the new size minus one.
        notifyItemInserted(tiles.size() - 1);
    }

    @Override
    public TileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tile_layout, parent, false);
        return new TileViewHolder(v);
    }

    /**
     * Tile animation.
     *
     */
    private void animateTile(View tileView, int position) {
        // Remove close button when last tile is present only
        if (FeatureToggle.PROVALUE_ADDTILE.isEnabled() && position == tiles.size() - 1) {
            // With the flag on, the last tile is the add tile. It never shakes and is hidden while
            // editing.
            updateVisibility(tileView);
            return;
        }

        // Enable animation in editing mode only
        if (editing) {
            // Adjacent tiles shake in opposite directions according to whether their position is
            // even or odd.
            int tileAnimRes = (position % 2 == 0) ? R.anim.shake : R.anim.shake_reverse;
            Animation animation = AnimationUtils.loadAnimation(activity, tileAnimRes);
            tileView.startAnimation(animation);
            runningAnimations.put(tileView, animation);

        } else {
            // Disable tile animation
            cancelAnimation(tileView);
        }
    }

    /**
     * Apply binding and animation to tile.
     */
    @Override
    public void onBindViewHolder(final TileViewHolder holder, int position) {
        View tileView = holder.tileView;
        // The tile view comes from the list, while the holder view is only a recycled frame around
        // it.
        final View tile = tiles.get(position);
        FrameLayout tileContainer = tileView.findViewById(R.id.container);

        // Apply auto bindings
        ViewBinder.bind(tile);

        // Add custom content to the tile view
        tileContainer.removeAllViews();
        // The container is emptied first so a recycled holder never shows the tile it held before.
        if (tile.getParent() instanceof ViewGroup) {
            ((ViewGroup) tile.getParent()).removeView(tile);
        }
        tileContainer.addView(tile);
        tileView.setVisibility(View.VISIBLE);

        // Since tile can be removed(closed) it implements long press directly
        if (closeable) {
            if (editing) {
                // Exit editing mode on release
                View.OnClickListener editModeStopHandler = v -> {
                    // Since this handler is only bound while editing, toggling here always leaves
                    // edit mode.
                    setEditing(!editing);
                    cancelAnimation(tileView);
                };
                tile.setOnClickListener(editModeStopHandler);
                // Listeners from the other mode are cleared on both views because holders are
                // reused after a mode change.
                tile.setOnLongClickListener(null);
                tileView.setOnClickListener(editModeStopHandler);
                tileView.setOnLongClickListener(null);
            } else {
                // Start editing on long press
                View.OnLongClickListener onLongClick = v -> {
                    // Users who are not logged in get the login prompt and never enter edit mode.
                    if (!AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
                        TileAdapter.showLogoutDialog(activity);
                    } else {
                        setEditing(!editing);
                        cancelAnimation(tileView);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                };

                tile.setOnClickListener(null);
                tile.setOnLongClickListener(onLongClick);
                tileView.setOnClickListener(null);
                tileView.setOnLongClickListener(onLongClick);
            }

            View tileCloseButtonArea = tileView.findViewById(R.id.tile_close_area);
            if (tileCloseButtonArea != null) {
                // Ask before removing the entry from the tile list
                tileCloseButtonArea.setOnClickListener(v -> showDeleteDialog(holder, tile.getTag()));
            }
        }

        if (editing) {
            // animateTile is reached only while editing; otherwise any running shake is cancelled.
            animateTile(tileView, position);
        } else {
            cancelAnimation(tileView);
        }

        // With the flag on, the last (add) tile never shows a close area.
        updateTileState(holder, !FeatureToggle.PROVALUE_ADDTILE.isEnabled() || position != tiles.size() - 1);
    }

    /**
     * Show provalue dialog
     */
    public static void showLogoutDialog(Activity activity) {
        FancyDialogBuilder builder = new FancyDialogBuilder(activity);
        builder.setTitle(R.string.provalues_remarks_popup_user_logout_title);

        if (!AvaCarApp.isStandardBuild()) {
            builder.setImage(R.drawable.expertvalues_dialogue_personal);

        } else {
            // Standard builds hide the dialog image and give the title a 17 dp top margin in its
            // place.
            int margin = ImageDisplayUtils.dpToPx(activity, 17);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) builder.getContentView().findViewById(R.id.fd_title).getLayoutParams();
            layoutParams.topMargin = margin;
            builder.getContentView().findViewById(R.id.fd_image).setVisibility(View.GONE);
        }
        builder.setMessage(R.string.provalues_remarks_popup_user_logout_descr);
        builder.setCancelable(true);
        builder.setPositiveButton(activity.getString(R.string.vw_id_register), (dialog, which) -> {
            PhoneUtils.launchTokenActivity(activity);
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Update adapter callback.
     *
     * @param callback update callback to set
     */
    void setCallback(TileCallback callback) {
        this.callback = callback;
    }

    /**
     * Set adapter closable. Default is false.
     *
     * @param enabled flag to set adapter as closable
     */
    void setCloseable(boolean enabled) {
        this.closeable = enabled;
    }

    @Override
    public int getItemCount() {
        return tiles.size();
    }

    /**
     * Show delete tile dialog.
     */
    private void showDeleteDialog(final TileViewHolder holder, Object value) {
        if (!editing) {
            // Nothing happens when edit mode was left before the close area was tapped.
            return;
        }
        ProValue temp;

        try {
            TripValue tv = (TripValue) value;
            temp = ProValuesDao.getInstance().getValueByVehicleAndType(CarProfileManager.getInstance().getSelectedCar().getId(), tv);
        } catch (Exception ignored) {
            // A tag that is not a TripValue, or a failed lookup, ends in the same silent return as
            // a missing entry.
            temp = null;
        }
        if (temp == null) {
            return;
        }
        String valueName = activity.getString(temp.getType().getTitleRes());
        String text = String.format(activity.getString(R.string.provalues_popup_delete), valueName);
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setupDefaults();
        dialog.setTitle(text);
        // The position is read when the user confirms, so it follows any shifts made while the
        // dialog was open.
        dialog.setPositiveButton(activity.getString(R.string.yes), (dialog1, which) -> removeTile(holder.getAdapterPosition()));
        dialog.setNegativeButton(activity.getString(R.string.no), (dialog12, which) -> dialog12.dismiss());
        dialog.show();
    }

    /**
     * Update tile state.
     *
     * @param holder   tile view holder
     * @param visible  close button visibility/clickability
     */
    private void updateTileState(final TileViewHolder holder, boolean visible) {
        if (holder.closeArea != null) {
            // The close area shows only while editing, on a closeable adapter, for a tile that is
            // not the add tile.
            holder.closeArea.setVisibility((editing && closeable && visible) ? View.VISIBLE : View.GONE);

            // A duration of 0 sets the button scale at once while binding, with no visible
            // animation.
            if (!holder.isDeletable()) {
                holder.hideCloseButton(0);

            } else {
                holder.showCloseButton(0);
            }
        }
    }
}

/*
 * Shows up to four bitmaps using four alternative slot layouts, where the slot matching the
 * picture count plus one is visible and its last cell acts as the add button. initView inflates
 * the layout and indexes every image view by the one-based picture position it displays.
 * addPicture and the trash icon change the shared pictures list and then call updateViews, which
 * redraws every position and resets its listeners. Expand and remove events reach the
 * OnRemoveIconClickListener with zero-based indices, and taps on empty cells go to the stored
 * additional-icon listener. onMeasure sizes the large cells from the measured width.
 */
package de.daldazo.avacar.ui.views.layout_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.core.FeatureToggle;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayoutViewPictureGrid extends AttributeLinearLayout {
    /**
     * Bitmaps in display order, where index 0 is position 1; addPicture stops the list at four
     * entries.
     */
    private List<Bitmap> pictures;
    private OnRemoveIconClickListener removeIconClickListener;
    /**
     * Maps one-based positions 1 to 4 to every image view that shows that picture across the four
     * slot layouts, so each setter updates all copies at once.
     */
    private Map<Integer, List<LayoutImageWithAdditionalIcon>> iconsByPosition;
    /**
     * Listener for the add icon on empty cells; updateViews reapplies it to every position that
     * has no picture.
     */
    private OnClickListener additionalIconClickListener;
    /**
     * The four slot layouts in order, where slot i holds cells for positions 1 to i, as
     * collectIcons looks them up.
     */
    private List<View> slots;

    public LayoutViewPictureGrid(Context context) {
        super(context);
    }

    public LayoutViewPictureGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutViewPictureGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayoutViewPictureGrid(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void updateViews() {
        // Each position that has a picture gets its bitmap, a trash icon and expand and remove
        // listeners, while any position past the end of the list lands in the catch branch and
        // becomes an empty cell with a plus icon.
        for (int currentPosition = 1; currentPosition <= 4; currentPosition++) {
            // Copied into a final local so each lambda keeps its own position; the listeners are
            // rebuilt on every redraw, so these captured indices stay in step with the list after
            // removals.
            final int position = currentPosition;
            try {
                setIconBitmap(pictures.get(currentPosition - 1), currentPosition);
                setAdditionalIcon(R.drawable.date_grid_trash, currentPosition);
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    setIconTint(R.color.blue_200, currentPosition);
                }
                // The image click reports a zero-based index to onExpandPicture, and the trash
                // click removes the picture and redraws, so later pictures move down one position;
                // removing position 2 of three pictures moves the third picture to position 2.
                setIconClickListeners(view -> removeIconClickListener.onExpandPicture(position - 1), view -> {
                    removePicture(position - 1);
                    updateViews();
                }, currentPosition);
            } catch (IndexOutOfBoundsException ex) {
                setPlaceholderImage(R.drawable.item_sad_picture_drawable, currentPosition);
                // Passing null as the image listener replaces the expand handler that a picture
                // may have left on this cell.
                setIconClickListeners(null, additionalIconClickListener, currentPosition);
                setAdditionalIcon(AvaCarApp.isLegacyBuild() ? R.drawable.date_grid_plus_big : R.drawable.date_grid_plus, currentPosition);
            }
        }
        // With four pictures there is no empty cell to show, so slot visibility stays as the
        // previous call left it, when three pictures made slot four visible.
        if (pictures.size() >= 4) {
            return;
        }

        // Only the slot holding one more cell than there are pictures is shown.
        for (int i = 1; i <= slots.size(); i++) {
            final View slot = slots.get(i - 1);
            // With two pictures, for example, only slot three is shown, with both pictures and one
            // empty cell.
            if (i == pictures.size() + 1) {
                slot.setVisibility(View.VISIBLE);
            } else {
                slot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes a zero-based index, and the caller redraws afterwards; the listener is told only after
     * the list has already changed.
     */
    private void removePicture(int position) {
        pictures.remove(position);
        if (removeIconClickListener != null) {
            removeIconClickListener.onRemovePicture(position);
        }
    }

    /**
     * This and the other per-position setters expect a position from 1 to 4, because
     * iconsByPosition holds no other keys.
     */
    private void setAdditionalIcon(int drawable, int position) {
        for (final LayoutImageWithAdditionalIcon view : iconsByPosition.get(position)) {
            view.setAdditionalIcon(drawable);
        }
    }

    private void setPlaceholderImage(int image, int position) {
        for (final LayoutImageWithAdditionalIcon view : iconsByPosition.get(position)) {
            view.setImageResource(image);
        }
    }

    // Collects the image views of every slot layout that shows the picture at the given position.
    private List<LayoutImageWithAdditionalIcon> collectIcons(View viewGroup, int position) {
        final List<LayoutImageWithAdditionalIcon> viewList = new ArrayList<>();
        View view;
        // Position 1 appears in all four slots, 2 in slots two to four, 3 in slots three and four,
        // and 4 only in slot four; the default branch also takes any value other than 1 to 3.
        switch (position) {
            case 1:
                view = viewGroup.findViewById(R.id.one).findViewById(R.id.image1);
                viewList.add((LayoutImageWithAdditionalIcon) view);
                view = viewGroup.findViewById(R.id.two).findViewById(R.id.image1);
                viewList.add((LayoutImageWithAdditionalIcon) view);
                view = viewGroup.findViewById(R.id.three).findViewById(R.id.image1);
                viewList.add((LayoutImageWithAdditionalIcon) view);
                view = viewGroup.findViewById(R.id.four).findViewById(R.id.image1);
                viewList.add((LayoutImageWithAdditionalIcon) view);
                break;
            case 2:
                view = viewGroup.findViewById(R.id.two).findViewById(R.id.image2);
                viewList.add((LayoutImageWithAdditionalIcon) view);
                view = viewGroup.findViewById(R.id.three).findViewById(R.id.image2);
                viewList.add((LayoutImageWithAdditionalIcon) view);
                view = viewGroup.findViewById(R.id.four).findViewById(R.id.image2);
                viewList.add((LayoutImageWithAdditionalIcon) view);
                break;
            case 3:
                view = viewGroup.findViewById(R.id.three).findViewById(R.id.image3);
                viewList.add((LayoutImageWithAdditionalIcon) view);
                view = viewGroup.findViewById(R.id.four).findViewById(R.id.image3);
                viewList.add((LayoutImageWithAdditionalIcon) view);
                break;
            default:
                view = viewGroup.findViewById(R.id.four).findViewById(R.id.image4);
                viewList.add((LayoutImageWithAdditionalIcon) view);
                break;
        }
        return viewList;
    }

    private void setIconTint(int tint, int position) {
        for (final LayoutImageWithAdditionalIcon view : iconsByPosition.get(position)) {
            view.setAdditionalIconTint(tint);
        }
    }

    private void setIconBitmap(Bitmap bitmap, int position) {
        for (final LayoutImageWithAdditionalIcon view : iconsByPosition.get(position)) {
            view.setImageBitmap(bitmap);
        }
    }

    private void setIconClickListeners(OnClickListener imageClickListener, OnClickListener additionalClickListener, int position) {
        for (final LayoutImageWithAdditionalIcon view : iconsByPosition.get(position)) {
            view.setOnAdditionalIconClickListener(additionalClickListener);
            view.setOnImageClickListener(imageClickListener);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Creates the collections and gives every cell the placeholder image; nothing here changes
        // slot visibility, which updateViews first sets on the first addPicture.
        iconsByPosition = new HashMap<>();
        slots = new ArrayList<>();
        pictures = new ArrayList<>();
        final View viewGroup = super.inflateLayout(R.layout.layout_sad_history_picture);
        iconsByPosition.put(1, collectIcons(viewGroup, 1));
        iconsByPosition.put(2, collectIcons(viewGroup, 2));
        iconsByPosition.put(3, collectIcons(viewGroup, 3));
        iconsByPosition.put(4, collectIcons(viewGroup, 4));

        slots.add(viewGroup.findViewById(R.id.one));
        slots.add(viewGroup.findViewById(R.id.two));
        slots.add(viewGroup.findViewById(R.id.three));
        slots.add(viewGroup.findViewById(R.id.four));

        // HashMap order does not matter here because each key's views are set on their own.
        for (final Map.Entry<Integer, List<LayoutImageWithAdditionalIcon>> entry : iconsByPosition.entrySet()) {
            setPlaceholderImage(R.drawable.item_sad_picture_drawable, entry.getKey());
        }
    }

    public void addPicture(Bitmap bitmap) {
        // Pictures after the fourth are dropped without notice.
        if (pictures.size() >= 4) {
            return;
        }
        pictures.add(bitmap);
        updateViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes the large cells from the measured width: with a width of 1000 px and density 2,
        // the margin is 20 px, firstItemSize is 980 / 1.5 = 653 and halfSize is 326.
        final float margin = 10 * getResources().getDisplayMetrics().density;
        final int firstItemSize = (int) ((getMeasuredWidth() - margin) / 1.5f);
        final int halfSize = (int) (firstItemSize / 2f);
        final View firstImage = slots.get(0).findViewById(R.id.image1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstImage.getLayoutParams();
        params.height = firstItemSize;
        params.width = firstItemSize;

        // setLayoutParams requests a new layout, so these sizes take effect on a later pass, not
        // in the measurement that just ran.
        firstImage.setLayoutParams(params);

        // In slot three, image1 matches the large cell, while image2 and image3 get halfSize minus
        // their bottom and top margin; slots two and four keep the sizes from their layouts.
        final View thirdSlot1 = slots.get(2).findViewById(R.id.image1);
        final View thirdSlot2 = slots.get(2).findViewById(R.id.image2);
        final View thirdSlot3 = slots.get(2).findViewById(R.id.image3);

        params = (LinearLayout.LayoutParams) thirdSlot1.getLayoutParams();
        params.height = firstItemSize;
        params.width = firstItemSize;
        thirdSlot1.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) thirdSlot2.getLayoutParams();
        params.height = halfSize - params.bottomMargin;
        params.width = halfSize - params.bottomMargin;
        thirdSlot2.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) thirdSlot3.getLayoutParams();
        params.height = halfSize - params.topMargin;
        params.width = halfSize - params.topMargin;
        thirdSlot3.setLayoutParams(params);
    }

    /**
     * Applies the listener to every cell at once and stores it for updateViews, which later
     * replaces it with the remove action on cells that hold a picture.
     */
    public void setOnAdditionalIconClickListener(OnClickListener listener) {
        additionalIconClickListener = listener;
        for (final List<LayoutImageWithAdditionalIcon> items : iconsByPosition.values()) {
            for (final LayoutImageWithAdditionalIcon view : items) {
                view.setOnAdditionalIconClickListener(listener);
            }
        }
    }

    public void setOnRemoveIconClickListener(OnRemoveIconClickListener listener) {
        this.removeIconClickListener = listener;
    }

    /**
     * Both callbacks receive zero-based indices into the picture list, and onRemovePicture fires
     * after the picture has already been removed.
     */
    public interface OnRemoveIconClickListener {
        void onRemovePicture(int position);

        void onExpandPicture(int position);
    }
}

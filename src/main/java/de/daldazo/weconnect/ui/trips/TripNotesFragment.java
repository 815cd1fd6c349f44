/*
 * Lets the user attach photos and a note text to a trip passed in the fragment arguments. On view
 * creation the trip's TRIP_NOTES attachments are loaded, entries whose file is gone are deleted,
 * and the rest are drawn in a picture grid. New photos come from the camera or the gallery after a
 * permission request. Each one is compressed, stored, appended to the trip's points and added to
 * the grid, so grid positions and point indexes stay in step. The note text is kept in the trip's
 * end address and written to the trip database on back press.
 */
package de.daldazo.weconnect.ui.trips;

import app.core.IOnBackPressed;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.views.VWTypeFaceEditText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewPictureGrid;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;
import app.core.BaseCallback;
import app.core.AdditionalUrlDao;
import app.core.CollectionUtils;
import app.core.ConfirmDialog;
import app.core.IOnTouchEvent;
import app.core.ImageCompressor;
import app.core.ImageUtils;
import app.core.KeyboardHelper;
import app.core.PermissionChecker;
import app.core.PhotoFiles;

public final class TripNotesFragment extends AnalyticsBaseFragment implements View.OnClickListener, LayoutViewPictureGrid.OnRemoveIconClickListener, IOnTouchEvent, IOnBackPressed {

    /**
     * Request codes let onActivityResult tell a camera result from a gallery pick; other codes are
     * ignored there.
     */
    private static final int REQUEST_CAMERA = 6745;
    private static final int REQUEST_GALLERY = 7133;

    /**
     * Trip from the arguments; its points list mirrors the picture grid index for index.
     */
    private Trip trip;
    /**
     * Target file of the pending camera capture, or the last gallery file; saved in the instance
     * state so it survives recreation.
     */
    private File photoFile;
    private ImageView expandedPictureView;
    private HashMap<Integer, View> viewCache;

    public TripNotesFragment() {

    }

    /**
     * Stores the picture as a TRIP_NOTES image attachment keyed by the trip id, which
     * onViewCreated later queries by, then appends it to the points so the next grid position maps
     * to it; trip must be non-null.
     */
    private void storeFile(File file) {
        Attachment attachment = new Attachment();
        attachment.setCreatedTime(System.currentTimeMillis());
        attachment.setFileName(file.getAbsolutePath());
        attachment.setFileType(Attachment.FileType.IMG);
        attachment.setCategory(Attachment.Category.TRIP_NOTES);
        attachment.setDate(trip.getId());
        AdditionalUrlDao.getInstance().insert(attachment);
        trip.getPoints().add(attachment);
    }

    private void startCameraIntent() {
        // If no file can be created, nothing is launched, so a camera result always has a target.
        photoFile = PhotoFiles.createPictureFile(Attachment.Category.TRIP_NOTES.getCode(), null);
        if (photoFile != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes into the file through this content URI, whose authority must
            // match the declared FileProvider.
            Uri uri = FileProvider.getUriForFile(getContext(), "cz.skodaauto.connectlite.provider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Display dialog with two image selection inputs - camera or gallery
     */
    private synchronized void showImageSelectionDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), true);
        confirmDialog.setCloseable(false);
        // Each button requests its permission first and starts the activity only from onGranted:
        // CAMERA for the camera, WRITE_EXTERNAL for the gallery.
        confirmDialog.setPositiveButton(R.string.take_photo, (dialogInterface, which) -> PermissionChecker.requestPermission(getActivity(), PermissionChecker.PermissionType.CAMERA, new BaseCallback() {
            @Override
            @SuppressLint("MissingPermission") //false positive: the permission is requested through PermissionChecker
            public void onGranted() {
                startCameraIntent();
            }
        }));
        confirmDialog.setNeutralButton(R.string.choose_photo, (dialogInterface, which) -> PermissionChecker.requestPermission(getActivity(), PermissionChecker.PermissionType.WRITE_EXTERNAL, new BaseCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_app)), REQUEST_GALLERY);
            }
        }));
        confirmDialog.setCancelButton(R.string.cancel);
        confirmDialog.show();
    }

    /**
     * Inserts the bitmap in ui component LayoutViewPictureGrid
     */
    private void handleBitmap(Bitmap bitmap) {
        ((LayoutViewPictureGrid) findCachedView(ViewIds.tripNotes_pictureGrid)).addPicture(bitmap);
    }

    /**
     * Appends the decoded file as the last grid picture, keeping grid order equal to the order
     * points were added.
     */
    private void handleFile(File file) {
        Bitmap bitmap = ImageUtils.loadBitmap(file);
        handleBitmap(bitmap);
    }

    /**
     * Serves the view from the cache, else finds it under the root and caches it; before the view
     * exists it returns null without caching.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the image was written into photoFile, which is then compressed, stored
        // and shown.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            if (photoFile == null) {
                return;
            }
            ImageCompressor.compressImage(photoFile, false);
            storeFile(photoFile);
            handleFile(photoFile);
        } else if (requestCode == REQUEST_GALLERY && data != null && resultCode == Activity.RESULT_OK) {
            // Gallery result: the pick is resolved to a file, and only an existing file goes
            // through the same steps as a camera shot.
            File file = PhotoFiles.getFileFromIntent(getContext(), data, Attachment.Category.TRIP_NOTES.getCode());
            if (file != null && file.exists()) {
                photoFile = file;
                ImageCompressor.compressImage(photoFile, false);
                storeFile(photoFile);
                handleFile(photoFile);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A null view maps to -1, which matches no id; only the grid's add icon opens the dialog.
        int id = view != null ? view.getId() : -1;
        if (id == R.id.layout_imageview_with_additional_icon_icon) {
            showImageSelectionDialog();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trip_notes, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views keeps a recreated hierarchy from getting views of the destroyed
        // one.
        this.clearViewCache();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("STATE_PHOTO_FILE", photoFile);
    }

    @Override
    public void onPause() {
        // Updates only the in-memory trip on each pause; the database write happens in
        // onBackPressed.
        if (trip != null) {
            trip.setEndAddress(((VWTypeFaceEditText) findCachedView(ViewIds.tripNotes_editText)).getText().toString());
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera target so a result arriving after recreation still finds its
            // file.
            photoFile = (File) savedInstanceState.getSerializable("STATE_PHOTO_FILE");
        }
        expandedPictureView = (ImageView) findCachedView(ViewIds.trip_notes_expanded_picture);
        Bundle arguments = getArguments();
        // Missing arguments are a hard error, since the trip comes only from them.
        if (arguments == null) {
            throw new NullPointerException();
        }
        TripNotesFragmentArgs args = TripNotesFragmentArgs.fromBundle(arguments);
        trip = args.getTripForNotes();


        ((LayoutViewPictureGrid) findCachedView(ViewIds.tripNotes_pictureGrid)).setOnAdditionalIconClickListener(this);
        ((LayoutViewPictureGrid) findCachedView(ViewIds.tripNotes_pictureGrid)).setOnRemoveIconClickListener(this);

        if (trip != null) {
            // The loaded list becomes the trip's points before any picture is drawn, so grid
            // positions match point indexes.
            List<Attachment> points = AdditionalUrlDao.getInstance().findAllByType(Attachment.Category.TRIP_NOTES, trip.getId());
            trip.setPoints(points);
            if (CollectionUtils.isNotEmpty(points)) {
                Iterator<Attachment> pointsIterator = points.iterator();
                while (pointsIterator.hasNext()) {
                    Attachment point = pointsIterator.next();
                    File file = new File(point.getFileName());
                    if (file.exists()) {
                        handleFile(file);
                    } else {
                        // A missing file is removed from both the list and the store instead of
                        // being drawn, which keeps indexes aligned.
                        pointsIterator.remove();
                        AdditionalUrlDao.getInstance().delete(point);
                    }
                }
            }
            ((VWTypeFaceEditText) findCachedView(ViewIds.tripNotes_editText)).setText(trip.getEndAddress());
        }
        ((ConstraintLayout) findCachedView(ViewIds.tripNotes_constraintLayout)).requestLayout();
        ((VWTypeFaceEditText) findCachedView(ViewIds.tripNotes_editText)).setOnLongClickListener(clickedView -> {
            ((VWTypeFaceEditText) findCachedView(ViewIds.tripNotes_editText)).requestFocus();
            // Returning false leaves the long click to default handling after focus is requested.
            return false;
        });
    }

    @Override
    public boolean onBackPressed() {
        // An open full-size picture takes the back press and is closed.
        if (closeExpandedPic())
            return true;

        if (trip != null) {
            trip.setEndAddress(((VWTypeFaceEditText) findCachedView(ViewIds.tripNotes_editText)).getText().toString());
            // Only a trip with a positive id is written back; otherwise the text stays on the
            // in-memory trip.
            if (trip.getId() > 0) {
                AvaCarDatabase.getInstance().getTripDao().update(trip);
            }
        }

        return false;
    }

    /**
     * Hides the expanded picture if it is showing and reports whether it did, so callers can
     * consume the event.
     */
    public boolean closeExpandedPic() {
        if (expandedPictureView != null && expandedPictureView.getVisibility() == View.VISIBLE) {
            if (expandedPictureView != null) {
                expandedPictureView.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closeExpandedPic())
            return true;
        // A touch down outside the focused text field hides the keyboard, drops focus and consumes
        // the event; touches inside it pass through.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Activity activity = getActivity();
            View view = null;
            if (activity != null)
                view = activity.getCurrentFocus();
            if (view instanceof EditText) {
                Rect dest = new Rect();
                view.getGlobalVisibleRect(dest);
                // Raw coordinates are screen-based like the global rect: a field at
                // (0,100)-(1080,250) tapped at y=400 loses focus.
                if (!dest.contains((int) event.getRawX(), (int) event.getRawY())) {
                    KeyboardHelper.hideKeyboard(getActivity());
                    view.clearFocus();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onExpandPicture(int pos) {
        KeyboardHelper.hideKeyboard(getActivity());
        ((VWTypeFaceEditText) findCachedView(ViewIds.tripNotes_editText)).clearFocus();
        // pos indexes the points directly, relying on grid and points list sharing one order.
        String path = trip.getPoints().get(pos).getFileName();
        Bitmap bitmap = ImageUtils.loadBitmap(new File(path));
        // If decoding fails, the view is still shown with whatever bitmap it held before.
        if (bitmap != null && expandedPictureView != null) {
            expandedPictureView.setImageBitmap(bitmap);
        }
        if (expandedPictureView != null) {
            expandedPictureView.setVisibility(View.VISIBLE);
        }
        if (expandedPictureView != null) {
            expandedPictureView.setOnClickListener(view -> closeExpandedPic());
        }

    }

    @Override
    public void onRemovePicture(int pos) {
        // Removing by pos keeps the points aligned with the grid; the attachment record is then
        // deleted.
        Attachment pic = trip.getPoints().remove(pos);
        AdditionalUrlDao.getInstance().delete(pic);
    }
}

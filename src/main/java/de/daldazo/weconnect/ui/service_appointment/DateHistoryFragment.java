/*
 * Shows one service appointment in detail and lets the user edit its note and its picture
 * attachments. onViewCreated reads the appointment from the navigation arguments, wires the
 * buttons and the picture grid to this fragment, then setData fills the header, partner, note and
 * pictures. Pictures come from the camera or the gallery, and onActivityResult tells them apart by
 * request code. Each result is compressed, saved as an Attachment and appended to both the
 * appointment's services list and the grid, so grid positions and list indices stay aligned.
 * Saving writes the note back and updates the appointment, and both saving and deleting navigate
 * home.
 */
package de.daldazo.weconnect.ui.service_appointment;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.ui.views.VWTypeFaceButton;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardHeader;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewMultilineText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewPictureGrid;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import app.core.BaseFragment;
import app.core.AppointmentDao;
import app.core.AdditionalUrlDao;
import app.core.CollectionUtils;
import app.core.ConfirmDialog;

import app.core.DateUtils;
import app.core.DeleteAppointmentListener;
import app.core.StringUtils;
import app.core.ImageCompressor;
import app.core.ImageUtils;
import app.core.MarkerFactory;
import app.core.BaseCallback;
import app.core.PermissionChecker;
import app.core.PhotoFiles;
import androidx.navigation.NavArgsLazy;
import kotlin.jvm.internal.Reflection;

public final class DateHistoryFragment extends BaseFragment implements View.OnClickListener, LayoutViewPictureGrid.OnRemoveIconClickListener {
    /**
     * Arguments are parsed on the first getArgs call, not at construction, and the provider throws
     * if the fragment has no argument Bundle.
     */
    private final NavArgsLazy args$delegate = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(HistoryFragmentArgs.class), new DateHistoryFragment$FragmentArgumentsProvider(this));

    public DateHistoryFragment() {
        super(R.layout.fragment_sad_date_history);
    }

    // Drops the previous capture file and lets the camera app write into a new one.
    private void startCameraIntent() {
        File file = this.photoFile;
        if (file != null) {
            if (file.exists()) {
                this.photoFile.delete();
            }
        }
        // If creating the file fails, photoFile stays null and no camera is launched, so the
        // capture branch in onActivityResult is skipped by its null check.
        this.photoFile = PhotoFiles.createPictureFile(Attachment.Category.SERVICE_AND_DATE.getCode(), null);
        if (this.photoFile != null) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            Context applicationContext = getContext();
            File captureFile = this.photoFile;
            // The camera app gets a content Uri from the FileProvider authority rather than a raw
            // path, and the output extra tells it where to write the full-size image.
            intent.putExtra("output", FileProvider.getUriForFile(applicationContext, "cz.skodaauto.connectlite.provider", captureFile));
            // onActivityResult matches this request code to tell a capture from a gallery pick.
            startActivityForResult(intent, 6745);
        }
    }

    /**
     * Set from the navigation arguments in onViewCreated. storeFile, onRemovePicture and the save
     * click all dereference it, so they rely on onViewCreated having run.
     */
    private ServiceAppointment serviceAppointment;
    /**
     * Holds the target file between startCameraIntent and onActivityResult, and is cleared after
     * each handled result.
     */
    private File photoFile;
    // Saves the picture as an attachment of the current appointment.
    private void storeFile(File file) {
        Attachment attachment = new Attachment();
        attachment.setCreatedTime(System.currentTimeMillis());
        attachment.setFileName(file.getAbsolutePath());
        attachment.setFileType(Attachment.FileType.IMG);
        attachment.setCategory(Attachment.Category.SERVICE_AND_DATE);
        ServiceAppointment serviceAppointment = this.serviceAppointment;
        // The appointment id is passed through setDate as the attachment's link to this
        // appointment.
        attachment.setDate(serviceAppointment.getId());
        AdditionalUrlDao.getInstance().insertReportingFailure(attachment);
        // Appending keeps the services list in the order in which pictures are added to the grid,
        // which onRemovePicture relies on.
        this.serviceAppointment.getServices().add(attachment);
    }

    private synchronized void showImageSelectionDialog() {
        ConfirmDialog builder = new ConfirmDialog(getActivity(), true);
        builder.setTitle(R.string.profile_photo);
        builder.setPositiveButton(R.string.take_photo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The camera starts only from onGranted, after the camera permission is granted.
                PermissionChecker.requestPermission(DateHistoryFragment.this.getActivity(), PermissionChecker.PermissionType.CAMERA, new BaseCallback() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onGranted() {
                        DateHistoryFragment.access$startCameraIntent(DateHistoryFragment.this);
                    }
                });
            }
        });
        builder.setNeutralButton(R.string.choose_photo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The gallery pick is gated on the write-external permission, and its result comes
                // back under request code 7133.
                PermissionChecker.requestPermission(DateHistoryFragment.this.getActivity(), PermissionChecker.PermissionType.WRITE_EXTERNAL, new BaseCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        Fragment fragment = DateHistoryFragment.this;
                        fragment.startActivityForResult(Intent.createChooser(intent, fragment.getString(R.string.choose_app)), 7133);
                    }
                });
            }
        });
        builder.setNegativeButton(R.string.cancel);
        builder.show();
    }

    private void setData() {
        ServiceAppointment appointment = this.serviceAppointment;
        // With no appointment, nothing is filled in.
        if (appointment != null) {
            String DateText = DateUtils.formatDateTimeMinute(appointment.getExpirationTime());
            ((LayoutViewCardHeader) findView(ViewIds.header)).setIconLogo(appointment.getReason().getIconId());
            LayoutViewCardHeader header = (LayoutViewCardHeader) findView(ViewIds.header);
            header.setTitleText(getString(appointment.getReason().getNameId()));
            ((LayoutViewCardHeader) findView(ViewIds.header)).setSubText(DateText);
            // The partner row is filled only when a booking reference exists; if no partner
            // matches that key, the raw reference is shown instead.
            if (StringUtils.hasText((CharSequence) appointment.getBookingReference())) {
                ServicePartner servicePartner = MarkerFactory.getInstance().findByUniqueKey(appointment.getBookingReference());
                if (servicePartner == null) {
                    ((LayoutViewTextInfoImage) findView(ViewIds.chosenServicePartner)).setTitleText(appointment.getBookingReference());
                } else {
                    ((LayoutViewTextInfoImage) findView(ViewIds.chosenServicePartner)).setTitleText(servicePartner.getName());
                }
            }
            LayoutViewMultilineText layoutViewMultilineText = (LayoutViewMultilineText) findView(ViewIds.notice);
            layoutViewMultilineText.setText(appointment.getDescription());
            if (CollectionUtils.isNotEmpty(appointment.getServices())) {
                // Shows the stored pictures and drops attachments whose file is gone.
                Iterator<Attachment> it = appointment.getServices().iterator();
                while (it.hasNext()) {
                    Attachment additionalUrl = it.next();
                    String fileName = additionalUrl.getFileName();
                    File file = new File(fileName);
                    if (file.exists()) {
                        handleFile(file);
                    } else {
                        // Removing through the iterator avoids a ConcurrentModificationException.
                        // The removal is not written to AdditionalUrlDao here, and it makes list
                        // indices match grid positions: services [a, b, c] with a's file gone
                        // become [b, c], shown at positions 0 and 1.
                        it.remove();
                    }
                }
            }
        }
    }

    private void handleBitmap(Bitmap bitmap) {
        ((LayoutViewPictureGrid) findView(ViewIds.pictureGrid)).addPicture(bitmap);
    }

    private void handleFile(File file) {
        // Decodes the file to a Bitmap and appends it to the picture grid.
        Bitmap bitmap = ImageUtils.loadBitmap(file);
        handleBitmap(bitmap);
    }

    /**
     * Static bridge that the delete listener's callback in onViewCreated calls to leave the
     * screen.
     */
    public static final boolean access$navigateToHomeIfNotMain(DateHistoryFragment dateHistoryFragment) {
        return dateHistoryFragment.navigateToHomeIfNotMain();
    }

    private HashMap viewCache;
    // Looks a view up by id and caches it until the view is destroyed.
    public View findView(int id) {
        // The cache is created on first lookup and is keyed by view id.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        // Before the view is created or after it is destroyed there is no root, so null is
        // returned and nothing is cached.
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View findViewById = rootView.findViewById(id);
        // A missing id is cached as null, and the next lookup treats that as a miss and searches
        // again.
        this.viewCache.put(id, findViewById);
        return findViewById;
    }

    public final HistoryFragmentArgs getArgs() {
        return (HistoryFragmentArgs) this.args$delegate.getValue();
    }

    /**
     * Static bridge that the camera permission callback calls to start the capture.
     */
    public static final void access$startCameraIntent(DateHistoryFragment dateHistoryFragment) {
        dateHistoryFragment.startCameraIntent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, and clearing them keeps stale views from
        // being returned for a recreated one.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onRemovePicture(int position) {
        // The grid position is used directly as a services list index, which holds because setData
        // and both capture paths add pictures to the list and the grid in the same order; the
        // attachment is removed from memory, then deleted from AdditionalUrlDao.
        Attachment remove = this.serviceAppointment.getServices().remove(position);
        AdditionalUrlDao.getInstance().delete(remove);
    }

    @Override
    public void onExpandPicture(int position) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The camera writes into photoFile itself, so this branch does
        // not need the result intent.
        if (requestCode == 6745) {
            if (resultCode == Activity.RESULT_OK) {
                File file = this.photoFile;
                if (file != null) {
                    ImageCompressor.compressImage(file, false);
                    File storedFile = this.photoFile;
                    storeFile(storedFile);
                    File shownFile = this.photoFile;
                    handleFile(shownFile);
                    // Clearing photoFile keeps the next startCameraIntent from deleting a picture
                    // that is now a stored attachment.
                    this.photoFile = null;
                }
            }
        } else if (requestCode == 7133 && intent != null && resultCode == Activity.RESULT_OK) {
            File fileFromIntent = PhotoFiles.getFileFromIntent(getActivity(), intent, Attachment.Category.SERVICE_AND_DATE.getCode());
            // Only a file that exists is taken. It is held in photoFile only while it is stored
            // and shown.
            if (fileFromIntent != null && fileFromIntent.exists()) {
                this.photoFile = fileFromIntent;
                ImageCompressor.compressImage(this.photoFile, false);
                storeFile(this.photoFile);
                handleFile(this.photoFile);
                // Cleared for the same reason as in the camera branch, so a later capture never
                // deletes the picked file.
                this.photoFile = null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The grid's add icon opens the picture source dialog, the save button writes the note and
        // persists the appointment, and any other id does nothing.
        if (id != R.id.layout_imageview_with_additional_icon_icon) {
            if (id == R.id.save_date_inquiry) {
                ServiceAppointment appointment = this.serviceAppointment;
                LayoutViewMultilineText layoutViewMultilineText = (LayoutViewMultilineText) findView(ViewIds.notice);
                // The note is copied from the multiline view into the appointment before update,
                // so the stored description matches what is on screen.
                appointment.setDescription(layoutViewMultilineText.getText().toString());
                AppointmentDao instance = AppointmentDao.getInstance();
                instance.update(this.serviceAppointment);
                // The appointment is updated before the screen navigates away.
                navigateToHomeIfNotMain();
                return;
            }
            return;
        }
        showImageSelectionDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ScrollView scrollView = (ScrollView) findView(ViewIds.sad_date_history_scrollview);
        // Clipping to the outline keeps scrolled content inside the scroll view's background
        // shape.
        scrollView.setClipToOutline(true);
        ServiceAppointment appointment = getArgs().getServiceAppointment();
        // The appointment must be assigned before the delete listener is created, since that
        // listener receives it at construction.
        this.serviceAppointment = appointment;
        ((VWTypeFaceButton) findView(ViewIds.save_date_inquiry)).setOnClickListener(this);
        ((LayoutViewPictureGrid) findView(ViewIds.pictureGrid)).setOnAdditionalIconClickListener(this);
        ((LayoutViewPictureGrid) findView(ViewIds.pictureGrid)).setOnRemoveIconClickListener(this);
        ((VWTypeFaceButton) findView(ViewIds.delete_date_inquiry)).setOnClickListener(new DeleteAppointmentListener(getActivity(), this.serviceAppointment) {
            @Override
            public void onAppointmentDeleted(ServiceAppointment serviceAppointment) {
                DateHistoryFragment.access$navigateToHomeIfNotMain(DateHistoryFragment.this);
            }
        });
        // setData runs last, once serviceAppointment is set and the listeners are wired.
        setData();
    }
}

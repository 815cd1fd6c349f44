/*
 * Shows one stored service appointment with its reason, date, service partner, notice and photos,
 * and lets the user edit the notice, add photos from the camera or gallery, view or remove them,
 * save, or delete the appointment. The appointment arrives as a serializable intent extra, and
 * populateViews fills the views from it once in onCreate. Each photo in the picture grid matches
 * the attachment at the same index in the appointment's services list, so every add and remove
 * must keep the two in step. Attachments are written through AdditionalUrlDao as they change,
 * while the notice is only persisted when save is pressed.
 */
package de.daldazo.avacar.ui.service_appointment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.views.ExpandedImageActivity;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardHeader;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewMultilineText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewPictureGrid;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;

import java.io.File;
import java.util.Iterator;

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
import app.core.PermissionChecker;
import app.core.PhotoFiles;

public class DateHistoryActivity extends BaseVehicleActivity implements View.OnClickListener, LayoutViewPictureGrid.OnRemoveIconClickListener {

    /**
     * Read from the intent extra in onCreate. Photo adds and removals edit its services list in
     * place, and save writes its description back.
     */
    private ServiceAppointment appointment;
    /**
     * File for the photo being captured, or the last one picked. It is kept across activity
     * recreation through onSaveInstanceState so that a camera result can still find it.
     */
    protected File photoFile;

    private Button saveButton;
    private Button deleteButton;
    private LayoutViewCardHeader cardHeader;
    private LayoutViewTextInfoImage partnerInfo;
    private LayoutViewMultilineText noticeText;
    private LayoutViewPictureGrid pictureGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sad_date_history);
        // Restores photoFile when the activity was recreated, for example after the system
        // destroyed it while the camera app was open. Without this, the null check in
        // onActivityResult would drop the camera result.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("STATE_PHOTO_FILE");
        }

        Toolbar toolbar = findViewById(R.id.tool_bar_layout).findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        super.setTitle(R.string.title_section_ServicePartnerAndAppointment);

        appointment = (ServiceAppointment) getIntent().getSerializableExtra("XTRA_SERVICE_APPOINTMENT");

        cardHeader = findViewById(R.id.header);
        noticeText = (LayoutViewMultilineText) findViewById(R.id.notice);
        partnerInfo = (LayoutViewTextInfoImage) findViewById(R.id.chosenServicePartner);
        saveButton = (Button) findViewById(R.id.save_date_inquiry);
        deleteButton = (Button) findViewById(R.id.delete_date_inquiry);
        pictureGrid = (LayoutViewPictureGrid) findViewById(R.id.pictureGrid);
        // The add-photo icon is tinted with the primary colour only in standard builds.
        if (AvaCarApp.isStandardBuild()) {
            ((ImageView) findViewById(R.id.layout_imageview_with_additional_icon_icon)).setColorFilter(getResources().getColor(R.color.primaryColor));
        }

        // Add new attachment
        pictureGrid.setOnAdditionalIconClickListener(this);
        pictureGrid.setOnRemoveIconClickListener(this);

        saveButton.setOnClickListener(this);
        // Once the listener reports the appointment deleted, the screen closes because there is
        // nothing left to show.
        deleteButton.setOnClickListener(new DeleteAppointmentListener(DateHistoryActivity.this, appointment) {
            @Override
            public void onAppointmentDeleted(ServiceAppointment appointment) {
                finish();
            }
        });

        populateViews();
    }

    /**
     * Populates all the views based on the information received
     * from the corresponding service appointment entry
     */
    private void populateViews() {
        String localDate = DateUtils.formatDateTimeMinute(appointment.getExpirationTime());
        cardHeader.setIconLogo(appointment.getReason().getIconId());
        cardHeader.setTitleText(getString(appointment.getReason().getNameId()));
        cardHeader.setSubText(localDate);

        // Without a booking reference, the partner row keeps its layout default. A reference that
        // MarkerFactory cannot resolve is shown as raw text instead of a partner name.
        if (StringUtils.hasText(appointment.getBookingReference())) {
            ServicePartner partner = MarkerFactory.getInstance().findByUniqueKey(appointment.getBookingReference());

            if (partner == null) {
                partnerInfo.setTitleText(appointment.getBookingReference());
            } else {
                partnerInfo.setTitleText(partner.getName());
            }
        }

        noticeText.setText(appointment.getDescription());

        if (CollectionUtils.isNotEmpty(appointment.getServices())) {
            // Attachments whose file no longer exists are removed from the list rather than
            // skipped. This keeps list indices equal to grid positions, which onRemovePicture and
            // onExpandPicture rely on.
            for (Iterator<Attachment> iterator = appointment.getServices().iterator(); iterator.hasNext(); ) {
                Attachment attachment = iterator.next();
                File imageFile = new File(attachment.getFileName());
                if (imageFile.exists()) {
                    showImage(imageFile);
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * A target file is created first because the camera app writes the full-size image into it
     * through a FileProvider URI, as plain file paths cannot be handed to other apps. If
     * createPictureFile returns null, no camera is launched.
     */
    final void launchCamera() {
        photoFile = PhotoFiles.createPictureFile(Attachment.Category.SERVICE_AND_DATE.getCode(), null);
        if (photoFile != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoUri = FileProvider.getUriForFile(this, "cz.skodaauto.connectlite.provider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // 6745 is the request code that onActivityResult checks for camera results.
            startActivityForResult(intent, 6745);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("STATE_PHOTO_FILE", photoFile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This local variable shadows the field. In both handled cases it ends up pointing to the
        // same file as this.photoFile.
        File photoFile = null;

        // In the camera case the image was already written into the file prepared by launchCamera,
        // so data is not read. In the gallery case (7133), PhotoFiles resolves the picked content
        // to a file. Cancelled or other results reach the final return and change nothing.
        if (requestCode == 6745 && resultCode == RESULT_OK) {
            if (this.photoFile == null) {
                return;
            }
            photoFile = this.photoFile;
        } else if (requestCode == 7133 && data != null && resultCode == RESULT_OK) {
            File imageFile = PhotoFiles.getFileFromIntent(this, data, Attachment.Category.SERVICE_AND_DATE.getCode());
            if (imageFile == null || !imageFile.exists()) {
                return;
            }
            this.photoFile = imageFile;
            photoFile = this.photoFile;
        } else {
            return;
        }

        // The file is compressed before it is recorded and loaded. The attachment is also appended
        // to the list before showImage adds its grid cell, which keeps list indices equal to grid
        // positions.
        ImageCompressor.compressImage(photoFile, false);
        addPhotoToAppointment(this.photoFile);
        showImage(this.photoFile);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_imageview_with_additional_icon_icon:
                showPhotoSourceDialog();
                break;

            case R.id.save_date_inquiry:
                // Only the notice is written back here, because attachment changes were already
                // stored one by one. Leaving the screen without save discards notice edits.
                appointment.setDescription(noticeText.getText().toString());
                AppointmentDao.getInstance().update(appointment);
                finish();
                break;
        }
    }

    @Override
    public void onRemovePicture(int imagePosition) {
        // Relies on imagePosition being the grid cell index, which equals the list index. The
        // removed attachment is then deleted from storage.
        Attachment deletedAttachment = appointment.getServices().remove(imagePosition);
        AdditionalUrlDao.getInstance().delete(deletedAttachment);
    }

    private void addPhotoToAppointment(File photoFile) {
        Attachment attachment = new Attachment();
        attachment.setCreatedTime(System.currentTimeMillis());
        attachment.setFileName(photoFile.getAbsolutePath());
        attachment.setFileType(Attachment.FileType.IMG);
        attachment.setCategory(Attachment.Category.SERVICE_AND_DATE);
        // Links the attachment to this appointment through its id, using setDate.
        attachment.setDate(appointment.getId());

        // The attachment is stored before it is added to the in-memory list, so it is persisted
        // even if save is never pressed.
        AdditionalUrlDao.getInstance().insertReportingFailure(attachment);

        appointment.getServices().add(attachment);
    }

    private synchronized void showPhotoSourceDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, true);
        dialog.setTitle(R.string.profile_photo);
        // Each choice first requests the permission it needs and passes a callback object that
        // receives the outcome.
        dialog.setPositiveButton(R.string.take_photo, (dialog1, which) -> {
            PermissionChecker.requestPermission(DateHistoryActivity.this,
                    PermissionChecker.PermissionType.CAMERA, new HistoryRefreshCallback(DateHistoryActivity.this));
        });

        dialog.setNeutralButton(R.string.choose_photo, (dialog12, which) -> {
            PermissionChecker.requestPermission(DateHistoryActivity.this,
                    PermissionChecker.PermissionType.WRITE_EXTERNAL, new GalleryCallback(DateHistoryActivity.this));
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    private void showBitmap(Bitmap bitmap) {
        pictureGrid.addPicture(bitmap);
    }

    private void showImage(File file) {
        showBitmap(ImageUtils.loadBitmap(file));
    }

    @Override
    public void onExpandPicture(int imagePosition) {
        Intent intent = new Intent(this, ExpandedImageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Finds the file using the same index that the grid and the services list share.
        intent.putExtra("FILEPATH", appointment.getServices().get(imagePosition).getFileName());
        startActivity(intent);
    }
}

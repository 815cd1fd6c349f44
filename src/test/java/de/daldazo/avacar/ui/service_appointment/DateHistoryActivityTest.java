/*
 * Covers pictures attached to past appointments on the history screen. The first test goes the
 * whole way: it sends an inquiry and answers the lead screen's result itself. It then moves the
 * stored appointment's expiration into the past so the overview lists it in the history, takes a
 * picture through the camera flow, and reopens the entry to find it kept. The second test builds
 * an appointment that is never stored and recreates the history screen while a picture is pending.
 * It then checks that the returned picture is still stored under that appointment's id.
 */
package de.daldazo.avacar.ui.service_appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;

import app.core.AppointmentDao;
import app.core.CarProfileManager;
import app.core.AdditionalUrlDao;
import app.core.PhotoFiles;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewMultilineText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSpinner;

/**
 * Job 2: an appointment requested on the inquiry screen whose date has passed is listed in the
 * history; a picture taken for it on the history screen is kept with it and shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class DateHistoryActivityTest {

    @Test
    public void aPastAppointmentKeepsItsPictureInTheHistory() throws Exception {
        Intent start = DateInquiryActivity.createIntent(RuntimeEnvironment.getApplication(), CarProfileManager.getInstance().getSelectedCar(), null);
        DateInquiryActivity inquiry = Robolectric.buildActivity(DateInquiryActivity.class, start).setup().get();
        ((LayoutViewSpinner) inquiry.findViewById(R.id.date_reason)).getSpinnerView().setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((LayoutViewMultilineText) inquiry.findViewById(R.id.description)).getTextView().setText("Oil leak");
        inquiry.findViewById(R.id.send_date_inquiry).performClick();
        // Sending starts the lead screen for a result. Instead of running that screen, the test
        // hands back an OK result carrying a chosen partner and a sent time, and the inquiry keeps
        // the appointment from it.
        ShadowActivity.IntentForResult lead = shadowOf(inquiry).getNextStartedActivityForResult();
        shadowOf(inquiry).receiveResult(lead.intent, Activity.RESULT_OK,
                new Intent().putExtra("CHOSEN_SERVICE_PARTNER", "DEU12002").putExtra("SERVICELEAD_SUCCESS_SENT_TIME", 1000L));
        // The appointment's date has passed: it now belongs to the history.
        long carId = CarProfileManager.getInstance().getSelectedCar().getId();
        ServiceAppointment kept = AppointmentDao.getInstance().getUpcomingAppointments(0L, carId).get(0);
        // The expiration is set one hour (3,600,000 ms) before now, which moves the appointment
        // from the upcoming list into the history.
        kept.setExpirationTime(System.currentTimeMillis() - 3_600_000L);
        AppointmentDao.getInstance().update(kept);

        ServiceAndDateOverviewActivity overview = Robolectric.buildActivity(ServiceAndDateOverviewActivity.class).setup().get();
        ListView history = overview.findViewById(R.id.date_history_list);
        // Exactly one history entry is expected: the appointment that was just moved.
        assertEquals(1, history.getAdapter().getCount());
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        Intent open = shadowOf(overview).getNextStartedActivity();
        DateHistoryActivity screen = Robolectric.buildActivity(DateHistoryActivity.class, open).setup().get();

        // The permission is granted in the test application before the slot is tapped, so the flow
        // below can reach the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View grid = screen.findViewById(R.id.pictureGrid);
        // The add icon of the first picture slot starts the flow. A dialog is confirmed before the
        // camera intent goes out.
        grid.findViewById(R.id.one).findViewById(R.id.image1).findViewById(R.id.layout_imageview_with_additional_icon_icon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Plays the camera app's part by writing a small JPEG to the file the screen prepared, so
        // the OK result below finds a picture there.
        try (FileOutputStream out = new FileOutputStream(screen.photoFile)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No data intent is passed. The picture is taken from photoFile, not from the result.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        screen.findViewById(R.id.save_date_inquiry).performClick();
        // Save keeps the attachment with the appointment and closes the screen.
        assertTrue(screen.isFinishing());

        ServiceAndDateOverviewActivity again = Robolectric.buildActivity(ServiceAndDateOverviewActivity.class).setup().get();
        ListView list = again.findViewById(R.id.date_history_list);
        // The paperclip on the history row shows that the appointment now has an attachment.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_paperclip).getVisibility());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        DateHistoryActivity reopened = Robolectric.buildActivity(DateHistoryActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        // One picture: the grid shows the slot for one picture and a free cell (the second slot).
        View pictures = reopened.findViewById(R.id.pictureGrid);
        assertEquals(View.GONE, pictures.findViewById(R.id.one).getVisibility());
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.two).getVisibility());
    }

    @Test
    public void aPictureTakenWhileTheScreenIsRecreatedIsKept() throws Exception {
        ServiceAppointment appointment = new ServiceAppointment();
        appointment.setReason(ServiceAppointment.AppointmentReason.BATTERY);
        appointment.setDescription("");
        appointment.setServices(new ArrayList<>());
        // The appointment expired an hour ago, as a history entry has.
        appointment.setExpirationTime(System.currentTimeMillis() - 3_600_000L);
        // Not stored, so the other test's appointment lists stay as they are.
        appointment.setId(999_999L);
        // The appointment is passed in the intent extra that the screen reads it from.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DateHistoryActivity.class).putExtra("XTRA_SERVICE_APPOINTMENT", appointment);
        ActivityController<DateHistoryActivity> screen = Robolectric.buildActivity(DateHistoryActivity.class, open).setup();

        // The file launchCamera hands to the camera app (its FileProvider is used by the other test).
        screen.get().photoFile = PhotoFiles.createPictureFile(Attachment.Category.SERVICE_AND_DATE.getCode(), null);
        // The picture is written to the file before the recreation happens, as the camera app
        // would have written it.
        try (FileOutputStream out = new FileOutputStream(screen.get().photoFile)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The system recreates the screen while the camera app is open; the camera then returns.
        screen.recreate();
        // After the recreation, screen.get() is the new instance, which the test never gave a
        // photoFile. The single attachment asserted below shows the pending file survived the
        // recreation.
        screen.get().onActivityResult(6745, Activity.RESULT_OK, null);

        // Attachments are looked up by category and by the unstored appointment's id, 999999, and
        // exactly one is expected.
        assertEquals(1, AdditionalUrlDao.getInstance().findAllByType(Attachment.Category.SERVICE_AND_DATE, appointment.getId()).size());
    }
}

/*
 * Inserts a finished trip for the selected car, navigates the main activity's host to the trips
 * page, then the trip's detail, then its notes screen, and drives the notes fragment directly. A
 * camera tap is confirmed in a dialog, the camera intent's output URI is turned back into a file,
 * the test writes a small JPEG into it, and the result is delivered to the fragment. Leaving with
 * onBackPressed must store one attachment for the trip and the typed note.
 */
package de.daldazo.weconnect.ui.trips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;

import de.daldazo.avacar.model.car.Attachment;
import app.core.CarProfileManager;
import app.core.AdditionalUrlDao;
import app.core.NavigationHelper;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.trips.TripDirections;
import de.daldazo.weconnect.ui.MainActivityProvider;

/** A note and a camera photo (written through the FileProvider) are kept for the trip. */
@RunWith(RobolectricTestRunner.class)
public class TripNotesFragmentTest {

    @Test
    public void aNoteAndAPhotoAreStoredForTheTrip() throws Exception {
        Trip trip = new Trip();
        trip.setPreviousTripId(CarProfileManager.getInstance().getSelectedCar().getId());
        // The trip runs from two hours ago (7_200_000 ms) to one hour ago (3_600_000 ms).
        trip.setStartTime(System.currentTimeMillis() - 7_200_000L);
        trip.setEndTime(System.currentTimeMillis() - 3_600_000L);
        trip.setFinished(true);
        // The id the DAO returns is set back on the trip, so the navigation arguments and the
        // later lookups use the stored row's id.
        trip.setId(AvaCarDatabase.getInstance().getTripDao().insert(trip));

        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(R.id.services_trips);
        // The notes screen is reached through the detail screen, and each step takes the trip as
        // its argument.
        TripDirections.TripToDetailMainAction toDetail = TripDirections.toTripsDetailMain();
        toDetail.setTrip(trip);
        NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(toDetail);
        shadowOf(Looper.getMainLooper()).idle();
        TripDetailMainDirections.ActionTripsDetailMainToTripsNotes toNotes = TripDetailMainDirections.actionTripsDetailMainToTripsNotes();
        toNotes.setTripForNotes(trip);
        NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(toNotes);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        // The primary navigation fragment of the host's child manager is the notes screen on top.
        TripNotesFragment notes = (TripNotesFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        // The tap runs with the camera permission already held, so this test answers no permission
        // prompt.
        shadowOf(AvaCarApp.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        notes.onClick(notes.getView().findViewById(R.id.layout_imageview_with_additional_icon_icon));
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity must be the image capture action, and it carries the output URI the
        // camera is to write to.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes to the file the provider's URI names.
        java.util.List<String> parts = output.getPathSegments();
        // The first path segment is taken as the provider's root name: "files" maps to the files
        // directory, "cache" to the cache directory, and any other name to the external files
        // directory; for example, files/images/p.jpg becomes images/p.jpg under getFilesDir().
        java.io.File root = parts.get(0).equals("files") ? activity.getFilesDir()
                : parts.get(0).equals("cache") ? activity.getCacheDir() : activity.getExternalFilesDir(null);
        java.io.File photo = new java.io.File(root, android.text.TextUtils.join("/", parts.subList(1, parts.size())));
        try (OutputStream out = new java.io.FileOutputStream(photo)) {
            // Compressing a 40 by 30 bitmap as a JPEG at quality 90 gives the file real image
            // content.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the photo exists only as the file written above.
        notes.onActivityResult(6745, Activity.RESULT_OK, null);
        ((EditText) notes.getView().findViewById(ViewIds.tripNotes_editText)).setText("Fuel receipt in the glovebox");
        // Going back stores the note and the photo; the assertions read both from the database
        // afterwards.
        notes.onBackPressed();

        assertEquals(1, AdditionalUrlDao.getInstance().findAllByType(Attachment.Category.TRIP_NOTES, trip.getId()).size());
        // The typed note is read back from the stored trip through getEndAddress.
        assertEquals("Fuel receipt in the glovebox", AvaCarDatabase.getInstance().getTripDao().getById(trip.getId()).getEndAddress());
    }
}

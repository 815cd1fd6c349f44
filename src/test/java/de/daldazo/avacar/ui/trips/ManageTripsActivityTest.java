/*
 * Checks that ManageTripsActivity deletes, or exports to a shared PDF, the trips of the chosen
 * period. Each test inserts a finished trip for the selected car, from one hour ago to half an
 * hour ago. It presses the delete or export button, confirms with the dialog's positive button,
 * then polls the main looper. The export test installs MinimalPdfDocument as a shadow so that
 * PdfDocument can write a file under Robolectric. It checks that a chooser wraps an ACTION_SEND
 * whose stream Uri is the FileProvider Uri of the only PDF in the cache directory.
 */
package de.daldazo.avacar.ui.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import app.core.CarProfileManager;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;

/** The trips of the chosen period are deleted from, or exported to a shared PDF by, the trip management screen. */
@RunWith(RobolectricTestRunner.class)
public class ManageTripsActivityTest {

    @Test
    public void thePeriodsTripsAreDeleted() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        Trip trip = new Trip();
        trip.setPreviousTripId(car.getId());
        trip.setStartTime(System.currentTimeMillis() - 3_600_000L);
        trip.setEndTime(System.currentTimeMillis() - 1_800_000L);
        trip.setStartOdometer(15);
        trip.setFinished(true);
        // The id returned by insert is stored back on the trip so getById can look it up
        // afterwards.
        trip.setId(AvaCarDatabase.getInstance().getTripDao().insert(trip));

        ManageTripsActivity activity = Robolectric.buildActivity(ManageTripsActivity.class).setup().get();
        activity.findViewById(R.id.trips_remove_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs asynchronously, so the test polls for up to 10 s until getById returns
        // null, idling the looper and sleeping 20 ms each turn.
        long end = System.currentTimeMillis() + 10_000;
        while (AvaCarDatabase.getInstance().getTripDao().getById(trip.getId()) != null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("trip not deleted");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /**
     * The shadow applies only to this test and replaces PdfDocument's native calls.
     */
    @Test
    @Config(shadows = ManageTripsActivityTest.MinimalPdfDocument.class)
    public void thePeriodsTripsAreExportedToAPdfAndShared() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        Trip trip = new Trip();
        trip.setPreviousTripId(car.getId());
        trip.setStartTime(System.currentTimeMillis() - 3_600_000L);
        trip.setEndTime(System.currentTimeMillis() - 1_800_000L);
        trip.setStartOdometer(15);
        // The end odometer is 1000 above the start, so the exported trip has a full pair of
        // readings.
        trip.setEndOdometer(1015);
        trip.setFinished(true);
        trip.setId(AvaCarDatabase.getInstance().getTripDao().insert(trip));

        ManageTripsActivity activity = Robolectric.buildActivity(ManageTripsActivity.class).setup().get();
        activity.findViewById(R.id.trips_export_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent chooser = null;
        // Allows 30 s, longer than the delete test, for the PDF to be written and shared.
        long end = System.currentTimeMillis() + 30_000;
        // the screen's location permission request is started first
        while ((chooser = shadowOf(activity).getNextStartedActivity()) == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            // Each turn takes one recorded start request off the list, and any that is not the
            // chooser is dropped.
            if (System.currentTimeMillis() > end) throw new AssertionError("nothing shared");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }

        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Exactly one non-empty PDF must be in the cache directory, so the share can only point at
        // that file.
        File[] pdfs = activity.getCacheDir().listFiles((dir, name) -> name.endsWith(".pdf"));
        assertEquals(1, pdfs.length);
        assertTrue(pdfs[0].length() > 0);
        // The Uri is rebuilt with the provider authority the app uses; equality shows that the
        // shared stream is that PDF.
        assertEquals(FileProvider.getUriForFile(activity, "cz.skodaauto.connectlite.provider", pdfs[0]), uri);
        // Runs any main-looper work still queued once the assertions are done.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives PdfDocument's native side a minimal working form: a handle, and one line per finished page. */
    @Implements(PdfDocument.class)
    public static class MinimalPdfDocument {
        /**
         * Counts pages closed through nativeFinishPage; nativeWriteTo writes one comment line for
         * each.
         */
        private int pages;

        @Implementation
        protected long nativeCreateDocument() { return 1; }

        @Implementation
        protected static long nativeStartPage(long document, int pageWidth, int pageHeight,
                int contentLeft, int contentTop, int contentRight, int contentBottom) { return 1; }

        @Implementation
        protected void nativeFinishPage(long document) { pages++; }

        @Implementation
        protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            for (int i = 1; i <= pages; i++) pdf.append("% page ").append(i).append('\n');
            out.write(pdf.append("%%EOF\n").toString().getBytes(StandardCharsets.US_ASCII));
        }

        @Implementation
        protected void nativeClose(long document) { }
    }
}

/*
 * Runs as an AsyncTask: the constructor stores the trips and the activity, doInBackground turns
 * the trips into text lines, lays them onto A4 pages and writes the PDF, and onPostExecute on the
 * main thread hands the file to a share chooser. The requests passed to execute are ignored,
 * because the parameters and trips come from the constructor.
 */
package app.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.ui.trips.TemporalExportFilesCleaner;
import de.daldazo.avacar.ui.trips.newdetail.TripFormatter;

/**
 * Writes the given trips into a PDF file (one block of lines per trip, newest first as given) in
 * the cache folder and offers it to share. Once the user picked where to share it,
 * TemporalExportFilesCleaner deletes the file again.
 */
public class ExportTripsTask extends AsyncTask<TripExportParams, Void, File> {
    private static final String TAG = ExportTripsTask.class.getSimpleName();
    // A4 at 72 dpi
    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    private static final int MARGIN = 40;
    private static final int LINE_HEIGHT = 16;

    private final TripExportParams params;
    private final List<Trip> trips;
    private final Activity activity;

    public ExportTripsTask(TripExportParams params, List<Trip> trips, Activity activity) {
        this.params = params;
        // A null list becomes an empty one, so the export then holds only the title line.
        this.trips = trips != null ? trips : new ArrayList<>();
        this.activity = activity;
    }

    @Override
    protected File doInBackground(TripExportParams... requests) {
        // The current time in the name keeps each export in its own file within the app's cache
        // folder.
        File file = new File(activity.getCacheDir(), "trips_" + DateUtils.formatFileStamp(System.currentTimeMillis()) + ".pdf");
        PdfDocument document = new PdfDocument();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // All pages are laid out before the document is written out, and the document is
            // closed in the finally block whatever happens; an IOException gives null, so nothing
            // is shared.
            writePages(document, buildLines());
            document.writeTo(out);
            return file;
        } catch (IOException e) {
            AppLogger.log(TAG, "Export failed", e);
            return null;
        } finally {
            document.close();
        }
    }

    /**
     * The text of the export: a title with the exported type, then each trip's times, addresses,
     * odometer readings, distance, type and remark.
     */
    List<String> buildLines() {
        List<String> lines = new ArrayList<>();
        lines.add(activity.getString(R.string.export_trip_title) + " - " + params.getExportType().getLabel(activity));
        lines.add("");
        for (Trip trip : trips) {
            lines.add(DateUtils.formatDateTimeMinute(trip.getStartTime()) + " - " + DateUtils.formatDateTimeMinute(trip.getEndTime()));
            lines.add(nonEmpty(trip.getRemark()) + " - " + nonEmpty(trip.getLabel()));
            lines.add(TripFormatter.formatStartOdometer(trip) + " - " + TripFormatter.formatEndOdometer(trip)
                    + " (" + TripFormatter.formatDistance(trip) + ")");
            lines.add(trip.getType().getDisplayName(activity));
            if (!TextUtils.isEmpty(trip.getEndAddress())) {
                lines.add(activity.getString(R.string.pdf_trip_remark) + ": " + trip.getEndAddress());
            }
            lines.add("");
        }
        return lines;
    }

    private static String nonEmpty(String text) {
        return TextUtils.isEmpty(text) ? "-" : text;
    }

    private static void writePages(PdfDocument document, List<String> lines) {
        Paint paint = new Paint();
        paint.setTextSize(11);
        int linesPerPage = (PAGE_HEIGHT - 2 * MARGIN) / LINE_HEIGHT;
        int pageNumber = 1;
        for (int start = 0; start < lines.size(); start += linesPerPage) {
            PdfDocument.Page page = document.startPage(
                    new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNumber++).create());
            Canvas canvas = page.getCanvas();
            // The first baseline sits one line height below the top margin, at 56; the 47th line
            // of a page lands at 56 + 46·16 = 792.
            int y = MARGIN + LINE_HEIGHT;
            // The upper bound is clipped to the list size, so the last page holds only the lines
            // that remain.
            for (String line : lines.subList(start, Math.min(lines.size(), start + linesPerPage))) {
                canvas.drawText(line, MARGIN, y, paint);
                y += LINE_HEIGHT;
            }
            document.finishPage(page);
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // Nothing is shown when writing failed or the activity is already closing.
        if (file == null || activity.isFinishing()) {
            return;
        }
        // The URI comes from the FileProvider with this authority; getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(activity, "cz.skodaauto.connectlite.provider", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("application/pdf");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent cleanup = new Intent(activity, TemporalExportFilesCleaner.class);
        cleanup.putExtra("Temp_File_Path", file.getAbsolutePath());
        // FLAG_IMMUTABLE is required for pending intents on Android 12 and later; with request
        // code 0 fixed, FLAG_UPDATE_CURRENT puts the newest file path into an existing pending
        // intent.
        PendingIntent picked = PendingIntent.getBroadcast(activity, 0, cleanup,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The chooser sends the IntentSender once the user picks a target, which delivers the
        // cleanup broadcast with the file path.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.export_trip_title), picked.getIntentSender()));
    }
}

/*
 * Draws recorded trips on a Google map and provides related map helpers: road snapping through the
 * backend, geocoding, error bitmaps, an offline map fallback and intents that open external map
 * apps. For snapping, the measurements are sent off and parseSnapResponse merges the returned
 * points with the originals, using original points wherever the snapped sequence jumps. A route is
 * drawn either at once by drawRouteSegments, which splits it into polylines by smoothness and time
 * gaps and then adds start and end markers, or by animateRoute, which builds the same segmentation
 * frame by frame in an animation color and fades it to the styled colors at the end. The animation
 * keeps its progress in static fields that animateRoute resets and its update listener reads, so
 * starting a new animation cancels the animators of the previous one.
 */
package app.core;

import retrofit2.Response;
import okhttp3.ResponseBody;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.Projection;
import com.google.android.m4b.maps.model.BitmapDescriptor;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.Polyline;
import com.google.android.m4b.maps.model.PolylineOptions;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.BackendJsonBuilder;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.DriveMeasurement;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.ui.views.ReplaceableMapView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class TripRouteMapper {
    /**
     * Every animator started by an animated route, kept so cancelAnimators can stop them; the list
     * is created on the first animation and emptied when the next one starts.
     */
    private static List<Animator> animators;
    /**
     * Polyline options for the segment currently being built during the animation; flushSegment
     * replaces it with fresh options each time a segment is committed to the map.
     */
    private static PolylineOptions RouteOptions;
    /**
     * Last measurement added to RouteOptions. It carries across successive drawSegments calls so
     * that changes in smoothness and time gaps are detected between animation frames.
     */
    private static SmoothDriveMeasurement lastMeasurement;
    private static final String TAG;
    /**
     * Set once the end marker has been added, so that later frames do not add it again.
     */
    private static boolean endMarkerShown;
    // start time (ms) of each segment within the route animation
    private static double[] segmentTimes;
    /**
     * Each polyline committed by flushSegment, paired with the color its options had before any
     * override, so the closing fade can blend from animationColor to that color.
     */
    private static List<Pair<Polyline, Integer>> fadingPolylines;
    /**
     * Polyline for the open segment drawn in the last frame; drawSegments removes it after adding
     * its replacement, which covers the same points plus the new ones.
     */
    private static Polyline currentPolyline;
    /**
     * Index into the measurement list, counted after the start point has been prepended, up to
     * which points have been passed to drawSegments.
     */
    private static int drawnIndex;
    private static boolean startMarkerShown;
    /**
     * Color used for route lines while they are animating; read from resources at the start of
     * each animation.
     */
    private static int animationColor;

    static {
        TAG = "YFZWiInQGu";
        // Created once and cleared at the start of each animation instead of being replaced.
        fadingPolylines = new ArrayList<>();
    }

    /**
     * Asks the platform geocoder for up to 1000 matches; its IOException (for example when no
     * network or backend is available) is passed to the caller.
     */
    public static List<Address> geocodeAddresses(Context context, String address) throws IOException {
        Geocoder geocoder = new Geocoder(context);
        return geocoder.getFromLocationName(address, 1000);
    }

    /**
     * The profile store returns a finished Response, so this call blocks until the backend
     * answers; snapToRoadsAsync runs it on a separate thread.
     */
    public static List<SmoothDriveMeasurement> snapToRoads(List<SmoothDriveMeasurement> points) {
        String locsJson = BackendJsonBuilder.locationsToJson(points);
        Response<ResponseBody> call = AvaCarApp.getInstance().getProfileStore().snapToRoads(locsJson);

        try {
            return parseSnapResponse(call, points);
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Cancels each animator and removes its listeners so that no further update callbacks touch
     * the map. The list itself is kept; animateRoute clears it afterwards.
     */
    public static void cancelAnimators() {
        if (animators != null) {
            for (Animator a : animators) {
                AppLogger.d(TAG, "Animator canceled: " + a.getClass() + "(Duration: " + a.getDuration() + ")");
                a.cancel();
                a.removeAllListeners();
            }
        }
    }

    /**
     * Static drawing with moveCamera set to false, so the camera stays where it is.
     */
    public static void drawRoute(GoogleMap map, List<SmoothDriveMeasurement> measurements, Trip trip, Context context, int w, int h, boolean noz) throws AppException {
        drawRouteSegments(map, measurements, trip, context, w, h, noz, false);
    }

    /**
     * Starts a new thread for each call. Both callbacks run on that background thread, and a null
     * or empty result, which also covers HTTP errors and unreadable bodies, is reported through
     * onSnapFailed.
     */
    public static void snapToRoadsAsync(List<SmoothDriveMeasurement> points, SnapCallback adapter) {
        Thread theThread = new Thread(
                () -> {
                    List<SmoothDriveMeasurement> response = snapToRoads(points);
                    if (response != null && !response.isEmpty()) {
                        adapter.onSnapped(response);
                    } else {
                        adapter.onSnapFailed();
                    }
                });
        theThread.start();
    }

    /**
     * True only when all four values that the other methods use as start and end coordinates are
     * nonzero. This is stricter than isZeroCoordinate: a start with latitude 0.0 and longitude
     * 13.4 fails here but counts as a valid coordinate there.
     */
    public static boolean hasValidCoordinates(Trip trip) {
        boolean r = false;
        if (trip.getAverageSpeed() != 0.0 && trip.getOdometerOffset() != 0.0 && trip.getConsumption() != 0.0) {
            if (trip.getDistance() != 0.0) {
                r = true;
            }
        }
        return r;
    }

    /**
     * Interpolates each ARGB channel linearly. Example: from 0xFF000000 to 0xFFFFFFFF at ratio 0.5
     * gives 0 + 255 * 0.5 = 127.5, cut to 127 for each color channel, so the result is 0xFF7F7F7F;
     * ratio 0 returns from and ratio 1 returns to.
     */
    private static int blendColor(int from, int to, float ratio) {
        int fa = (from >> 24) & 0xFF;
        int ca = (to >> 24) & 0xFF;
        int fr = (from >> 16) & 0xFF;
        int cr = (to >> 16) & 0xFF;
        int fg = (from >> 8) & 0xFF;
        int cg = (to >> 8) & 0xFF;
        int fb = from & 0xFF;
        int cb = to & 0xFF;

        int a = (int)(fa + (ca - fa) * ratio);
        int r = (int)(fr + (cr - fr) * ratio);
        int g = (int)(fg + (cg - fg) * ratio);
        int b = (int)(fb + (cb - fb) * ratio);

        return Color.argb(a, r, g, b);
    }

    public static Bitmap createErrorBitmap(Context context, double divAnchor) {
        // Passes empty text, so only the background and an empty text line are drawn.
        return createErrorBitmap(context, "", divAnchor);
    }

    public static Bitmap createErrorBitmap(Context context, String text) {
        // A divAnchor of 2.0 puts the vertical anchor at half the bitmap height.
        return createErrorBitmap(context, text, 2.0);
    }

    /**
     * Draws a centered icon and one or more centered text lines on a copy of the error background.
     * divAnchor sets the anchor height as height / divAnchor, and lines in the text are separated
     * by newlines.
     */
    public static Bitmap createErrorBitmap(Context context, String text, double divAnchor) {
        Bitmap bottomLeft = BitmapFactory.decodeResource(context.getResources(), cz.skodaauto.connectlite.R.drawable.map_error_bg);
        Bitmap upperLeft = BitmapFactory.decodeResource(context.getResources(), cz.skodaauto.connectlite.R.drawable.map_error_icon);
        // The text size is 18dp converted to pixels, for example 54 px at a density of 3.
        float pxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        // Resource bitmaps decoded this way may be immutable, and a Canvas needs a mutable bitmap,
        // so a mutable ARGB_8888 copy is drawn on.
        Bitmap originalMapBg = bottomLeft.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(originalMapBg);
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(cz.skodaauto.connectlite.R.color.vwMediumGrey));
        paint.setTextSize(pxSize);
        paint.setTextAlign(Paint.Align.CENTER);
        String[] texts = text.split("\\n");

        // The icon is drawn only when there is text. Its top edge sits below the anchor by half
        // the line count times the text size, using integer division, so 3 lines give an offset of
        // 1 * pxSize.
        if (StringUtils.hasText(text)) {
            canvas.drawBitmap(upperLeft, originalMapBg.getWidth() / 2 - upperLeft.getWidth() / 2,
                    (float) (originalMapBg.getHeight() / divAnchor + texts.length / 2 * pxSize), paint);
        }

        // Subtracting (descent + ascent) / 2 centers a single line on the anchor because ascent is
        // negative, and the text block then starts one text size higher per line. Example: canvas
        // height 400, divAnchor 2, 2 lines at 54 px gives about 200 - 108 = 92 plus the centering
        // offset.
        int yPos = (int) ((canvas.getHeight() / divAnchor) - ((paint.descent() + paint.ascent()) / 2) - texts.length * pxSize);

        // The x coordinate is half the width, which center alignment needs in order to center each
        // line.
        int yAlgn = canvas.getWidth() / 2;
        int n = texts.length;

        for (int i = 0; i < n; i++) {
            String output;
            output = texts[i];
            // Lines are spaced 1.5 text sizes apart.
            canvas.drawText(output, yAlgn, yPos + i * pxSize * 1.5f, paint);
        }
        return originalMapBg;
    }

    /**
     * Requests one address for the coordinates in the default locale and returns null when none is
     * found, so callers must check for null.
     */
    public static Address reverseGeocode(Context context, double lat, double lng) throws IOException {
        Geocoder geo = new Geocoder(context, Locale.getDefault());

        // The geocoder may throw IOException (for example without network), which is passed to the
        // caller.
        List<Address> add_old = geo.getFromLocation(lat, lng, 1);
        if (!add_old.isEmpty()) {
            return add_old.get(0);
        } else {
            AppLogger.d(TAG, "Could not load the Address.");
        }
        return null;

    }

    /**
     * Builds bounds from the trip start coordinate (getAverageSpeed as latitude, getOdometerOffset
     * as longitude) and every measurement that SmoothDriveSnapper holds for the trip, leaving out
     * points at (0,0).
     */
    public static LatLngBounds buildBounds(Trip trip) {
        List<SmoothDriveMeasurement> origMeasurements = SmoothDriveSnapper.getInstance().getPoints(trip);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (!isZeroCoordinate(trip.getAverageSpeed(), trip.getOdometerOffset())) {
            builder.include(new LatLng(trip.getAverageSpeed(), trip.getOdometerOffset()));
            AppLogger.d(TAG, "Including StartPos: " + trip.getAverageSpeed() + " / " + trip.getOdometerOffset());
        }

        for (SmoothDriveMeasurement m : origMeasurements) {
            if (!isZeroCoordinate(m.getLatitude(), m.getLongitude2())) {
                builder.include(new LatLng(m.getLatitude(), m.getLongitude2()));
                AppLogger.d(TAG, "Including SDM: " + m.getLatitude() + " / " + m.getLongitude2());
            }
        }

        // LatLngBounds.Builder throws IllegalStateException when nothing was included, which
        // happens when the start and all points are (0,0).
        return builder.build();
    }

    /**
     * Adds a transparent, centered marker whose info window is anchored at the icon's lower right
     * corner, so an info window can be shown at a point without a visible pin.
     */
    public static Marker addCenterMarker(GoogleMap map, LatLng center) {
        return map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(center)
                .icon(BitmapDescriptorFactory.fromResource(cz.skodaauto.connectlite.R.drawable.transparent_marker))
                .infoWindowAnchor(1.0f, 1.0f));
    }

    /**
     * Adds the given measurements to the shared RouteOptions and lastMeasurement. It skips null
     * points, (0,0) points and, for edited trips, unsnapped points, and commits a segment when
     * smoothness changes or a time gap starts or ends. The open segment is then drawn as one
     * polyline in animationColor.
     */
    private static Polyline drawSegments(GoogleMap map, List<SmoothDriveMeasurement> measurements, Trip trip, Context context, boolean snapped) {
        boolean isGapSegment = false;

        for (SmoothDriveMeasurement m : measurements) {
            if(m == null) {
                AppLogger.d(TAG, "skip an sdm: null");
                continue;
            }
            if(isZeroCoordinate(m.getLatitude(), m.getLongitude2())) {
                AppLogger.d(TAG, "skip an sdm: no gps");
                continue;
            }
            if(trip.isEdited() && !m.isSnapped()) {
                AppLogger.d(TAG, "skip an sdm: snapped");
                continue;
            }
            // A change between smooth and not smooth driving ends the current segment so each
            // segment keeps a single style.
            if(lastMeasurement != null && lastMeasurement.isSmooth() != m.isSmooth()) {
                RouteOptions = flushSegment(map, lastMeasurement, RouteOptions, snapped);
            }
            if(lastMeasurement != null) {
                // A time gap commits the segment before the jump, so the jump starts a new
                // gap-styled segment [last point, this point]. The next point without a gap
                // commits it again, so a gap segment always has exactly these two points.
                if (isGapBetween(lastMeasurement, m)) {
                    RouteOptions = flushSegment(map, lastMeasurement, RouteOptions, snapped);
                    isGapSegment = true;
                } else if (isGapSegment) {
                    RouteOptions = flushSegment(map, lastMeasurement, RouteOptions, snapped);
                    isGapSegment = false;
                }
            }
            lastMeasurement = m;
            // Styling runs for every point, but the options carry one color, so the last call
            // before a flush decides the segment's style.
            styleSegment(context, RouteOptions, isGapSegment, m);
            LatLng latLng = new LatLng(m.getLatitude(), m.getLongitude2());
            RouteOptions.add(latLng);
        }
        // The shown line always uses animationColor, while RouteOptions keeps the style color that
        // flushSegment later records for the fade.
        Polyline line = map.addPolyline(RouteOptions);
        line.setColor(animationColor);

        // The previous frame's polyline covered the same open segment, so it is removed once its
        // replacement is on the map.
        if(currentPolyline != null) {
            currentPolyline.remove();
        }
        return line;
    }

    /**
     * Commits the options as a polyline and records it with the color it had before any override.
     * When snapped is true the line is drawn in animationColor instead. The returned options
     * already contain m, so the next segment starts where this one ended and the route has no
     * break.
     */
    private static PolylineOptions flushSegment(GoogleMap map, SmoothDriveMeasurement m, PolylineOptions options, boolean snapped) {
        int fromColor = options.getColor();
        if(snapped) {
            options.color(animationColor);
        }
        Polyline line = map.addPolyline(options);
        // Every committed polyline is recorded, including those from drawRouteSegments; the list
        // is only cleared when an animation starts.
        fadingPolylines.add(new Pair<>(line, fromColor));
        options = new PolylineOptions();
        LatLng latLng = new LatLng(m.getLatitude(), m.getLongitude2());
        options.add(latLng);
        return options;
    }

    /**
     * Combines the snapped position with the sensor values of the original measurement m. The
     * timestamp is shifted by the number of interpolated points since the last indexed one, so two
     * interpolated points after an original at 5000 get 5001 and 5002 while the indexed point
     * keeps 5000.
     */
    private static SmoothDriveMeasurement createSnappedPoint(SmoothDriveMeasurement m, SnappedPoint s, int numberOfPointsBetweenThisPointAndPrevious) {
        SmoothDriveMeasurement smd = new SmoothDriveMeasurement();
        if (numberOfPointsBetweenThisPointAndPrevious >= 0) {
            smd.setLatitude(s.getLatitude());
            smd.setLongitude(s.getLongitude());
            smd.setSmooth(m.isSmooth());
            smd.setAcceleration(m.getAcceleration());
            smd.setSpeed(m.getSpeed());
            smd.setExhaustTemp(m.getTrackId());
            smd.setSnapped(true);
            smd.setHeading(m.getHeading());
            smd.setCoolant(m.getCoolant());
            smd.setRpm(m.getRpm());
            smd.setSmooth(m.isSmooth());
            smd.setTimestamp(m.getTimestamp() + numberOfPointsBetweenThisPointAndPrevious);
        } else {
            smd = null;
        }

        return smd;
    }

    /**
     * The label is added in parentheses and URL-encoded after the coordinates; null or empty
     * labels leave only the coordinates.
     */
    private static String buildGeoUri(double latitude, double longitude, String label) {
        String geoUri = "geo:" + "<0,0>" + "?q=" + latitude + "," + longitude;
        if (!TextUtils.isEmpty(label)) {
            geoUri += Uri.encode("(" + label + ")");
        }
        return geoUri;
    }

    /**
     * The partner name is always added, in parentheses and URL-encoded.
     */
    private static String buildGeoUri(ServicePartner partner) {
        return "geo:" + "<0,0>" + "?q=" + partner.getLatitude() + "," + partner.getLongitude() + Uri.encode("(" + partner.getName() + ")");
    }

    private static String buildGeoUri(AutowrittenItem refuelStop) {
        String geoUri;
        // The shop name is added only when it is not null.
        if (refuelStop.getShopName() == null) {
            geoUri = "geo:" + "<0,0>" + "?q=" + refuelStop.getLatitude() + "," + refuelStop.getLongitude();
        } else {
            geoUri = "geo:" + "<0,0>" + "?q=" + refuelStop.getLatitude() + "," + refuelStop.getLongitude() + Uri.encode("(" + refuelStop.getShopName() + ")");
        }
        return geoUri;
    }

    private static String buildNavigationUri(CarLocation location) {
        return "google.navigation:" + "q=" + location.getLongitude() + "," + location.getLatitude() + "&mode=w";
    }

    /**
     * The challenge name is put inside parentheses with spaces around it and URL-encoded.
     */
    private static String buildGeoUri(Challenge challenge) {
        String geoUri = "geo:" + "<0,0>"
                + "?q=" + challenge.getLatitude() + "," + challenge.getLongitude()
                + Uri.encode("( " + challenge.getNameText() + " )");

        return geoUri;
    }

    private static void ignore(String x) {
    }

    /**
     * Snapped points with an index of 0 or more stand for that original measurement; points with a
     * lower index are interpolated between them. Each snapped point becomes a measurement with the
     * sensor values of the last indexed original. Where the indices jump by 3 or more, the snapped
     * points are held back until 5 indexed points in a row follow, and originals with speed above
     * 5 are filled into the jump.
     */
    private static List<SmoothDriveMeasurement> parseSnapResponse(Response<ResponseBody> call, List<SmoothDriveMeasurement> origMeasurements) throws IOException {
        AppLogger.d(TAG, "SnappingResponse @" + drawnIndex);

        if (call.isSuccessful() && call.body() != null) {
            List<SmoothDriveMeasurement> pointsInGap = new LinkedList<>();
            String payload = call.body().string();
            List<SnappedPoint> snappedPoints = SnapParser.parse(payload);
            List<SmoothDriveMeasurement> returnList = new ArrayList<>(snappedPoints.size());
            ignore(payload);

            int previousIndex = -1;
            int pointsSinceGap = 0;
            boolean inGap = false;
            int gapStart = -1;
            int numberOfPointsBetweenThisPointAndPrevious = 0;

            for (SnappedPoint snappedPoint : snappedPoints) {
                // Interpolated points before the first indexed point are dropped; later ones only
                // increase the count that createSnappedPoint adds to the timestamp.
                if (snappedPoint.getIndex() <= -1 ) {
                    // did we snap a point before?
                    if (previousIndex == -1) {
                        // first point was not snapped. Wait until we get a good point.
                        continue;
                    } else {
                        // increment points between
                        numberOfPointsBetweenThisPointAndPrevious++;
                    }
                } else {
                    // reset index between points
                    numberOfPointsBetweenThisPointAndPrevious = 0;
                    if(previousIndex == -1 && (snappedPoint.getIndex() > 0)) {
                        // this means that we skipped previous indices because they did not have a
                        // corresponding snapped point. Get them from origMeasurements and connect them.
                        fillGap(origMeasurements, returnList, 0, snappedPoint.getIndex());
                        // Setting previousIndex just below the current index makes diff equal 1,
                        // so the originals already filled in do not also open a gap.
                        previousIndex = snappedPoint.getIndex() - 1;
                    }
                    int diff = snappedPoint.getIndex() - previousIndex;
                    AppLogger.d(TAG, "inGap: " + inGap + " | pointsAfterGap: " + pointsSinceGap
                                    + " | lastindex: " + previousIndex + " | currentindex: " + snappedPoint.getIndex()
                    );
                    // A diff of 3 or more means at least two originals were not snapped; a diff of
                    // 2 (one skipped original) is tolerated. gapStart is the first skipped
                    // original.
                    if (!inGap && diff >= 3) {
                        gapStart = previousIndex + 1;
                        pointsInGap.clear();
                        AppLogger.d(TAG, "Gap opened");
                        pointsSinceGap = 0;
                        inGap = true;
                    } else if (inGap && diff > 1) {
                        pointsInGap.clear();
                        AppLogger.d(TAG, "Gap reopened");
                        pointsSinceGap = 0;
                    }

                    previousIndex = snappedPoint.getIndex();
                }

                if (!inGap) {
                    // we are not in a gap, add snapped point.
                    returnList.add(createSnappedPoint(origMeasurements.get(previousIndex), snappedPoint, numberOfPointsBetweenThisPointAndPrevious));
                } else {
                    // we're in a gap => wait. Save point temporarily until we are in good index range (5 consecutive points)
                    // then add all gap points again using fillGap() and this list.
                    pointsInGap.add(createSnappedPoint(origMeasurements.get(previousIndex), snappedPoint, numberOfPointsBetweenThisPointAndPrevious));
                    // Only indexed points count toward closing the gap, because interpolated
                    // points have an index of -1 or lower.
                    if(snappedPoint.getIndex() > 0) {
                        pointsSinceGap++;
                    }
                    // Example: previousIndex 10 followed by index 14 opens a gap with gapStart 11.
                    // Indices 14 to 18 each count, and at 18 the count reaches 5, so fillGap(11,
                    // 13) adds originals 11 and 12 if they are faster than 5, followed by the held
                    // snapped points 14 to 18.
                    if (pointsSinceGap >= 5) {
                        fillGap(origMeasurements, returnList, gapStart, previousIndex - pointsSinceGap);
                        returnList.addAll(pointsInGap);
                        pointsInGap.clear();
                        AppLogger.d(TAG, "Gap closed");
                        // end gap
                        inGap = false;
                    }
                }
            }

            // we processed all points, but what if gap was still open?
            int listSize = origMeasurements.size();
            // If the gap is still open, the held snapped points are dropped and originals from
            // gapStart to the end are used instead.
            if(inGap) {
                fillGap(origMeasurements, returnList, gapStart, listSize);
            } else if (previousIndex < listSize) {
                fillGap(origMeasurements, returnList, previousIndex + 1, origMeasurements.size());
            }

            return returnList;
        } else {
            // An unsuccessful response or a missing body gives an empty list, which
            // snapToRoadsAsync reports as a failure.
            return new LinkedList<>();
        }
    }

    /**
     * Shows a short error toast instead of letting ActivityNotFoundException end the app when no
     * installed app handles the intent.
     */
    private static void startActivitySafely(Context context, Intent browserIntent) {
        try {
            context.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, cz.skodaauto.connectlite.R.string.general_validation_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws a two-point line from a trip start or end coordinate to the nearest drawn measurement,
     * styled like a no-GPS gap segment.
     */
    private static void drawConnector(Context context, GoogleMap map, LatLng a, SmoothDriveMeasurement toSdm) {
        PolylineOptions opts = new PolylineOptions();
        opts.add(a);
        opts.add(new LatLng(toSdm.getLatitude(), toSdm.getLongitude2()));
        styleSegment(context, opts, true, toSdm);
        map.addPolyline(opts);
    }

    /**
     * Gap and not-smooth lines get z-index 2 and smooth lines get 1, so where they overlap the
     * first two are drawn above smooth lines.
     */
    private static void styleSegment(Context context, PolylineOptions opts, boolean isGap, SmoothDriveMeasurement sdm) {
        if(isGap) {
            opts.color(context.getResources().getColor(cz.skodaauto.connectlite.R.color.trip_line_no_gps));
            opts.zIndex(2f);
        }
        else if(sdm.isSmooth()) {
            opts.color(context.getResources().getColor(cz.skodaauto.connectlite.R.color.trip_line_smooth));
            opts.zIndex(1f);
        }
        else {
            opts.color(context.getResources().getColor(cz.skodaauto.connectlite.R.color.trip_line_not_smooth));
            opts.zIndex(2f);
        }
    }


    /**
     * Shows the map at the coordinates with zoom 15 and gestures off, and uses the overlay image
     * to cover it while it cannot load. Creating the Handler requires a thread with a Looper, such
     * as the main thread.
     */
    public static void showStaticMapFallback(GoogleMap googleMap, Context context, LatLng coordinates,
                                             ImageView mapOverlay, GoogleMap.OnMapLoadedCallback onMapLoadListener) {
        final Handler mHandler = new Handler();
        final Runnable complain, snapshotter;

        MapHelper.MapSetup.setup(googleMap);

        complain = () -> {
            AppLogger.d(TAG, "No GPS Signals and network");
            mapOverlay.setVisibility(View.VISIBLE);
        };

        // The check shows the overlay if no snapshot arrives within 1 s. Once a snapshot arrives,
        // it waits 500 ms and then shows the overlay only when the bitmap is mostly white.
        snapshotter = () -> {
            mHandler.postDelayed(complain, 1000);
            googleMap.snapshot(bitmap -> {
                AppLogger.d(TAG, "onSnapshotReady");
                mHandler.removeCallbacks(complain);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    AppLogger.e(TAG, "map replacement + InterruptedException");
                    Thread.currentThread().interrupt();
                }
                if (ImageDisplayUtils.isMostlyWhite(bitmap)) {
                    mapOverlay.setVisibility(View.VISIBLE);
                } else {
                    mapOverlay.setVisibility(View.GONE);
                }
            });
        };

        googleMap.clear();
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinates, 15));
        // The first camera change scrolls the view up by 30dp so the point appears lower on
        // screen. Removing the listener right away keeps this from running again for the move it
        // starts.
        googleMap.setOnCameraChangeListener(cameraPosition -> {
            CameraUpdate centerme = CameraUpdateFactory.scrollBy(0,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f,
                            context.getResources().getDisplayMetrics()) * -1f);
            googleMap.moveCamera(centerme);
            googleMap.setOnCameraChangeListener(null);
        });
        // The snapshot check and the no-internet image are set up only while offline; when online,
        // the overlay keeps its current image.
        if(!NetworkUtils.isConnected(AvaCarApp.getInstance().getApplicationContext())) {
            mHandler.postDelayed(snapshotter, 1500);
            mapOverlay.setImageBitmap(createErrorBitmap(context, context.getResources().getString(cz.skodaauto.connectlite.R.string.no_internet), 2.0));
        }

        // A successful load cancels a pending snapshot check, hides the overlay and then passes
        // the event on to the optional listener.
        googleMap.setOnMapLoadedCallback(() -> {
            AppLogger.d(TAG, "onMapLoaded success");
            mHandler.removeCallbacks(snapshotter);
            mapOverlay.setVisibility(View.GONE);
            if (onMapLoadListener != null) {
                onMapLoadListener.onMapLoaded();
            }
        });
    }

    /**
     * Keeps an info window open at the center: marker clicks are consumed so the default click
     * handling does not run, and any map click shows the window again if it was closed.
     */
    public static void showInfoWindow(GoogleMap map, GoogleMap.InfoWindowAdapter infoWindowAdapter, LatLng center) {
        map.setInfoWindowAdapter(infoWindowAdapter);
        final Marker fake_marker = addCenterMarker(map, center);
        map.setOnMarkerClickListener(marker -> true);
        fake_marker.showInfoWindow();
        map.setOnMapClickListener(latLng -> {
            if (!fake_marker.isInfoWindowShown()) {
                fake_marker.showInfoWindow();
            }
        });
    }

    // Centers the camera on a point shifted upwards by the given amount of screen pixels.
    public static void moveCameraWithOffset(GoogleMap map, LatLng center, int offsetY) {
        // The pixel offset is converted with the current camera, so it equals offsetY on screen
        // only when the map is already at zoom 15.
        Projection projection = map.getProjection();
        Point point = projection.toScreenLocation(center);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(projection.fromScreenLocation(new Point(point.x, point.y - offsetY)),
                15.0f));
    }

    public static void openLocationInMaps(ServicePartner partner, Context context) {
        // Failure to find a handling app is handled by startActivitySafely.
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildGeoUri(partner)));
        startActivitySafely(context, mapIntent);
    }

    public static void openInMaps(AutowrittenItem refuelStop, Context context) {
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildGeoUri(refuelStop)));
        startActivitySafely(context, mapIntent);
    }

    public static void startNavigation(CarLocation location, Context context) {
        Intent navIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildNavigationUri(location)));
        startActivitySafely(context, navIntent);
    }

    public static void openGeoPoint(String address, double latitude, double longitude, Context context) {
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildGeoUri(latitude, longitude, address)));
        startActivitySafely(context, mapIntent);
    }

    /**
     * Adds originals at indices from (inclusive) to to (exclusive) with speed above 5 to
     * pointsAfterFill. Example: from 3, to 6 checks indices 3, 4 and 5. The original objects
     * themselves are marked snapped and added, so they pass the edited-trip filter when drawn. A
     * from greater than the list size makes listIterator throw IndexOutOfBoundsException.
     */
    private static void fillGap(List<SmoothDriveMeasurement> origMeasurements, List<SmoothDriveMeasurement> pointsAfterFill,
                                 int from, int to) {
        AppLogger.d(TAG, "Filling Gap from " + from + " to " + to);
        int currentIndex = from;
        ListIterator<SmoothDriveMeasurement> iterator = origMeasurements.listIterator(currentIndex);
        while (iterator.hasNext()) {
            int nextIndex = currentIndex + 1;
            if(currentIndex >= to) {
                break;
            }
            SmoothDriveMeasurement point = iterator.next();
            if(point.getSpeed() > 5.0d) {
                // The logged id is the 1-based position, one above the list index.
                AppLogger.d(TAG, "Filling gap, inserting orig id " + nextIndex + " - speed: " + point.getSpeed());
                point.setSnapped(true);
                pointsAfterFill.add(point);
            }

            currentIndex = nextIndex;
        }
    }

    public static void openInMaps(Challenge challenge, Context context) {
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildGeoUri(challenge)));
        startActivitySafely(context, mapIntent);
    }

    /**
     * (0,0) stands for a missing GPS fix; it matches only when both values are exactly zero.
     */
    public static boolean isZeroCoordinate(double latitude, double longitude) {
        return latitude == 0 && longitude == 0;
    }

    /**
     * These are the bounds that subList(from, to) accepts without throwing.
     */
    private static boolean isIndexInRange(int from, int to, int listSize) {
        return from <= to && from >= 0 && to <= listSize;
    }

    /**
     * A gap needs a timestamp difference of more than 10000; exactly 10000 is not a gap.
     * animateRoute relies on this when it shifts the last point by 10001.
     */
    public static boolean isGapBetween(SmoothDriveMeasurement depoint, SmoothDriveMeasurement expoint) {
        return expoint.getTimestamp() - depoint.getTimestamp() > 10000;
    }
    /**
     * False for null or empty lists and when more than 70% of the points are (0,0). Example: with
     * 10 points the threshold is 7.0, so 7 invalid points still give true and 8 give false.
     */
    public static boolean hasMostlyValidPoints(List<SmoothDriveMeasurement> points) {
        if(points != null && !points.isEmpty()) {
            double threshold = points.size() * 0.7;

            int invalid = 0;
            for (SmoothDriveMeasurement sdm : points) {
                if (isZeroCoordinate(sdm.getLongitude2(), sdm.getLatitude())) {
                    invalid++;
                }
            }
            if (invalid > threshold) {
                return false;
            }
            return points.isEmpty() ? false : true;
        }
        return false;
    }

    /**
     * Places start and end markers and, if allowed, moves the camera to the route. The start comes
     * from getAverageSpeed/getOdometerOffset and the end from getConsumption/getDistance. When a
     * trip coordinate is (0,0), the first or last drawn measurement is used instead. Such a point
     * is already in the bounds, so only trip coordinates are added there, each with a connector to
     * the route.
     */
    private static void addTripMarkers(GoogleMap map, Trip trip, Context context, int w, int h,
                                       LatLngBounds.Builder builder, SmoothDriveMeasurement firstData,
                                       SmoothDriveMeasurement lastData, int numberOfAcceptedPoints,
                                       boolean noZoomOut, boolean moveCamera) throws AppException {
        Bitmap endBitmap = BitmapFactory.decodeResource(context.getResources(), cz.skodaauto.connectlite.R.drawable.trips_end_location);
        BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(cz.skodaauto.connectlite.R.drawable.trips_start_location);
        BitmapDescriptor endIcon = BitmapDescriptorFactory.fromBitmap(endBitmap);
        MarkerOptions markerOptions = new MarkerOptions();

        LatLng start = new LatLng(trip.getAverageSpeed(), trip.getOdometerOffset());
        boolean hasStart;
        if (isZeroCoordinate(start.latitude, start.longitude)) {
            // fall back to the first valid measurement
            if (firstData == null || isZeroCoordinate(firstData.getLatitude(), firstData.getLongitude2())) {
                hasStart = false;
            } else {
                start = new LatLng(firstData.getLatitude(), firstData.getLongitude2());
                hasStart = true;
            }
        } else {
            builder.include(start);
            if (firstData != null) {
                drawConnector(context, map, start, firstData);
            }
            hasStart = true;
        }
        if (hasStart) {
            markerOptions.position(start);
            markerOptions.icon(startIcon);
            markerOptions.anchor(0.5f, 0.8f);
            markerOptions.title(AvaCarApp.getInstance().getString(cz.skodaauto.connectlite.R.string.start));
            map.addMarker(markerOptions);
        }

        LatLng end = new LatLng(trip.getConsumption(), trip.getDistance());
        boolean hasEnd;
        if (isZeroCoordinate(end.latitude, end.longitude)) {
            // fall back to the last valid measurement
            if (lastData == null || isZeroCoordinate(lastData.getLatitude(), lastData.getLongitude2())) {
                hasEnd = false;
            } else {
                end = new LatLng(lastData.getLatitude(), lastData.getLongitude2());
                hasEnd = true;
            }
        } else {
            builder.include(end);
            if (lastData != null) {
                drawConnector(context, map, end, lastData);
            }
            hasEnd = true;
        }
        if (hasEnd) {
            // The same MarkerOptions object is reused, so position, icon, anchor and title are all
            // set again before the end marker is added.
            markerOptions.position(end);
            markerOptions.icon(endIcon);
            markerOptions.anchor(0.5f, 0.8f);
            markerOptions.title(AvaCarApp.getInstance().getString(cz.skodaauto.connectlite.R.string.end));
            map.addMarker(markerOptions);
        }

        if (!noZoomOut) {
            map.setOnMarkerClickListener(marker -> true);
        }
        // The exception comes after any markers have been added, so a trip with only one end keeps
        // that marker and has no camera move.
        if (!hasStart || !hasEnd) {
            throw new AppException("There is no start and endpoint in trip");
        }

        LatLngBounds bounds = builder.build();
        // Example: south 50.0 and north 50.2 include 49.8, which doubles the height so the route
        // fills the upper half of the view.
        if (!noZoomOut) {
            // extend the bounds southwards by their own height
            double north = bounds.northeast.latitude;
            LatLng southwest = bounds.southwest;
            double south = southwest.latitude;
            builder.include(new LatLng(south - (north - south), southwest.longitude));
        }
        // The camera moves only when at least one point was drawn and both view sizes exceed 100
        // px, with the end icon height plus 10 px as padding.
        if (numberOfAcceptedPoints > 0 && w > 100 && h > 100) {
            if (moveCamera) {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), w, h, endBitmap.getHeight() + 10));
            }
        } else {
            AppLogger.d(TAG, "Problem with moving camera!");
        }
    }

    public static void takeSnapshot(GoogleMap map, ReplaceableMapView view, View.OnClickListener waiter) {
        // SnapshotCallback receives the bitmap along with the view and the listener.
        map.snapshot(new SnapshotCallback(view, waiter));
    }

    /**
     * Animated drawing without animating the zoom; bottomPadding and circleSize are passed on as
     * the view width and height.
     */
    public static void drawRoute2(GoogleMap map, List<SmoothDriveMeasurement> measurements, Trip trip, final Context context, int bottomPadding, final int circleSize, boolean fullzoom) throws AppException {
        animateRoute(map, measurements, trip, context, bottomPadding, circleSize, fullzoom, false, true);
    }

    /**
     * Draws the whole route at once, using the same point filters and segment rules as
     * drawSegments but with local state. Every flush passes false, so lines keep their style
     * colors. The last segment is added directly and is not recorded for fading. The parameter
     * named location is the view width passed to addTripMarkers.
     */
    public static void drawRouteSegments(GoogleMap map, List<SmoothDriveMeasurement> measurements, Trip trip, Context context, int location, int h, boolean noz, boolean e) throws AppException {
        AppLogger.d(TAG, "drawRoute original : " + measurements.size());
        AppLogger.d(TAG, "drawRoute min : " + measurements.size());
        map.getUiSettings().setAllGesturesEnabled(false);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        PolylineOptions options = new PolylineOptions();
        SmoothDriveMeasurement previousData = null;
        SmoothDriveMeasurement firstData = null;
        int numberOfAcceptedPoints = 0;
        boolean isGapSegment = false;
        for (SmoothDriveMeasurement m : measurements) {
            if (m == null || isZeroCoordinate(m.getLatitude(), m.getLongitude2())) continue;
            if(trip.isEdited() && !m.isSnapped()) continue;
            // The first and last accepted points become the fallback start and end for the
            // markers.
            if(firstData == null) {
                firstData = m;
            }
            if (previousData != null && previousData.isSmooth() != m.isSmooth()) {
                options = TripRouteMapper.flushSegment(map, previousData, options, false);
            }
            if(previousData != null) {
                if(isGapBetween(previousData, m)) {
                    options = TripRouteMapper.flushSegment(map, previousData, options, false);
                    isGapSegment = true;
                } else if(isGapSegment) {
                    options = TripRouteMapper.flushSegment(map, previousData, options, false);
                    isGapSegment = false;
                }
            }
            TripRouteMapper.styleSegment(context, options, isGapSegment, m);

            LatLng latLng = new LatLng(m.getLatitude(), m.getLongitude2());
            options.add(latLng);
            builder.include(latLng);
            numberOfAcceptedPoints++;
            previousData = m;
            //last point is previous data
        }

        map.addPolyline(options);
        TripRouteMapper.addTripMarkers(map, trip, context, location, h, builder, firstData, previousData, numberOfAcceptedPoints, noz, e);
    }

    /**
     * With animateRoute false this is static drawing, with animateZoom used as the moveCamera
     * flag. Otherwise the caller's list must be mutable: a start point built from the trip is
     * inserted at index 0, so passing the same list again inserts it again.
     */
    public static void animateRoute(GoogleMap map, List<SmoothDriveMeasurement> originalMeasurements, Trip trip, Context context, int w, int h, boolean noZoomOut, boolean animateZoom, boolean animateRoute) throws AppException {
        map.setOnMarkerClickListener(marker -> true);

        SmoothDriveMeasurement firstMarkerPoint = null;
        SmoothDriveMeasurement lastMarkerPoint = null;

        long firstId, lastId;
        // This block only logs; the catch keeps an empty list from failing here.
        try {
            firstId = originalMeasurements.get(0).getId();
            lastId = originalMeasurements.get(originalMeasurements.size() - 1).getId();
            AppLogger.d(TAG, "drawRoute für Trip " + trip.getId() + " mit " + originalMeasurements.size() + " measurement Ids von " + firstId + " bis " + lastId + ".");
        } catch (Exception e) {
            // proceed
            AppLogger.d(TAG, "drawRoute für Trip " + trip.getId() + " mit " + originalMeasurements.size() + " measurements");
        }
        AppLogger.d(TAG, "Trip StartPosition: " + trip.getAverageSpeed() + " / " + trip.getOdometerOffset());
        if(!animateRoute) {
            drawRouteSegments(map, originalMeasurements, trip, context, w, h, noZoomOut, animateZoom);
            return;
        }

        SmoothDriveMeasurement startMarkerPoint = new SmoothDriveMeasurement();
        startMarkerPoint.setLatitude(trip.getAverageSpeed());
        startMarkerPoint.setLongitude(trip.getOdometerOffset());
        // The inserted start point is snapped exactly when the trip is edited, so the edited-trip
        // filter in drawSegments keeps it.
        startMarkerPoint.setSnapped(trip.isEdited());
        originalMeasurements.add(0, startMarkerPoint);

        map.getUiSettings().setAllGesturesEnabled(false);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        Bitmap bitmap_start_location_icon = BitmapFactory.decodeResource(AvaCarApp.getInstance().getResources(),
                cz.skodaauto.connectlite.R.drawable.trips_start_location);
        Bitmap bitmap_end_location_icon = BitmapFactory.decodeResource(AvaCarApp.getInstance().getResources(),
                cz.skodaauto.connectlite.R.drawable.trips_end_location);

        // The shared animation state is reset before the first frame, and any earlier animation is
        // cancelled so its listener stops changing these fields.
        drawnIndex = 0;
        startMarkerShown = false;
        endMarkerShown = false;
        fadingPolylines.clear();
        animationColor = context.getResources().getColor(cz.skodaauto.connectlite.R.color.trip_line_animation);
        if (animators == null) {
            animators = new ArrayList<>();
        } else {
            cancelAnimators();
            animators.clear();
        }

        lastMeasurement = null;
        RouteOptions = new PolylineOptions();
        RouteOptions.color(animationColor);
        int segments = originalMeasurements.size() - 2;
        double anmDuration;

        // With at most one real measurement after the start point, nothing is drawn and no markers
        // are placed.
        if (originalMeasurements.size() <= 2) {
            AppLogger.d(TAG, "Not enough measurements");
            return;
        }

        final double[] segmentLengths = new double[segments];
        double measuredLength = 0;
        Location locA = new Location("custom");
        Location locB = new Location("custom");

        // Segments that touch a (0,0) point keep length 0 and so take no animation time.
        // distanceTo gives meters.
        for (int i = 0; i < segments; i++) {
            locA.setLatitude(originalMeasurements.get(i).getLatitude());
            locA.setLongitude(originalMeasurements.get(i).getLongitude2());
            locA.setAltitude(0d);
            locA.setAccuracy(1f);
            locB.setLatitude(originalMeasurements.get(i + 1).getLatitude());
            locB.setLongitude(originalMeasurements.get(i + 1).getLongitude2());
            locB.setAltitude(0d);
            locB.setAccuracy(1f);

            if (isZeroCoordinate(locA.getLatitude(), locA.getLongitude())) {
                continue;
            }
            if (isZeroCoordinate(locB.getLatitude(), locB.getLongitude())) {
                continue;
            }
            segmentLengths[i] = locA.distanceTo(locB);
            measuredLength += segmentLengths[i];
        }

        // The animation lasts one to four seconds, depending on the number of measurements.
        anmDuration = (int)Math.min(Math.max(Math.floor(originalMeasurements.size() / 750), 1), 4);
        anmDuration *= 1000;
        // Milliseconds per meter. Example: 2000 ms over segments of 300, 100 and 600 m gives a
        // ratio of 2, so durations of 600, 200 and 1200 ms and start times 0, 600 and 800.
        double ratio = anmDuration / measuredLength;
        segmentTimes = new double[segments];
        // This is the same array as the static segmentTimes, so filling it also fills the field
        // the update listener reads.
        double[] segmentStartTimes = segmentTimes;
        double incomulatedTime = 0.0d;

        for (int i = 0; i < segmentLengths.length; i++) {
            segmentLengths[i] *= ratio;
            segmentStartTimes[i] = incomulatedTime;
            incomulatedTime += segmentLengths[i];
        }

        boolean hasValidPrevious = false;
        // Finds the first and last valid points, including the inserted start point, and adds
        // every valid point to the camera bounds.
        for (SmoothDriveMeasurement smd : originalMeasurements) {
            if (isZeroCoordinate(smd.getLatitude(), smd.getLongitude2())) {
                continue;
            }
            if (firstMarkerPoint == null) {
                firstMarkerPoint = smd;
            }
            builder.include(new LatLng(smd.getLatitude(), smd.getLongitude2()));
            lastMarkerPoint = smd;
            hasValidPrevious = true;
        }

        // When the trip has an end coordinate, the last valid measurement object is moved there in
        // place. Adding 10001 to its timestamp makes isGapBetween see a gap, so the final stretch
        // is drawn as a gap segment. The bounds already hold its old position.
        if (!isZeroCoordinate(trip.getConsumption(), trip.getDistance()) && lastMarkerPoint != null) {
            lastMarkerPoint.setLongitude(trip.getDistance());
            lastMarkerPoint.setLatitude(trip.getConsumption());
            lastMarkerPoint.setTimestamp(lastMarkerPoint.getTimestamp() + 10001);
        }

        if (!hasValidPrevious) {
            AppLogger.d(TAG, "Enough measurements but none with correct SemanticId");
            return;
        }

        // The camera moves only for views larger than 100 px in both directions, with the start
        // icon height plus 50 px as padding.
        if (w > 100 && h > 100) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), w, h, bitmap_start_location_icon.getHeight() + 50));
        }
        final SmoothDriveMeasurement firstMarkerPointFinal = firstMarkerPoint;
        final SmoothDriveMeasurement lastMarkerPointFinal = lastMarkerPoint;
        final double totalDuration = anmDuration;
        // The animated value 0 to 100 is only used to detect the last frame; which segments to
        // draw is decided by wall-clock time since animationStartTime.
        ValueAnimator anim = ValueAnimator.ofInt(0, 100);
        animators.add(anim);
        anim.setDuration((long)anmDuration);
        final long animationStartTime = System.currentTimeMillis();
        anim.addUpdateListener(animation -> {
            MarkerOptions markerOptions;
            LatLng pointB;
            int progress = (int) animation.getAnimatedValue();
            // On the first frame the start marker is added and grown from 1 px to full size over
            // 300 ms; the trip start is used, or the first valid point when it is (0,0).
            if (!startMarkerShown) {
                // Start position marker
                markerOptions = new MarkerOptions();
                pointB = new LatLng(trip.getAverageSpeed(), trip.getOdometerOffset());
                if (isZeroCoordinate(pointB.latitude, pointB.longitude)) {
                    // fall back to the first valid measurement
                    pointB = new LatLng(firstMarkerPointFinal.getLatitude(), firstMarkerPointFinal.getLongitude2());
                }
                AppLogger.d(TAG, "Set Startmarker to " + pointB.latitude + " / " + pointB.longitude);
                markerOptions.position(pointB);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap_start_location_icon));
                markerOptions.anchor(0.5f, 0.8f);
                Marker marker = map.addMarker(markerOptions);

                ValueAnimator markerAnim = ValueAnimator.ofFloat(0.0F, 1.0F);
                markerAnim.setDuration(300L);
                markerAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    Bitmap scaledBitmap = null;
                    @Override
                    public void onAnimationUpdate(ValueAnimator startMarkerAnimator) {
                        float animFraction = startMarkerAnimator.getAnimatedFraction();
                        // The size is kept at 1 px or more because createScaledBitmap rejects zero
                        // width or height.
                        int scaledWidth = Math.max((int) (bitmap_start_location_icon.getWidth() * animFraction), 1);
                        int scaledHeight = Math.max((int) (bitmap_start_location_icon.getHeight() * animFraction), 1);
                        scaledBitmap = Bitmap.createScaledBitmap(bitmap_start_location_icon, scaledWidth, scaledHeight, false);
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(scaledBitmap));

                        if (animFraction == 1.0F) {
                            markerAnim.removeAllUpdateListeners();
                        }
                    }
                });

                animators.add(markerAnim);
                markerAnim.start();
                startMarkerShown = true;
            }

            // The end marker appears when at most 300 ms remain, so its 300 ms growth ends about
            // when the route does. Example: with 2000 ms it is added on the first frame at or
            // after 1700 ms.
            if (!endMarkerShown && (totalDuration - animation.getCurrentPlayTime()) <= 300) {
                // Destination marker
                markerOptions = new MarkerOptions();
                pointB = new LatLng(lastMarkerPointFinal.getLatitude(), lastMarkerPointFinal.getLongitude2());
                AppLogger.d(TAG, "Set Endmarker to " + pointB.latitude + " / " + pointB.longitude);
                markerOptions.position(pointB);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap_end_location_icon));
                markerOptions.anchor(0.5f, 0.8f);
                Marker marker = map.addMarker(markerOptions);
                ValueAnimator markerEndAnim = ValueAnimator.ofFloat(0, 1);
                markerEndAnim.setDuration(300);
                markerEndAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    Bitmap scaledBitmap = null;
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animFraction = animation.getAnimatedFraction();
                        int scaledWidth = Math.max((int)(bitmap_end_location_icon.getWidth() * animFraction), 1);
                        int scaledHeight = Math.max((int)(bitmap_end_location_icon.getHeight() * animFraction), 1);
                        scaledBitmap = Bitmap.createScaledBitmap(bitmap_end_location_icon, scaledWidth, scaledHeight, false);
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(scaledBitmap));

                        if (animFraction == 1.0f) {
                            markerEndAnim.removeAllUpdateListeners();
                            AppLogger.d(TAG, "endMarkerUpdateListener removed");
                        }
                    }
                });
                animators.add(markerEndAnim);
                markerEndAnim.start();
                endMarkerShown = true;

                // Fade the drawn segments to their own colors while pulsing their width.
                ValueAnimator markerAnimTrip = ValueAnimator.ofFloat(0, 1);
                animators.add(markerAnimTrip);
                markerAnimTrip.setDuration(550);
                markerAnimTrip.addUpdateListener(fadeAnimator -> {
                    float animFraction = fadeAnimator.getAnimatedFraction();
                    // Width follows a sine curve, 10 at the start and end and 14 + 10 = 24 at
                    // fraction 0.5. The list is read on every frame, so polylines committed by the
                    // last route frame are also blended in the remaining frames.
                    double curWidth = Math.sin(Math.toRadians(180f * animFraction)) * 14.0 + 10.0;
                    for(Pair<Polyline, Integer> entry : fadingPolylines) {
                        Polyline polyline = entry.first;
                        Integer targetColor = entry.second;
                        polyline.setColor(blendColor(animationColor, targetColor, animFraction));
                        polyline.setWidth((float)curWidth);
                    }
                });
                markerAnimTrip.start();
            }

            int previousIndex = drawnIndex;
            int segmentIndex;
            // On the last frame all remaining measurements are drawn and the open segment is
            // committed with its own style color. The shared segment state is then reset, and the
            // listener is removed so no further frames run.
            if (progress == 100 && isIndexInRange(previousIndex, originalMeasurements.size(), originalMeasurements.size())) {
                Polyline pline = drawSegments(map, originalMeasurements.subList(previousIndex, originalMeasurements.size()), trip, context, true);
                currentPolyline = pline;
                flushSegment(map, lastMeasurement, RouteOptions, false);
                RouteOptions = new PolylineOptions();
                lastMeasurement = null;
                currentPolyline = null;
                drawnIndex = originalMeasurements.size();
                animation.removeAllUpdateListeners();
                return;
            }
            // Segment start times are compared with elapsed wall-clock time rather than the
            // animator's play time.
            long animationTimeSoFar = System.currentTimeMillis() - animationStartTime;
            // find the last segment whose start time has been reached
            segmentIndex = drawnIndex;
            // Example: start times 0, 600 and 800 with 700 ms elapsed stop the loop at index 2,
            // and the decrement below gives 1.
            while (segmentIndex < segmentTimes.length) {
                if (segmentTimes[segmentIndex] >= (double)animationTimeSoFar) break;
                ++segmentIndex;
            }
            if (segmentIndex > 0) {
                --segmentIndex;
            }
            // With no segments the index stays 0 and the frame returns here.
            if (segmentIndex == segmentTimes.length) {
                return;
            }
            // The range check keeps subList from throwing when the decrement has moved
            // segmentIndex below drawnIndex; in that case nothing is drawn this frame.
            if (isIndexInRange(drawnIndex, segmentIndex, originalMeasurements.size())) {
                currentPolyline = drawSegments(map, originalMeasurements.subList(drawnIndex, segmentIndex), trip, context, true);
            }
            drawnIndex = segmentIndex;
        });
        anim.start();

    }
}

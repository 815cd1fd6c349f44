/*
 * Renders shareable PNG images. It picks a background asset, draws overlay icons and three wrapped
 * text blocks on it, then adds a bottom banner. The result goes to a system share chooser, is
 * saved to a file, or both. Non-trip shares are drawn synchronously and returned. The trip share
 * builds an off-screen lite map view, waits for the map to load, and draws a snapshot into the
 * right half. It then shares or saves from inside that callback and signals an optional
 * CountDownLatch. All drawing goes through the static canvas set by loadBackgroundBitmap and the
 * static context set by renderShareImage, so a background must be loaded before any overlay or
 * text is drawn.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.GoogleMapOptions;
import com.google.android.m4b.maps.MapView;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.BluetoothConnectionReceiver;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.ui.trips.TripViewHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SocialMediaUtil {

    private static final String TAG = "SocialMediaUtil";

    /**
     * Set on every renderShareImage call and read by ShareType.getChooserDialogText, drawBanner
     * and drawTripDetails, so those only work once a render has started.
     */
    private static Context context;
    /**
     * Replaced by each loadBackgroundBitmap call. Every draw helper, including the trip map
     * callbacks that fire later, paints onto whichever bitmap this currently wraps.
     */
    private static Canvas canvas;
    /**
     * Height in pixels of the strip appended below the background for the banner. It is also
     * subtracted from the full height to get the picture area above that strip.
     */
    private static final int banderoleHeight = 185;
    private static final int textLeftMargin = 100;
    /**
     * Radius of the colored disc behind the challenge icon; the icon is scaled to twice this, 350
     * by 350 pixels, to fill the disc.
     */
    private static final int bonusIconRadius = 175;


    /**
     * Both typefaces are reloaded from font assets on each render and reused later by banner and
     * trip-detail drawing.
     */
    private static Typeface boldTypeface;
    private static Typeface regularTypeface;

    /**
     * Kinds of share image, each pairing a background asset name with a string resource for the
     * chooser title. CHALLENGE has no fixed background because its background is chosen from the
     * challenge category during rendering.
     */
    public enum ShareType {
        SCORE("socialmedia_ueber_background.png", R.string.social_media_share_score_text_android), STATUS("socialmedia_ueber_background.png", R.string.social_media_share_status_text_android), SMOOTHDRIVE("socialmedia_ueber_background.png", R.string.social_media_share_drivingstyle_text_android), CHALLENGE(null, R.string.social_media_share_challenge_text_android), TRIP("socialmedia_fahrtparkpltz_background.png", R.string.social_media_share_trip_text_android);

        private int chooserDialogTextId;
        private String backgroundFileName;

        ShareType(String backgroundFileName, int socialMediaShareChallengeTextAndroid) {
            this.backgroundFileName = backgroundFileName;
            this.chooserDialogTextId = socialMediaShareChallengeTextAndroid;
        }

        /**
         * Reads the static context, so it only yields a string after renderShareImage has stored a
         * context.
         */
        public String getChooserDialogText() {
            return context.getString(chooserDialogTextId);
        }

        public String getBackgroundFileName() {
            return backgroundFileName;
        }

    }

    /**
     * Same as the latch variant with no latch, so a trip image is shared through the chooser from
     * the map callback instead of being saved.
     */
    public static boolean generateShareImage(Context context, ShareType whichShare, long uid) throws IOException {
        return generateShareImageWithLatch(context, whichShare, uid, null);
    }

    /**
     * Returns false in offline mode without drawing anything. For every type except TRIP, the
     * image is rendered, written to a content URI, offered in the chooser, then also written to
     * the pictures folder. The result reports only that last save, so false means no write
     * permission or a write error. For TRIP, rendering returns null and finishes asynchronously,
     * so true only means the map was requested.
     */
    public static boolean generateShareImageWithLatch(Context context, ShareType whichShare, long uid, CountDownLatch latch) throws IOException {
        if (AvaCarApp.isOfflineMode()) {
            return false;
        }
        Bitmap image = renderShareImage(context, whichShare, uid, latch);
        if (whichShare != ShareType.TRIP) {
            // Must follow renderShareImage, which sets the static context that
            // getChooserDialogText below relies on.
            Uri uri = saveBitmapToUri(context, image);
            shareImage(context, uri, whichShare.getChooserDialogText());

            // Built from a fixed prefix, the enum name and Date.toString, so each file name ends
            // with the type name, the current date text and ".png".
            String filename = "VW Connect " + whichShare.name() + new Date(System.currentTimeMillis()).toString() + ".png";
            return saveBitmapToFile(image, filename) != null;
        }
        return true;
    }

    /**
     * True when neither the dongle manager nor the connection receiver reports an active link, or
     * when the vehicle speed is zero or negative. Any one of these conditions alone is enough.
     */
    public static boolean isShareUnavailable() {
        return !(BluetoothDongleManager.getInstance().isConnected() || BluetoothConnectionReceiver.getInstance().isCurrentDeviceActive()) || CarHelper.getVehicleSpeed() <= 0;
    }

    /**
     * uid means something different per type: the status level for STATUS, the driving-style
     * percentage for SMOOTHDRIVE, a challenge id for CHALLENGE and a trip id for TRIP. SCORE
     * ignores it. Returns the finished bitmap, or null for TRIP, whose drawing completes later in
     * map callbacks. Throws IOException when the challenge id is not found.
     */
    public static Bitmap renderShareImage(final Context context, final ShareType whichShare, final long uid, final CountDownLatch latch) throws IOException {
        SocialMediaUtil.context = context;
        // The context is stored first because every helper and getChooserDialogText read the
        // static copy.
        int vw_blue = SocialMediaUtil.context.getResources().getColor(R.color.primaryColor);
        int vw_darkBlue = SocialMediaUtil.context.getResources().getColor(R.color.primaryDarkColor);
        int vw_black = SocialMediaUtil.context.getResources().getColor(R.color.maps_floorpicker_black);
        int vw_white = SocialMediaUtil.context.getResources().getColor(R.color.vwWhite);

        boldTypeface = Typeface.createFromAsset(SocialMediaUtil.context.getAssets(), "fonts/VWText-Bold.otf");
        regularTypeface = Typeface.createFromAsset(SocialMediaUtil.context.getAssets(), "fonts/VWText-Regular.otf");

        TextPaint textTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        TextPaint textHeaderPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        TextPaint textSubHeaderPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        SpannableString textTitleString = null, textHeaderString = null, textSubHeaderString = null;

        // Base sizes in pixels for title, header and subheader; SMOOTHDRIVE later enlarges its
        // header to 160.
        textTitlePaint.setTextSize(40);
        textTitlePaint.setTypeface(boldTypeface);
        textHeaderPaint.setTextSize(64);
        textHeaderPaint.setTypeface(boldTypeface);
        textSubHeaderPaint.setTextSize(34);
        textSubHeaderPaint.setTypeface(regularTypeface);

        Bitmap convertedMap = null;
        // Creates the bitmap and the static canvas for every type that has a fixed background.
        // CHALLENGE loads its own inside its case, before its overlays are drawn.
        if (whichShare != ShareType.CHALLENGE) {
            convertedMap = loadBackgroundBitmap(whichShare.getBackgroundFileName());
        }

        switch (whichShare) {
            case SCORE: {
                //Punkte
                drawOverlayImage(SocialMediaUtil.context, canvas, "socialmedia_icon_vwconnect.png");
                drawOverlayImage(SocialMediaUtil.context, canvas, "socialmedia_icon_punktestand.png");

                String textTitle = SocialMediaUtil.context.getString(R.string.social_media_graphic_score_title);
                textTitleString = new SpannableString(textTitle);
                textTitleString.setSpan(new ForegroundColorSpan(vw_darkBlue), 0, textTitleString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textTitlePaint.setColor(vw_darkBlue);

                String textHeader = SocialMediaUtil.context.getString(R.string.social_media_graphic_score_header);
                // Groups the score in thousands, so 1234567 becomes 1,234,567 with the locale's
                // grouping character, then inserts it into the header format string.
                String textHeaderValue = new DecimalFormat("###,###,###").format(ScoreManager.getInstance().getScore());
                textHeader = String.format(String.valueOf(textHeader), textHeaderValue);
                // Finds the inserted number so the span colors from the number to the end of the
                // header in the primary color. The text before it keeps the dark color from the
                // paint.
                int startIndex = String.valueOf(textHeader).indexOf(textHeaderValue);
                textHeaderString = new SpannableString(textHeader);
                textHeaderString.setSpan(new ForegroundColorSpan(vw_blue), startIndex, textHeader.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textHeaderPaint.setColor(vw_darkBlue);

                String textSubHeader = SocialMediaUtil.context.getString(R.string.social_media_graphic_score_subHeader);
                // The span length 10 used below is the length of the searched literal. When the
                // localized text does not contain that literal, no highlight is added.
                int vwConnectStartIdx = String.valueOf(textSubHeader).indexOf("VW Connect");
                textSubHeaderString = new SpannableString(textSubHeader);
                if (vwConnectStartIdx > -1) {
                    textSubHeaderString.setSpan(new ForegroundColorSpan(vw_blue), vwConnectStartIdx, vwConnectStartIdx + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textSubHeaderPaint.setColor(vw_black);
                break;
            }
            case STATUS: {
                //Status
                drawOverlayImage(SocialMediaUtil.context, canvas, "socialmedia_icon_vwconnect.png");
                String textHeader = "";

                // A level other than the four listed draws no medal icon and leaves the header
                // text empty.
                ChallengeLevel level = ChallengeLevel.fromLevel((int) uid);
                if (level == ChallengeLevel.BRONZE) {
                    drawOverlayImage(SocialMediaUtil.context, canvas, "socialmedia_icon_bronze.png");
                    textHeader = SocialMediaUtil.context.getString(R.string.social_media_graphic_status_header_bronze);
                } else if (level == ChallengeLevel.SILVER) {
                    drawOverlayImage(SocialMediaUtil.context, canvas, "socialmedia_icon_silber.png");
                    textHeader = SocialMediaUtil.context.getString(R.string.social_media_graphic_status_header_silver);
                } else if (level == ChallengeLevel.GOLD) {
                    drawOverlayImage(SocialMediaUtil.context, canvas, "socialmedia_icon_gold.png");
                    textHeader = SocialMediaUtil.context.getString(R.string.social_media_graphic_status_header_gold);
                } else if (level == ChallengeLevel.PLATINUM) {
                    drawOverlayImage(SocialMediaUtil.context, canvas, "socialmedia_icon_platin.png");
                    textHeader = SocialMediaUtil.context.getString(R.string.social_media_graphic_status_header_platinum);
                }

                String textTitle = SocialMediaUtil.context.getString(R.string.social_media_graphic_status_title);
                textTitleString = new SpannableString(textTitle);
                textTitleString.setSpan(new ForegroundColorSpan(vw_darkBlue), 0, textTitleString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textHeaderString = new SpannableString(textHeader);
                textHeaderString.setSpan(new ForegroundColorSpan(vw_darkBlue), 0, textHeader.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                String textSubHeader = SocialMediaUtil.context.getString(R.string.social_media_graphic_status_subHeader);
                int vwConnectStartIdx = String.valueOf(textSubHeader).indexOf("VW Connect");
                textSubHeaderString = new SpannableString(textSubHeader);
                if (vwConnectStartIdx > -1) {
                    textSubHeaderString.setSpan(new ForegroundColorSpan(vw_blue), vwConnectStartIdx, vwConnectStartIdx + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textSubHeaderPaint.setColor(vw_black);
                break;
            }
            case SMOOTHDRIVE: {
                //Fahrstil
                String imageName = "socialmedia_icon_schofahrw_rot.png";
                String textSubHeader = "";

                // Below 35 selects red with the low text, 35 to 79 yellow with the medium text,
                // and 80 to 100 green with the high text. Above 100 the defaults stay: the red
                // icon and an empty first subheader line.
                if (uid < 35) {
                    imageName = "socialmedia_icon_schofahrw_rot.png";
                    textSubHeader = SocialMediaUtil.context.getString(R.string.social_media_graphic_drivingstyle_subHeader_lowScore);
                } else if (uid >= 35 && uid < 80) {
                    imageName = "socialmedia_icon_schofahrw_gelb.png";
                    textSubHeader = SocialMediaUtil.context.getString(R.string.social_media_graphic_drivingstyle_subHeader_mediumScore);
                } else if (uid >= 80 && uid <= 100) {
                    imageName = "socialmedia_icon_schofahrw_gruen.png";
                    textSubHeader = SocialMediaUtil.context.getString(R.string.social_media_graphic_drivingstyle_subHeader_highScore);
                }

                drawOverlayImage(SocialMediaUtil.context, canvas, imageName);
                drawOverlayImage(SocialMediaUtil.context, canvas, "socialmedia_icon_vwconnect.png");

                String textTitle = SocialMediaUtil.context.getString(R.string.social_media_graphic_drivingstyle_title);
                textTitleString = new SpannableString(textTitle);
                textTitleString.setSpan(new ForegroundColorSpan(vw_darkBlue), 0, textTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textTitlePaint.setColor(vw_darkBlue);

                // For uid 87 the header is "87%". The color span covers indices 0 to 2, and the
                // 0.77 size span shrinks only the percent sign at index 2.
                String textHeader = String.valueOf(uid) + "%";
                textHeaderString = new SpannableString(textHeader);
                textHeaderString.setSpan(new ForegroundColorSpan(vw_darkBlue), 0, String.valueOf(uid).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textHeaderString.setSpan(new RelativeSizeSpan(0.77f), textHeader.length() - 1, textHeader.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textHeaderPaint.setTextSize(160);
                textHeaderPaint.setColor(vw_darkBlue);

                // Appends a second line after a newline, so the highlight index is searched in the
                // combined text.
                textSubHeader += "\n" + SocialMediaUtil.context.getString(R.string.social_media_graphic_drivingstyle_subHeader_vwConnect);
                int vwConnectStartIdx = String.valueOf(textSubHeader).indexOf("VW Connect");
                textSubHeaderString = new SpannableString(textSubHeader);
                if (vwConnectStartIdx > -1) {
                    textSubHeaderString.setSpan(new ForegroundColorSpan(vw_blue), vwConnectStartIdx, vwConnectStartIdx + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textSubHeaderPaint.setColor(vw_black);
                break;
            }
            case CHALLENGE: {
                //Challenges
                Challenge challenge = ChallengeManager.getInstance().findChallenge(uid);
                if (challenge == null) {
                    throw new IOException(uid + " is not a valid Challenge id!");
                }
                ChallengeCategory category = challenge.getType();
                Bitmap icon = ChallengeManager.getInstance().getChallengeIcon(challenge);
                Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

                //Background Image
                if (category == ChallengeCategory.DISTANCE) {
                    convertedMap = loadBackgroundBitmap("socialmedia_Entfernung_background.png");
                }
                if (category == ChallengeCategory.EXPLORATION) {
                    convertedMap = loadBackgroundBitmap("socialmedia_Entdeckung_background.png");
                }
                if (category == ChallengeCategory.BONUS) {
                    convertedMap = loadBackgroundBitmap("socialmedia_bonus_background.png");
                }
                if (category == ChallengeCategory.SKILLS) {
                    convertedMap = loadBackgroundBitmap("socialmedia_Geschick_background.png");
                }
                if (category == ChallengeCategory.ENVIRONMENT) {
                    convertedMap = loadBackgroundBitmap("socialmedia_Umwelt_background.png");
                }
                if (category == ChallengeCategory.TIME) {
                    convertedMap = loadBackgroundBitmap("socialmedia_Zeit_background.png");
                }

                //Foreground Images
                drawOverlayImage(SocialMediaUtil.context, canvas, "socialmedia_kranz.png");
                drawOverlayImage(SocialMediaUtil.context, canvas, "socialmedia_icon_vwconnect.png");
                drawOverlayImage(SocialMediaUtil.context, canvas, "socialmedia_stars.png");
                drawOverlayImage(SocialMediaUtil.context, canvas, "socialmedia_icon_outline.png");

                // The disc sits near the right edge, vertically centered on the source background,
                // since the full height minus the banner equals the source height. For a 1200 by
                // 630 background (1200 by 815 with banner), centerX is 1150 and centerY 315, so
                // the disc centers at 1157, 309.
                int centerX = convertedMap.getWidth() - 50;
                int centerY = (convertedMap.getHeight() - banderoleHeight) / 2;

                bgPaint.setColor(SocialMediaUtil.context.getResources().getColor(category.getColorDarkId()));
                canvas.drawCircle(centerX + 7, centerY - 6, bonusIconRadius, bgPaint);
                Bitmap scaledIcon = Bitmap.createScaledBitmap(icon, bonusIconRadius * 2, bonusIconRadius * 2, true);
                // The top-left corner is the disc center minus the radius, with the same 7 and -6
                // offsets, so the 350-pixel icon is centered in the disc; in the example above it
                // lands at 982, 134.
                canvas.drawBitmap(scaledIcon, centerX - bonusIconRadius + 7, centerY - bonusIconRadius - 6, null);

                //Banderole
                drawOverlayImage(SocialMediaUtil.context, canvas, "socialmedia_banderole.png");

                String textTitle = String.format(String.valueOf(SocialMediaUtil.context.getString(R.string.social_media_graphic_challenge_title)), challenge.getPoints());
                textTitleString = new SpannableString(textTitle);
                textTitleString.setSpan(new ForegroundColorSpan(vw_white), 0, textTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textTitlePaint.setColor(vw_white);

                String textHeader = String.format(String.valueOf(SocialMediaUtil.context.getString(R.string.social_media_graphic_challenge_header)), challenge.getTitleText(SocialMediaUtil.context));
                textHeaderString = new SpannableString(textHeader);
                textHeaderString.setSpan(new ForegroundColorSpan(vw_white), 0, textHeader.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textHeaderPaint.setColor(vw_white);

                String rawText = challenge.getSocialMediaText(SocialMediaUtil.context);
                String textSubHeader = String.format(SocialMediaUtil.context.getString(R.string.social_media_graphic_challenge_subHeader), rawText);
                textSubHeaderString = new SpannableString(textSubHeader);
                textSubHeaderString.setSpan(new ForegroundColorSpan(vw_white), 0, textSubHeader.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textSubHeaderPaint.setColor(vw_white);
                break;
            }
            case TRIP: {
                //fahrtparkpltz
                drawOverlayImage(SocialMediaUtil.context, canvas, "socialmedia_icon_fahrtparkpltz_vwconnect.png");

                final Trip trip = AddressDao.getInstance().getById(uid);

                // Lite mode renders a static map image, and gestures are off because the view is
                // never shown on screen.
                GoogleMapOptions options = new GoogleMapOptions();
                options.mapType(GoogleMap.MAP_TYPE_NORMAL)
                        .liteMode(true).compassEnabled(false).scrollGesturesEnabled(false).tiltGesturesEnabled(false).rotateGesturesEnabled(false);

                final MapView view = new MapView(SocialMediaUtil.context, options);
                // The view is never attached to a window, so its lifecycle calls and
                // measure/layout are made by hand to give it a real size before the map renders.
                view.onCreate(null);
                view.onResume();

                // The map fills the right half of the image above the banner; mapHeight equals the
                // source background height.
                int mapWidth = convertedMap.getWidth() / 2;
                int mapHeight = convertedMap.getHeight() - banderoleHeight;

                view.measure(View.MeasureSpec.makeMeasureSpec(mapWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(mapHeight, View.MeasureSpec.EXACTLY));
                view.layout(mapWidth, 0, convertedMap.getWidth(), mapHeight);

                final Bitmap image = convertedMap;
                // Runs when the map is ready: it draws the route, frames the camera, then waits
                // for the map to load before taking a snapshot. Everything after this point,
                // including sharing or saving, happens inside these callbacks.
                view.getMapAsync(googleMap -> {
                    googleMap.clear();
                    MapHelper.MapSetup.setup(googleMap);

                    try {
                        final List<SmoothDriveMeasurement> points =
                                SmoothDriveSnapper.getInstance().getPoints(trip);
                        final List<SmoothDriveMeasurement> renderedPoints;
                        // Falls back to route points built from the trip itself when snapping
                        // yields none.
                        if (points.isEmpty()) {
                            renderedPoints = TripViewHelper.buildRoutePoints(trip);
                        } else {
                            renderedPoints = points;
                        }
                        TripRouteMapper.animateRoute(googleMap, renderedPoints, trip, SocialMediaUtil.context, mapWidth, mapHeight, false, false, false);

                        LatLngBounds mapBounds = TripRouteMapper.buildBounds(trip);
                        // Widens the trip bounds on every side, by a twelfth of the latitude span
                        // and a twentieth of the longitude span. For example, a latitude span of
                        // 0.12 degrees gains 0.01 at top and bottom, so the route is not drawn
                        // against the edge.
                        float latDiff = (float) (mapBounds.northeast.latitude - mapBounds.southwest.latitude) / 12;
                        float lonDiff = (float) (mapBounds.northeast.longitude - mapBounds.southwest.longitude) / 20;
                        LatLng northeastCalculated = new LatLng((mapBounds.northeast.latitude + latDiff), (mapBounds.northeast.longitude + lonDiff));
                        LatLng southwestCalculated = new LatLng((mapBounds.southwest.latitude - latDiff), (mapBounds.southwest.longitude - lonDiff));

                        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(northeastCalculated).include(southwestCalculated).build(), 0));
                    } catch (AppException e) {
                        AppLogger.logError(e);
                        Toast.makeText(SocialMediaUtil.context, SocialMediaUtil.context.getString(R.string.no_gps), Toast.LENGTH_SHORT).show();
                        if (latch != null) {
                            latch.countDown();
                        }
                        view.onPause();
                        view.onDestroy();
                        return;
                    }

                    googleMap.setOnMapLoadedCallback(() -> {
                        // The snapshot is drawn at x = mapWidth, filling the right half. Trip text
                        // and the banner then go on top, all on the static canvas.
                        googleMap.snapshot(snapshot -> {
                            canvas.drawBitmap(snapshot, mapWidth, 0, null);
                            drawTripDetails(trip);
                            drawBanner();

                            try {
                                // Without a latch the image is shared through the chooser. With a
                                // latch it is saved under a name built from the locale tag and
                                // trip id, and the latch is released afterwards.
                                if (latch == null) {
                                    Uri uri = saveBitmapToUri(SocialMediaUtil.context, image);
                                    SocialMediaUtil.shareImage(SocialMediaUtil.context, uri, whichShare.getChooserDialogText());
                                } else {
                                    String date = SocialMediaUtil.context.getResources().getConfiguration().locale.toLanguageTag() + "_TRIP_" + trip.getId();
                                    saveBitmapToFile(image, "SMEXP_" + date + ".png");
                                    latch.countDown();
                                }
                            } catch (FileNotFoundException e) {
                                AppLogger.logError(e);
                            }
                            view.onPause();
                            view.onDestroy();

                        });
                    });
                    // Only informs the user; the map callbacks stay registered and rendering
                    // continues.
                    if (!NetworkUtils.isNetworkAvailable(SocialMediaUtil.context)) {
                        Toast.makeText(SocialMediaUtil.context, SocialMediaUtil.context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                });
                // The null return tells callers that the trip image is not ready yet.
                return null;
            }
        }
        // zeichne Titel-Layout
        drawTextLayout(textTitleString, textTitlePaint, textLeftMargin + 145, 116);
        // zeichne Header-Layout
        StaticLayout textLayout = drawTextLayout(textHeaderString, textHeaderPaint, textLeftMargin, 252);
        // zeichne SubHeader-Layout
        drawTextLayout(textSubHeaderString, textSubHeaderPaint, textLeftMargin, 252 + textLayout.getHeight() + 10);
        // Runs after the three text blocks are placed: the title 145 pixels right of the margin at
        // y 116, the header at y 252, and the subheader 10 pixels below the header's measured
        // height, so a wrapped header pushes the subheader down.
        drawBanner();
        return convertedMap;
    }

    /**
     * Fills the bottom banderoleHeight strip with the dark primary color. It writes a bold
     * 57-pixel header and a regular 32-pixel subheader in white, starting 30 pixels into the strip
     * at the text margin.
     */
    private static void drawBanner() {
        Paint volBanderolePaint = new Paint();
        volBanderolePaint.setColor(context.getResources().getColor(R.color.primaryDarkColor));

        TextPaint vwTextTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        vwTextTitlePaint.setColor(context.getResources().getColor(R.color.vwWhite));

        String vwBanderoleText = context.getString(R.string.social_media_graphic_banner_header);
        String vwBanderoleSubText = context.getString(R.string.social_media_graphic_banner_subHeader);

        canvas.drawRect(0, canvas.getHeight() - banderoleHeight, canvas.getWidth(), canvas.getHeight(), volBanderolePaint);

        int startPadding = 30;
        int topPos = canvas.getHeight() - banderoleHeight + startPadding;

        // zeichne Banner-Header
        StaticLayout textLayout;
        // Save and restore keep each translation local, so later drawing still uses plain canvas
        // coordinates.
        canvas.save();
        canvas.translate(textLeftMargin, topPos);
        vwTextTitlePaint.setTextSize(57);
        vwTextTitlePaint.setTypeface(boldTypeface);
        // The layout width is the full canvas width, so long banner text wraps at the image's
        // right edge rather than at the margin.
        textLayout = new StaticLayout(vwBanderoleText, vwTextTitlePaint, canvas.getWidth(),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        textLayout.draw(canvas);
        canvas.restore();

        // zeichne Banner-SubHeader
        canvas.save();
        // Placed 5 pixels below the header's measured height, so a wrapped header moves the
        // subheader down.
        canvas.translate(textLeftMargin, topPos + textLayout.getHeight() + 5);
        vwTextTitlePaint.setTextSize(32);
        vwTextTitlePaint.setTypeface(regularTypeface);
        StaticLayout subTextLayout = new StaticLayout(vwBanderoleSubText, vwTextTitlePaint, canvas.getWidth(),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        subTextLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Decodes the asset and copies it into a new ARGB bitmap that is banderoleHeight pixels
     * taller, leaving a transparent strip for the banner. It then installs a new static canvas on
     * that copy, so every later draw goes to the copy, not to the decoded asset.
     */
    private static Bitmap loadBackgroundBitmap(String backgroundName) {
        Bitmap bitmap = null;
        InputStream inputStream = openBackgroundAsset(SocialMediaUtil.context, backgroundName);
        bitmap = BitmapFactory.decodeStream(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
            AppLogger.logError(e);
        }

        Bitmap convertedMap = Bitmap.createBitmap(bitmap.getWidth(), (bitmap.getHeight() + banderoleHeight), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(convertedMap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return convertedMap;
    }


    /**
     * Writes the bitmap as PNG to a new output file and returns a FileProvider content URI that
     * can be granted to other apps. A failure while closing the stream is only logged.
     */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) throws FileNotFoundException {
        File imageFile = PhotoFiles.createOutputFile();
        FileOutputStream outputStream = new FileOutputStream(imageFile);
        // PNG is lossless, so the quality value 100 is ignored by the encoder.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        try {
            outputStream.close();
        } catch (IOException e) {
            AppLogger.logError(e);
        }
        return FileProvider.getUriForFile(context, "cz.skodaauto.connectlite.provider", imageFile);
    }

    /**
     * Returns null without writing when the write permission is missing, or when any exception
     * occurs while creating or writing the file. Otherwise it returns a file URI.
     */
    private static Uri saveBitmapToFile(Bitmap bitmap, String filename) {
        if (!PermissionChecker.hasPermission(PermissionChecker.PermissionType.WRITE_EXTERNAL)) {
            return null;
        }
        try {
            File file = PhotoFiles.getPicturesFile(filename);

            AppLogger.logInfo(TAG, "Created " + file.getAbsolutePath());
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

            outputStream.close();
            return Uri.fromFile(file);
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        return null;
    }

    /**
     * Draws wrapped text with its top-left at the given position, wrapping at a fixed 680 pixels.
     * Returns the layout so callers can use its measured height.
     */
    private static StaticLayout drawTextLayout(Spannable text, TextPaint paint, float xPos, float yPos) {
        canvas.save();
        canvas.translate(xPos, yPos);
        int textWidth = 680;
        StaticLayout layout = new StaticLayout(text, paint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        layout.draw(canvas);
        canvas.restore();
        return layout;
    }

    /**
     * Resolves names under the social media asset subfolder. On failure it logs and returns null
     * instead of throwing.
     */
    private static InputStream openBackgroundAsset(Context context, String filename) {
        String FACEBOOK_DIR = "facebook";
        String backgroundPath = FACEBOOK_DIR + "/" + filename;
        try {
            AssetManager assets = context.getAssets();
            return assets.open("socialmedia/" + backgroundPath);
        } catch (IOException e) {
            AppLogger.logInfo(TAG, "Error : " + e.getMessage());
        }
        return null;
    }

    /**
     * Missing assets are skipped with a log message. The image is drawn unscaled at the top-left
     * corner, so its own size and transparency decide where it shows.
     */
    private static void drawOverlayImage(Context context, Canvas canvas, String filename) {
        InputStream inputStream = openBackgroundAsset(context, filename);
        if (inputStream == null) {
            AppLogger.logInfo(TAG, "Fehler beim Hinzufügen von " + filename);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
            AppLogger.logError(e);
        }

        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    /**
     * Wraps an ACTION_SEND intent for the PNG in a chooser. FLAG_ACTIVITY_NEW_TASK is needed
     * because the context passed in may not be an Activity.
     */
    public static void shareImage(Context context, Uri image, String chooserDialogText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, image);
        intent.setType("image/png");
        Intent chooser = Intent.createChooser(intent, chooserDialogText);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Draws trip labels and values on the left half: a bold 40-pixel title, three regular 32-pixel
     * labels at y 215, 340 and 466, and bold 50-pixel values at y 258, 385 and 512, just below
     * each label.
     */
    private static void drawTripDetails(Trip trip) {
        int text_color = context.getResources().getColor(R.color.vwWhite);
        Resources resources = context.getResources();

        TextPaint titleTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titleTextPaint.setTextSize(40);
        titleTextPaint.setTypeface(boldTypeface);

        drawColoredText(context.getResources().getString(R.string.social_media_graphic_trip_title), text_color, titleTextPaint, 240, 89);

        titleTextPaint.setTypeface(regularTypeface);
        titleTextPaint.setTextSize(32);
        titleTextPaint.setLetterSpacing(0.002f);

        drawColoredText(resources.getString(R.string.social_media_graphic_trip_header_1), text_color, titleTextPaint, 93, 215);
        drawColoredText(resources.getString(R.string.social_media_graphic_trip_header_2), text_color, titleTextPaint, 93, 340);
        drawColoredText(resources.getString(R.string.social_media_graphic_trip_header_3), text_color, titleTextPaint, 93, 340 + 126);

        titleTextPaint.setTypeface(boldTypeface);
        titleTextPaint.setTextSize(50);

        Date startdate = new Date(trip.getStartTime());
        Date enddate = new Date(trip.getEndTime());
        // The distance is formatted from resolveStartOdometer with one decimal digit.
        String distance = UnitFormatter.formatDistanceWithDigits(trip.resolveStartOdometer(), 1);
        String duration = DateUtils.formatDurationLocalized(startdate, enddate, context);
        // The aggregated statistic is followed by a space and a percent sign, for example "87 %".
        String drivingStyle = TripStatisticDao.getInstance().getStatistic(trip).getAggregatedResult() + " %";
        drawColoredText(distance, text_color, titleTextPaint, 93, 258);
        drawColoredText(duration, text_color, titleTextPaint, 93, 385);
        drawColoredText(drivingStyle, text_color, titleTextPaint, 93, 512);
    }

    /**
     * Colors the whole string with the given color through a span and draws it with
     * drawTextLayout, so it also wraps at 680 pixels.
     */
    private static void drawColoredText(String textTitle, int vw_white, TextPaint textTitlePaint, float marginLeft, float marginTop) {
        SpannableString textTitleString;
        textTitleString = new SpannableString(textTitle);
        textTitleString.setSpan(new ForegroundColorSpan(vw_white), 0, textTitleString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        drawTextLayout(textTitleString, textTitlePaint, marginLeft, marginTop);
    }

}

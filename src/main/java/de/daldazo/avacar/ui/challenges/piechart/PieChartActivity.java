/*
 * Shows one trip's smooth-drive result as a transparent dialog, with a static map of the route
 * behind a score view and pie chart. onCreate loads the trip named by the "trip" intent extra and
 * its statistic, fills the views and waits for the map fragment's first layout before asking for
 * the map. onMapReady starts RouteBoundsTask, which gathers the route points off the UI thread and
 * then fits the camera to them or shows an error image. Once the map has loaded, it is snapshotted
 * and BlurBackgroundTask fades the image in under a white overlay. The hasMapPoints flag is shared
 * by the task and the map callbacks, and the car listeners re-check the share button while the
 * activity is resumed.
 */
package de.daldazo.avacar.ui.challenges.piechart;

import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.MapFragment;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.CarDataListener;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripStatistic;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.io.IOException;

import app.core.BaseActivity;
import app.core.CarProfileManager;
import app.core.ImageUtils;
import app.core.AppLogger;
import app.core.MapHelper;
import app.core.PermissionChecker;
import app.core.FeatureToggle;
import app.core.SignalManager;
import app.core.SmoothDriveUtil;
import app.core.SocialMediaUtil;
import app.core.TripRouteMapper;

public class PieChartActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, CarDataListener, CarProfileManager.CarChangeListener {

    private ImageView mapImageView;
    private ScoreView scoreView;
    private View cancelButton;
    private TextView descriptionText;
    private TextView titleText;
    private PieChartView pieChartView;
    private MapFragment mapFragment;
    private Trip trip;
    private RouteBoundsTask routeBoundsTask;
    /**
     * Set to true in onMapReady, then replaced by the route task's result. onMapLoaded does
     * nothing while it is false.
     */
    private boolean hasMapPoints = false;
    private TripStatistic tripStatistic;

    private void bindCancelClick() {
        cancelButton.setOnClickListener(view -> finish());
    }

    private void takeMapSnapshot(GoogleMap map) {
        // The snapshot bitmap arrives in a callback. execute() hands it to AsyncTask's default
        // background executor so blurring stays off the UI thread.
        map.snapshot(bmp -> new BlurBackgroundTask(bmp).execute());
    }

    private void resizePieChart() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pieChartView.getLayoutParams();
        // Square chart as wide as the screen minus side margins, pulled up by half its height
        int size = displaymetrics.widthPixels - (int) (20 * displaymetrics.density * 2);
        layoutParams.width = size;
        layoutParams.height = size;
        // The top margin is 22 dp minus half the chart size, which pulls the chart up over the
        // view above it. With the numbers above it is 66 - 480 = -414 px.
        layoutParams.setMargins(0, ((int) (22 * displaymetrics.density)) + ((size / 2) * -1), 0, 0);
        pieChartView.requestLayout();
        ((ConstraintLayout.LayoutParams) scoreView.getLayoutParams()).verticalBias = (0.08f * displaymetrics.density);

    }

    private void showMapError() {
        mapImageView.setImageDrawable(getResources().getDrawable(R.drawable.pie_chart_map_error, null));
        try {
            // Any exception from the transaction, such as committing after the state has been
            // saved, is only logged, and the error image is still shown.
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.hide(mapFragment);
            transaction.commit();
        } catch (Exception e) {
            AppLogger.log(e);
        }
        mapImageView.setVisibility(View.VISIBLE);
        // The overlay is hidden so that it does not wash out the error image.
        findViewById(R.id.whiteOverlay).setVisibility(View.INVISIBLE);
    }

    final void saveStatistic() {
        try {
            // A failed image write is logged and swallowed, so the caller gets no sign of it.
            SocialMediaUtil.generateShareImage(getApplicationContext(), SocialMediaUtil.ShareType.SMOOTHDRIVE, tripStatistic.getAggregatedResult());
        } catch (IOException e) {
            AppLogger.log(e);
        }
    }

    private void waitForMapLayout() {
        // onGlobalLayout fires on every layout pass, so the listener removes itself and the map is
        // requested only once. The map view then has a real size, which RouteBoundsTask needs for
        // fitting the bounds.
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mapFragment.getMapAsync(PieChartActivity.this);
                mapFragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        final View view = mapFragment.getView();
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void updateShareButton() {
        // The Handler is created inside runOnUiThread, so it binds to the main looper. The button
        // state is read 100 ms later.
        runOnUiThread(() ->
                new Handler().postDelayed(() ->
                        findViewById(R.id.pie_chart_share_button).setEnabled(SocialMediaUtil.isShareUnavailable()), 100));
    }

    public void setTexts(final String description, final String title) {
        descriptionText.setText(description);
        titleText.setText(title);
    }

    @Override
    public void onCarLoaded(CarData carData) {
        updateShareButton();
    }

    @Override
    public void onCarCleared() {
        updateShareButton();
    }

    @Override
    public void onCarChanged(CarData carData) {
        updateShareButton();
    }

    @Override
    public void finish() {
        super.finish();
        // Suppresses the exit animation, to match the one suppressed in onCreate.
        overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
    }

    @Override
    public void onCarLoadFailed(CarData carData) {
        updateShareButton();
    }

    class BlurBackgroundTask extends AsyncTask {
        Bitmap sourceBitmap;
        Bitmap blurredBitmap;

        public BlurBackgroundTask(Bitmap sourceBitmap) {
            this.sourceBitmap = sourceBitmap;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // With REDESIGN on, the source bitmap is kept and shown as it is. Otherwise it is
            // blurred with radius 20 and then recycled, because only the blurred copy is used
            // afterwards.
            if (!FeatureToggle.REDESIGN.isEnabled()) {
                blurredBitmap = ImageUtils.blurBitmap(getApplicationContext(), sourceBitmap, 20);
                sourceBitmap.recycle();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object objects) {
            super.onPostExecute(objects);
            final View white = PieChartActivity.this.findViewById(R.id.whiteOverlay);
            white.setVisibility(View.VISIBLE);
            // The overlay fades over one second to fully clear in the redesign, or to 0.1 alpha
            // otherwise.
            final float value = FeatureToggle.REDESIGN.isEnabled() ? 0f : 0.1f;
            white.animate().alpha(value).setDuration(1000).start();
            final ImageView eins = (ImageView) PieChartActivity.this.findViewById(R.id.pieChartTripMapImageView);
            if (FeatureToggle.REDESIGN.isEnabled()) {
                eins.setImageBitmap(sourceBitmap);
            } else {
                // The blurred bitmap becomes the background and fades in from invisible over one
                // second.
                eins.setBackground(new BitmapDrawable(getResources(), blurredBitmap));
                eins.setAlpha(0f);
                eins.animate().alpha(1f).setDuration(1000).start();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id falls back to -1 when the extra is absent.
        trip = AvaCarDatabase.getInstance().getTripDao().getById(getIntent().getLongExtra("trip", -1));
        tripStatistic = AvaCarDatabase.getInstance().getTripStatisticDao().findByTrip(trip);
        // The statistic is re-evaluated before the score view and pie chart read it below.
        if(trip.isStartOdometerManual()){
            SmoothDriveUtil.evaluateTrip(tripStatistic);
        }
        // The theme must be set before setContentView, so that the inflated layout uses the
        // transparent style.
        setTheme(R.style.Theme_Transparent);
        setContentView(R.layout.dialog_smooth_drive_parameter_info);
        mapImageView = (ImageView) findViewById(R.id.pieChartTripMapImageView);
        scoreView = (ScoreView) findViewById(R.id.pieChartScoreView);
        cancelButton = findViewById(R.id.pieChartCancel);
        descriptionText = (TextView) findViewById(R.id.pieChartText);
        titleText = (TextView) findViewById(R.id.pieChartTitle);
        pieChartView = (PieChartView) findViewById(R.id.pieChartPieChart);

        scoreView.setTextSize(ScoreView.Size2.LARGE);

        scoreView.setResult(tripStatistic.getAggregatedResult());
        scoreView.invalidate();
        // Stays hidden until either the snapshot or the error image is ready.
        mapImageView.setVisibility(View.INVISIBLE);
        pieChartView.setPieChartActivity(this);
        pieChartView.setTripStatistic(tripStatistic);
        // Runs after pieChartView is found, because it edits that view's layout params.
        resizePieChart();
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.pieChartMapView);
        ((TextView) findViewById(R.id.pie_chart_added_points)).setText("+" + trip.getTripScore() + " " + getString(R.string.score));
        final View view = findViewById(R.id.pie_chart_share_button);
        view.setVisibility(FeatureToggle.SOCIAL_MEDIA.isEnabled() ? View.VISIBLE : View.GONE);
        // Clicking first requests the write-external permission, and ActivityCallback receives the
        // outcome.
        view.setOnClickListener(view1 -> PermissionChecker.requestPermission(this, PermissionChecker.PermissionType.WRITE_EXTERNAL, new ActivityCallback(this)));
        updateShareButton();
        bindCancelClick();
        // Called after mapFragment is assigned, because the listener uses it.
        waitForMapLayout();
        pieChartView.invalidate();
        // Suppresses the enter animation.
        overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (routeBoundsTask != null) {
            // cancel(false) does not interrupt a running query. Once cancelled, the task's
            // onPostExecute returns early.
            routeBoundsTask.cancel(false);
        }
    }

    @Override
    public void onMapLoaded() {
        if (hasMapPoints) {
            // The map is fetched again here. A camera target still at the zero coordinate means
            // the camera was never moved to the route, so the error image is shown instead of a
            // snapshot.
            mapFragment.getMapAsync(googleMap -> {
                if (TripRouteMapper.isZeroCoordinate(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude)) {
                    showMapError();
                } else {
                    mapImageView.setVisibility(View.VISIBLE);
                    takeMapSnapshot(googleMap);
                }
            });
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapHelper.MapSetup.setup(googleMap);
        // Set before the task starts, so that it can be overwritten by the task's result.
        hasMapPoints = true;
        routeBoundsTask = new RouteBoundsTask(googleMap);
        // Runs on the app's shared executor rather than AsyncTask's default one.
        routeBoundsTask.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listeners are attached only between onResume and onPause, so updates stop while the
        // activity is in the background.
        SignalManager.getInstance().removeProcessingListener(this);
        CarProfileManager.getInstance().removeCarChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SignalManager.getInstance().addProcessingListener(this);
        CarProfileManager.getInstance().addCarChangeListener(this);
    }

    private class RouteBoundsTask extends AsyncTask<Void, Void, Void> {
        GoogleMap googleMap;
        /**
         * Filled on the background thread and read in onPostExecute, after doInBackground has
         * finished.
         */
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        View mapView;

        RouteBoundsTask(GoogleMap googleMap) {
            this.googleMap = googleMap;
        }

        private boolean includeRoutePoints(LatLngBounds.Builder boundsBuilder) {
            boolean hasPoint = false;
            // The database query runs on the background thread. Points at the zero coordinate are
            // skipped, and the result is true only if at least one real point was added.
            for (SmoothDriveMeasurement measurement : AvaCarDatabase.getInstance().getSmoothDriveDao().getPoints(trip)) {
                if (!TripRouteMapper.isZeroCoordinate(measurement.getLatitude(), measurement.getLongitude2())) {
                    hasPoint = true;
                    boundsBuilder.include(new LatLng(measurement.getLatitude(), measurement.getLongitude2()));
                }
            }
            return hasPoint;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            hasMapPoints = includeRoutePoints(boundsBuilder);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (isCancelled()) {
                return;
            }
            if (hasMapPoints) {
                // The map view's size was captured in onPreExecute, and a padding of 0 fits the
                // route edge to edge.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), mapView.getWidth(), mapView.getHeight(), 0));
            } else {
                showMapError();
            }
            // Registered after the camera move, so onMapLoaded sees the fitted view. After an
            // error it still fires, but does nothing while hasMapPoints is false.
            googleMap.setOnMapLoadedCallback(PieChartActivity.this);
        }

        @Override
        protected void onPreExecute() {
            // With gestures and the toolbar off, the map stays a static picture for the snapshot.
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            // The view is read on the UI thread before the background work starts.
            mapView = mapFragment.getView();
        }
    }

}

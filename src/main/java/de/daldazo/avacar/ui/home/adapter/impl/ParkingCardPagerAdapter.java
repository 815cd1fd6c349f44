/*
 * Builds the single home-screen card for the selected car's last parking spot, with a timestamp
 * headline, an address subheadline, a map or map picture, and Route and Share buttons.
 * instantiateItem calls createCardView, which loads the parking location from the database and
 * passes it to showParkingMap. Both methods keep state in the fields: onAttach acts on
 * addressTask, and collapseEyecatcher and the map camera act on weParkEyecatcher. A live map is
 * rendered first, then replaced by a snapshot that is saved on the location as its thumbnail, so
 * later builds can show that image without loading a map.
 */
package de.daldazo.avacar.ui.home.adapter.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.MapView;
import com.google.android.m4b.maps.MapsInitializer;
import com.google.android.m4b.maps.model.BitmapDescriptor;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.MarkerOptions;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ensighten_integration.TrackingClickListener;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.home.HomeScreenFragment;
import de.daldazo.avacar.ui.parking.ParkingAddressLoader;
import de.daldazo.avacar.ui.parking.we_park.WeParkEyecatcher;
import de.daldazo.avacar.ui.views.ParkingMapView;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.NetworkUtils;
import app.core.MapHelper;
import app.core.ConfirmDialog;
import app.core.NavigationTarget;
import app.core.TripRouteMapper;
import app.core.PagerAdapterBase;
import app.core.ImageDisplayUtils;
import app.core.CardActionListener;
import app.core.AppSessionManager;
import app.core.AppLogger;
import app.core.ParkingShare;
import app.core.FeatureToggle;

public class ParkingCardPagerAdapter extends PagerAdapterBase {
	private static final String TAG = "j39MTB3hJ";

	/**
	 * Background address lookup started by the latest createCardView. It stays null when the
	 * address was known, the coordinate was zero or there was no network; onAttach cancels it if
	 * it is unfinished.
	 */
	private ParkingAddressLoader addressTask;
	private CardActionListener navigator;
	/**
	 * Eyecatcher of the most recently built card; instantiateItem, collapseEyecatcher and the map
	 * camera offset all use this one.
	 */
	private WeParkEyecatcher weParkEyecatcher;

	public ParkingCardPagerAdapter(CardActionListener navigator) {
		this.navigator = navigator;
	}

	private View createCardView(ViewGroup parent) {
		final Context context = parent.getContext();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.view_card_with_parking_map,
				parent, false);

		final CarData selectedCar = CarProfileManager.getInstance()
				.getSelectedCar();
		// The result is used without a null check, so building the card relies on the same
		// condition that isViewValid tests.
		final CarLocation location = AvaCarDatabase.getInstance().getParkingDao()
				.resolveParking(selectedCar);

		weParkEyecatcher = root.findViewById(R.id.weParkEyecatcher);
		if( AppSessionManager.getInstance().isWeParkAvailable() )
			weParkEyecatcher.setVisibility( View.VISIBLE );
		else
			weParkEyecatcher.setVisibility( View.GONE );

		Button leftBtn = (Button) root.findViewById(R.id.btn_left);
		Button rightBtn = (Button) root.findViewById(R.id.btn_right);
		String address = location.formatAddress(false);
		VWTypeFaceTextView tvSubLine = root
				.findViewById(R.id.tv_header_subheadline);
		// Subheadline choice: a zero coordinate shows the no-GPS text, a stored address is shown
		// as is, an empty address with no network shows "not loaded", and an empty address with
		// network shows a loading text until the loader replaces it.
		final boolean isZeroCoordinate = TripRouteMapper.isZeroCoordinate(
				location.getLongitude(), location.getLatitude());
		if (isZeroCoordinate) {
			address = context.getString(R.string.address_loading_no_gps);
		} else if (address.isEmpty()) {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				address = context.getString(R.string.address_not_loaded);
			} else {
				// resolve the address in the background; the loader fills the subheadline
				addressTask = new ParkingAddressLoader(location, tvSubLine,
						context);
				addressTask.executeOnExecutor(AvaCarApp.getInstance()
						.getExecutor());
				address = context.getString(R.string.address_is_loading);
			}
		}
		tvSubLine.setText(address);

		// The same zero-coordinate flag is passed on, so the map area and the subheadline agree on
		// the no-GPS case.
		showParkingMap(root, location, isZeroCoordinate);

		String timestampStr = DateUtils.formatDateWithPattern(location.getTimestamp(), "HH:mm, dd.MM.yyyy");
		VWTypeFaceTextView tvHeadline = root
				.findViewById(R.id.tv_header_headline);
		tvHeadline.setText(timestampStr);
		leftBtn.setText(R.string.route);
		rightBtn.setText(R.string.share);

		leftBtn.setOnClickListener(new TrackingClickListener(HomeScreenFragment.class, "VWConnect_CTA_Click","RouteToParkingSpotButton","1") {
			@Override
			public void onClick(View v) {
				// The tracking event is sent before navigation starts; if no app can handle
				// navigation, the exception is only logged.
				super.onClick(v);
				try {
					TripRouteMapper.startNavigation(location, context);
				} catch (ActivityNotFoundException anf) {
					AppLogger.logError(TAG, "ActivityNotFoundException: Maps");
				}
			}
		});
		rightBtn.setOnClickListener(new TrackingClickListener(HomeScreenFragment.class, "VWConnect_CTA_Click","ShareParkingSpotButton","1") {
			@Override
			public void onClick(View v) {
				// The address is read again at click time, not taken from when the card was built.
				final String address = location.formatAddress(false);
				if ( address.isEmpty() ) {
					ConfirmDialog dialog = new ConfirmDialog(context);
					dialog.setTitle(context.getString(R.string.no_address))
							.setMessage(
									context.getString(R.string.address_not_loaded))
							.setIcon(R.drawable.menu_location)
							.setCancelable(false)
							.setPositiveButton("OK", (dialogInterface, which) -> AppLogger.logInfo("Test", "OK")).show();
				} else {
					// Tracking is sent only on this path, so a refused share caused by an empty
					// address is not counted as a click.
					super.onClick(v);
					ParkingShare.shareParkingLocation( context, location.getLatitude(), location.getLongitude() );
				}
			}
		});
		ImageView icon = (ImageView) root.findViewById(R.id.iv_header_logo);
		icon.setImageResource(R.drawable.menu_location);

		return root;
	}

	private void showParkingMap(View root, final CarLocation location,
			boolean isZeroCoordinate) {
		final Context context = root.getContext();
		MapsInitializer.initialize(context);
		final ParkingMapView mapviewContainer = (ParkingMapView) root
				.findViewById(R.id.replaceable_map_view);
		final MapView mapView = mapviewContainer.getMapView();
		// Stops the parent views from taking over touch gestures that start on the map.
		mapView.getParent().requestDisallowInterceptTouchEvent(true);

		// The MapView is given onCreate, with no saved state, and onResume right away, because it
		// does not render without these lifecycle calls.
		mapView.onCreate(null);
		mapView.onResume();

		// Cases: a zero coordinate gives the no-GPS image, a stored thumbnail is shown as an
		// image, no thumbnail with network gives a live map that is later snapshotted, and no
		// network gives the no-internet image.
		if (!isZeroCoordinate) {
			if (location.getThumbnail() != null) {
					if (ImageDisplayUtils.isMostlyBlack(location.getThumbnail())) {
							// discard an invalid black picture and render the map again
							location.setThumbnail(null);
							location.setPhoto(null);
							// The thumbnail is now null, so this second call falls through to the
							// network branch.
							showParkingMap(root, location, isZeroCoordinate);
					}
					else {
						// As with the snapshot below, the view gets a mutable copy rather than the
						// stored thumbnail.
						Bitmap copy = location.getThumbnail().copy(
								Bitmap.Config.ARGB_8888, true);
						mapviewContainer.replaceWithImage(copy,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										openRoute(location, v.getContext());
									}
								});
					}
				// Both thumbnail branches end here, so no live map is set up for them.
				return;
			}
			if (NetworkUtils.isNetworkAvailable(context)) {
				mapView.getMapAsync(map -> {

					LatLng position = new LatLng(location.getLatitude(),
							location.getLongitude());
					map.clear();
					map.getUiSettings().setAllGesturesEnabled(false);
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(position,
							15));
					if (FeatureToggle.WE_PARK.isEnabled()) {
						// The camera moves by half of the current eyecatcher height, read when the
						// map becomes ready.
						TripRouteMapper.moveCameraWithOffset(map, position, weParkEyecatcher.getHeight()/2);
					}
					MapHelper.MapSetup.setup(map);
					map.setOnMapClickListener(latLng -> TripRouteMapper
							.startNavigation(location, context));

					// The marker icon depends on the redesign toggle; the anchor below centres the
					// icon on the coordinate.
					int resId = FeatureToggle.REDESIGN.isEnabled() ?
							R.drawable.lastparkingplace_selected_big : R.drawable.parking_end_generic;
					BitmapDescriptor icon = BitmapDescriptorFactory
							.fromResource(resId);
					MarkerOptions myMarker = new MarkerOptions();
					myMarker.position(position);
					myMarker.anchor(0.5f, 0.5f);
					myMarker.icon(icon);
					map.addMarker(myMarker);

					// Returning true consumes the click, so the map's default marker handling does
					// not run and only navigation starts.
					map.setOnMarkerClickListener(marker -> {
						openRoute(location, context);
						return true;
					});
					// once rendered, replace the live map with a cached snapshot
					map.setOnMapLoadedCallback(() -> map.snapshot(bitmap -> {
						if (!ImageDisplayUtils.isMostlyBlack( bitmap )) {
							// The view gets a copy (it reconfigures and, when detached, recycles
							// it); the address loader may still save the location with this
							// thumbnail.
							mapviewContainer.replaceWithImage(bitmap.copy(Bitmap.Config.ARGB_8888, true),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											openRoute(location, v.getContext());
										}
									});
							// The uncopied snapshot is stored and persisted, so the next build
							// takes the thumbnail branch instead of loading a map.
							location.setThumbnail(bitmap);
							AvaCarDatabase.getInstance()
									.getParkingDao().update(location, false, false);
						} else {
							// A mostly black snapshot counts as a failed render: the no-internet
							// image is shown and nothing is saved.
							mapviewContainer.replaceWithImage(TripRouteMapper
									.createErrorBitmap(context,
											context.getResources().getString(
													R.string.no_internet),
											2));
						}
					}));
				});
				return;
			} else {
				mapviewContainer.replaceWithImage(TripRouteMapper
						.createErrorBitmap(context, context.getResources()
								.getString(R.string.no_internet), 2));
			}
		} else {
			mapviewContainer.replaceWithImage(TripRouteMapper.createErrorBitmap(
					context, context.getResources().getString(
							R.string.parking_no_gps), 2));
		}
	}

	private void openRoute(CarLocation location, final Context context) {
		TripRouteMapper.startNavigation(location, context);
	}

	/**
	 * Collapses the eyecatcher of the latest card; before any card is built the field is null and
	 * the call does nothing.
	 */
	public void collapseEyecatcher(){
		if(weParkEyecatcher!=null)
			weParkEyecatcher.whenShowing(false);
	}
	
	@Override
	public int getCount() {
		// This adapter only ever holds one page.
		return 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public boolean isViewValid() {
		final CarData selectedCar = CarProfileManager.getInstance()
				.getSelectedCar();
		// The card is valid only when a car is selected and a parking location resolves for it,
		// which is the condition createCardView needs.
		return selectedCar != null && AvaCarDatabase.getInstance().getParkingDao()
				.resolveParking(selectedCar) != null;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// container and views are inherited fields; the new card is stored in both before the
		// adapter is notified.
		this.container = container;
		View view = createCardView(container);
		// Tapping the card body opens the parking screen, while the two buttons keep their own
		// listeners.
		view.setOnClickListener( e -> navigator.onNavigationTarget(NavigationTarget.PARKING));
		container.addView(view, 0);
		views.add( view );
		notifyDataSetChanged();
		weParkEyecatcher.whenShowing(true);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void onAttach() {
		super.onAttach();
		if (addressTask != null
				&& addressTask.getStatus() != AsyncTask.Status.FINISHED) {
			// cancel(false) does not interrupt a running lookup, but AsyncTask then calls
			// onCancelled instead of onPostExecute.
			addressTask.cancel(false);
		}
	}
}

/*
 * Background task that resolves one address for a trip and shows it in a TextView. doInBackground
 * reverse geocodes a pair of trip values through TripRouteMapper, formats the result with
 * AddressChooser, stores it on the trip and writes the trip back through the trip DAO.
 * onPostExecute then posts the text, or a fallback string, to the view. The address field carries
 * the result from the worker thread to the UI step, and addressType picks which pair of trip
 * values and which trip setter are used.
 */
package de.daldazo.avacar.ui.trips;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.io.IOException;

import app.core.AddressChooser;
import app.core.AppLogger;
import app.core.TripRouteMapper;

public class AddressLoaderTask extends AsyncTask<Void, Void, Void> {

  private static final String logTag = AddressLoaderTask.class.getSimpleName();
  private Trip trip;
  private String address;
  private TextView addressView;
  private int addressType = -1;
  private int attemptCount = 0;
  private Context context;

  public AddressLoaderTask(final Trip pTrip, final TextView pAddressview,
                           final Context pContext, int pAddressType) {
    this.trip = pTrip;
    this.addressView = pAddressview;
    this.context = pContext;
    this.addressType = pAddressType;
  }

  @Override
  protected Void doInBackground(Void... voids) {
    this.address = "";
    // Retries until the address has at least three characters, ten attempts have been made, or the
    // task is cancelled. A successful pass and a thrown IOException both count as an attempt, so
    // at most ten geocode calls happen. A null trip also uses up all ten attempts without changing
    // the address, leaving it empty.
    while ((this.address.isEmpty() || this.address.length() < 3) && this.attemptCount < 10 && !this.isCancelled()) {
      try {
        if (this.trip != null) {
          // 0 loads the start address, any other type the end address
          if (this.addressType == 0) {
            // When both values are zero, reverseGeocode is skipped and the address_loading_no_gps
            // string becomes the result.
            if (this.trip.getAverageSpeed() != 0.0 || this.trip.getOdometerOffset() != 0.0) {
              address = AddressChooser.formatAddress(TripRouteMapper.reverseGeocode(this.context, trip.getAverageSpeed(), this.trip.getOdometerOffset()));
              this.trip.setRemark(this.address);
            } else {
              this.address = this.context.getString(R.string.address_loading_no_gps);
            }
          } else if (this.trip.getConsumption() != 0.0 || this.trip.getDistance() != 0.0) {
            this.address = AddressChooser.formatAddress(TripRouteMapper.reverseGeocode(this.context, this.trip.getConsumption(), this.trip.getDistance()));
            trip.setLabel(this.address);
          } else {
            this.address = this.context.getString(R.string.address_loading_no_gps);
          }
          // The trip is persisted only when it has no thumbnail or its thumbnail is not recycled.
          if (this.trip.getThumbnail() == null || !this.trip.getThumbnail().isRecycled()) {
            AvaCarDatabase.getInstance().getTripDao().updateTrip(trip);
          }
        }
        attemptCount++;
      } catch (IOException e) {
        attemptCount++;
        AppLogger.log("AddressLoader", "failed to load Address, will try again. Failed: " + this.attemptCount + " times." );
      }
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    if (this.isCancelled()){
      AppLogger.log(logTag, "task was canceled, do not update park address textview");
    } else {
      if(addressView != null){
        // Posting to the view queues the text update on the view's UI thread. An empty address, as
        // after ten failed attempts or with a null trip, shows the address_not_loaded string
        // instead.
        addressView.post(() -> {
          if(address == null || address.isEmpty()){
            addressView.setText(context.getString(R.string.address_not_loaded));
          } else {
            addressView.setText(this.address);
          }
        });
      }
    }
  }
}

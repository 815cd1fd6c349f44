/*
 * Broadcast receiver that finishes a paused trip once enough time has passed since its end time.
 * It reads a trip id from the intent and loads the trip from the database. It stops early if the
 * id is absent, no trip is found, or the trip's isStartOdometerManual flag is false. It acts only
 * while neither the dongle manager nor the connection receiver reports an active car link, and
 * hands the trip to VehicleTripTracker.setAsFinished when the configured delay has elapsed.
 */
package de.daldazo.avacar.ui.trips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.daldazo.avacar.connectivity.BluetoothConnectionReceiver;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

import java.util.Date;

import app.core.AppLogger;
import app.core.VehicleTripTracker;

public class PausedTripTimer extends BroadcastReceiver{

  /**
   * Log tag constant for this class
   */
  private static final String logTag = PausedTripTimer.class.getSimpleName();

  /**
   * onReceive broadcast method
   * which will silently finish the trip if it is still active and not resumed
   *
   * @param pContext the context
   * @param pIntent intent carrying the id of the trip to finish
   */

  @Override
  public void onReceive(Context pContext, Intent pIntent) {
    // -1 is the default for a missing extra, so an intent without trip_to_finish_id, or one
    // carrying -1 as its id, is logged and ignored.
    if(pIntent != null && pIntent.getLongExtra("trip_to_finish_id", -1) != -1) {
      long tripId = pIntent.getLongExtra("trip_to_finish_id", -1);
      AppLogger.log(logTag, "Trip id, received: " + tripId);
      Trip trip =
        AvaCarDatabase.getInstance().getTripDao().getById(tripId);
      if(trip == null){
        AppLogger.log(logTag, "Not trip with " + tripId + " found");
        return;
      }
      AppLogger.log(logTag, "Timer for the trip: " + trip.getId() +
        " activated, will set the trip as finished");
      // A false flag is treated as the trip already being finished, so no further checks are made.
      if(!trip.isStartOdometerManual()){
        AppLogger.log(logTag, "The trip is already finished, do nothing");
        return;
      }
      if(!BluetoothDongleManager.getInstance().isConnected() &&
        !BluetoothConnectionReceiver.getInstance().isCurrentDeviceActive()) {
        Date now = new Date();
        long deltaTime = now.getTime() - trip.getEndTime();
        // Converts the configured minutes to milliseconds and compares them with the time since
        // the trip's end time. For example, a 15 minute setting gives 900000 ms, so a trip that
        // ended 10 minutes (600000 ms) ago is left unchanged, while one that ended 15 or more
        // minutes ago is finished.
        int finishTimer = AppSettings.INSTANCE.getTripFinishMinutes() * 60 * 1000;
        AppLogger.log(logTag, "deltaTime > finishTimer: " + deltaTime + " > " + finishTimer);
        if (deltaTime >= finishTimer) {
          VehicleTripTracker.getInstance().setAsFinished(trip);
          AppLogger.log(logTag, "The trip: " + tripId + " is now finished");
        } else {
          AppLogger.log(logTag, "The trip: " + tripId + " had been already at least once resumed, current delta: "
            + deltaTime / 60000 + " minutes, this trip will not be changed");
        }
      } else {
        AppLogger.log(logTag, "Currently connected with car, timer will not proceed, trip will be not deactivated");
      }
    } else {
      AppLogger.log(logTag, "No data for the trip");
    }
  }
}

/*
 * Models one recorded drive for a vehicle and works out odometer readings, distance and score that
 * depend on an earlier trip. Plain fields hold raw readings, coordinates and metrics, with -1 or
 * -1000 meaning not set. The resolve and compute methods combine them with the trip that the trip
 * DAO's findLastInactiveTrip returns for the same vehicle id and start time, and
 * resolveEndOdometer can recurse along that chain. Scoring, start-odometer filling and average
 * speed go through the AvaCarDatabase singleton, so these methods query the database on every
 * call. Equality rests on the trip id alone.
 */
package de.daldazo.avacar.model.car;

import android.content.Context;
import android.graphics.Bitmap;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.persistence.IdentifiableEntity;

import java.io.Serializable;
import java.util.List;
import java.util.ListIterator;

import app.core.CarProfileManager;
import app.core.HasId;
import app.core.AppLogger;
import app.core.TripProcessor;

@SuppressWarnings ("UnusedDeclaration")
public class Trip implements IdentifiableEntity, HasId, Serializable {

   // Upper bound for computeScore; a larger product is clamped to 10000 before rounding.
   private static final double MAX_SCORE = 10000;

   private long tripId;
   private long serverId = -1;
   private double startOdometer;
   private double endOdometer;
   private double odometerOffset;
   private String startAddress = "";
   private String startLocation = "";
   private long startTime = -1;
   private long endTime = -1;
   // -1000 lies outside every valid latitude and longitude, so this default and the matching ones
   // below mark a coordinate that was never set.
   private double startLongitude = -1000;
   private double startLatitude = -1000;
   private double endLongitude = -1000;
   private double endLatitude = -1000;
   private TripType type = TripType.PRIVATE;
   private String endAddress = "";
   private double distance;
   // Holds the vehicle id: createAt fills it from the selected car, getVehicleId and getCarId
   // return it, and each findLastInactiveTrip lookup here passes it. -1 means no vehicle assigned.
   private long previousTripId = -1;
   private boolean startOdometerManual = false;
   private String remark = "";
   private String label = "";
   private int sequence;
   private boolean finished;
   private String title = "";
   // -1 marks a value not yet measured; the other fuel, energy, speed, score, cost and pressure
   // fields below use the same default.
   private double fuelStart = -1;
   private Bitmap thumbnail;
   private double maxSpeed = -1;
   private double maxLongitude = -1000;
   private double maxLatitude = -1000;
   private double minLongitude = -1000;
   private double minLatitude = -1000;
   private double centerLongitude = -1000;
   private double centerLatitude = -1000;
   private double fuelEnd = -1;
   private double energyUsed = -1;
   private double averageConsumption = -1;
   private double ecoScore = -1;
   private double averageSpeed;
   private List<Attachment> points;
   private double idleTime = -1;
   private double fuelCost = -1;
   private double recuperation = -1;
   private double energyStart = -1;
   private double tirePressure = -1;
   private double accelerationScore = -1;
   private long duration = -1;
   private boolean edited = false;
   // getDuration returns the stored duration unchanged when this is 2; no other value is checked
   // in this class.
   private int state = 0;
   private boolean modified = false;
   private boolean uploaded = false;
   private boolean valid = true;
   private boolean synced;

   private double consumption;
   private int tripScore;

   // When the previous trip overlaps and is a different row, the start reading becomes the gap
   // between the two resolved end readings, e.g. this trip resolving to 12500 and the previous one
   // to 12420 gives 80. Otherwise the raw startOdometer is returned.
   public double resolveStartOdometer() {
      if (isOverlappingPrevious()) {
         Trip previousTrip = AvaCarDatabase.getInstance().getTripDao().findLastInactiveTrip(previousTripId,
                 getStartTime());
         // The lookup can return this same trip, and subtracting its own end reading would give 0,
         // so that case falls through to the raw value.
         if (previousTrip.getId() != getId()) {
            return resolveEndOdometer() - previousTrip.resolveEndOdometer();
         }
      }

      return startOdometer;
   }

   // Builds an unsaved, already finished trip of zero length at the given time for the currently
   // selected car.
   public static Trip createAt(long startTime) {
      Trip trip = new Trip();
      trip.setStartTime(startTime);
      trip.setEndTime(startTime);
      trip.setFinished(true);

      // Must be set before the lookup below, which searches by this vehicle id.
      trip.setPreviousTripId(CarProfileManager.getInstance().getSelectedCar().getId());

      Trip previousTrip = AvaCarDatabase.getInstance().getTripDao().findLastInactiveTrip(trip.getPreviousTripId(),
            trip.getStartTime());
      if (previousTrip != null) {
         // Only the in-memory object returned by the DAO is marked finished; this method doesn't
         // store it.
         previousTrip.setFinished(true);
         // The new trip takes over the previous trip's raw end reading and starts at 0, so
         // getDrivenDistance equals that whole reading until the values are changed.
         trip.setEndOdometer(previousTrip.getEndOdometer());
         trip.setStartOdometer(0);
      }

      return trip;
   }

   public static Trip createNow() {
      return createAt(System.currentTimeMillis());
   }

   @Override
   public long getServerId() {
      return this.serverId;
   }

   @Override
   public void setServerId(long serverId) {
      this.serverId = serverId;
   }

   public double getMaxSpeed() {
      return this.maxSpeed;
   }

   public void setMaxSpeed(double maxSpeed) {
      this.maxSpeed = maxSpeed;
   }

   public double getMaxLongitude() {
      return this.maxLongitude;
   }

   public void setMaxLongitude(double maxLongitude) {
      this.maxLongitude = maxLongitude;
   }

   public double getMaxLatitude() {
      return this.maxLatitude;
   }

   public void setMaxLatitude(double maxLatitude) {
      this.maxLatitude = maxLatitude;
   }

   public double getMinLongitude() {
      return this.minLongitude;
   }

   public void setMinLongitude(double minLongitude) {
      this.minLongitude = minLongitude;
   }

   public double getMinLatitude() {
      return this.minLatitude;
   }

   public void setMinLatitude(double minLatitude) {
      this.minLatitude = minLatitude;
   }

   public double getCenterLongitude() {
      return this.centerLongitude;
   }

   public void setCenterLongitude(double centerLongitude) {
      this.centerLongitude = centerLongitude;
   }

   public double getCenterLatitude() {
      return this.centerLatitude;
   }

   public void setCenterLatitude(double centerLatitude) {
      this.centerLatitude = centerLatitude;
   }

   public double getFuelEnd() {
      return this.fuelEnd;
   }

   public void setFuelEnd(double fuelEnd) {
      this.fuelEnd = fuelEnd;
   }

   public double getEnergyUsed() {
      return this.energyUsed;
   }

   public void setEnergyUsed(double energyUsed) {
      this.energyUsed = energyUsed;
   }

   public double getAverageConsumption() {
      return averageConsumption;
   }

   public void setAverageConsumption(double averageConsumption) {
      this.averageConsumption = averageConsumption;
   }

   public double getEcoScore() {
      return this.ecoScore;
   }

   public void setEcoScore(double ecoScore) {
      this.ecoScore = ecoScore;
   }

   public double getAverageSpeed() {
      return this.averageSpeed;
   }

   public void setAverageSpeed(double averageSpeed) {
      this.averageSpeed = averageSpeed;
   }

   public List<Attachment> getPoints() {
      return this.points;
   }

   public void setPoints(List<Attachment> points) {
      this.points = points;
   }

   public double getIdleTime() {
      return this.idleTime;
   }

   public void setIdleTime(double idleTime) {
      this.idleTime = idleTime;
   }

   public double getFuelCost() {
      return this.fuelCost;
   }

   public void setFuelCost(double fuelCost) {
      this.fuelCost = fuelCost;
   }

   public double getRecuperation() {
      return this.recuperation;
   }

   public void setRecuperation(double recuperation) {
      this.recuperation = recuperation;
   }

   public double getEnergyStart() {
      return this.energyStart;
   }

   public void setEnergyStart(double energyStart) {
      this.energyStart = energyStart;
   }

   public double getTirePressure() {
      return tirePressure;
   }

   public void setTirePressure(double tirePressure) {
      this.tirePressure = tirePressure;
   }

   public double getAccelerationScore() {
      return this.accelerationScore;
   }

   public void setAccelerationScore(double accelerationScore) {
      this.accelerationScore = accelerationScore;
   }

   public boolean isEdited() {
      return this.edited;
   }

   public void setEdited(boolean edited) {
      this.edited = edited;
   }

   public int getState() {
      return this.state;
   }

   public void setState(int state) {
      this.state = state;
   }

   public boolean isModified() {
      return this.modified;
   }

   public void setModified(boolean modified) {
      this.modified = modified;
   }

   public boolean isUploaded() {
      return this.uploaded;
   }

   public void setUploaded(boolean uploaded) {
      this.uploaded = uploaded;
   }

   public boolean isValid() {
      return this.valid;
   }

   public void setValid(boolean valid) {
      this.valid = valid;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      // getClass rather than instanceof, so a subclass instance is never equal to a Trip.
      if ((obj == null) || (Trip.class != obj.getClass())) {
         return false;
      }

      Trip trip = (Trip) obj;
      // Two unsaved trips both with id 0 compare equal, whatever their other fields hold.
      return this.tripId == trip.tripId;
   }

   @Override
   public int hashCode() {
      // Folds the 64-bit id into an int by XOR of its high and low halves, matching the id-only
      // equality.
      return (int) (this.tripId ^ (this.tripId >>> 32));
   }

   public long getStartTime() {
      return this.startTime;
   }

   public void setStartTime(long startTime) {
      this.startTime = startTime;
   }

   public long getEndTime() {
      return this.endTime;
   }

   public void setEndTime(long endTime) {
      this.endTime = endTime;
   }

   public String getStartAddress() {
      return this.startAddress;
   }

   public void setStartAddress(String startAddress) {
      this.startAddress = startAddress;
   }

   public String getStartLocation() {
      return this.startLocation;
   }

   public void setStartLocation(String startLocation) {
      this.startLocation = startLocation;
   }

   public String getEndAddress() {
      return this.endAddress;
   }

   public void setEndAddress(String address) {
      this.endAddress = address;
   }

   public TripType getType() {
      return this.type;
   }

   public void setType(TripType type) {
      this.type = type;
   }

   public double getStartOdometer() {
      return this.startOdometer;
   }

   // Raw difference of the stored readings; it is negative when the start exceeds the end, and
   // only computeCorrectedDistance clamps it.
   public double getDrivenDistance() {
      return this.endOdometer - this.startOdometer;
   }

   public void setStartOdometer(double startOdometer) {
      // Negative input and NaN both fail the comparison and store 0; setEndOdometer below does the
      // same.
      this.startOdometer = startOdometer > 0 ? startOdometer : 0;
   }

   public double getEndOdometer() {
      return this.endOdometer;
   }

   public void setEndOdometer(double endOdometer) {
      this.endOdometer = endOdometer > 0 ? endOdometer : 0;
   }

   public double getDistance() {
      return this.distance;
   }

   public void setDistance(double distance) {
      this.distance = distance;
   }

   public long getPreviousTripId() {
      return this.previousTripId;
   }

   /** The vehicle the trip was driven with: the vehicle column, kept in previousTripId. */
   public long getVehicleId() {
      return getPreviousTripId();
   }

   public long getCarId() {
      return getPreviousTripId();
   }

   public void setPreviousTripId(long previousTripId) {
      this.previousTripId = previousTripId;
   }

   public boolean isStartOdometerManual() {
      return startOdometerManual;
   }

   public void setStartOdometerManual(boolean startOdometerManual) {
      this.startOdometerManual = startOdometerManual;
   }

   public String getRemark() {
      return remark;
   }

   public void setRemark(String remark) {
      this.remark = remark;
   }

   public double getStartLongitude() {
      return startLongitude;
   }

   public void setStartLongitude(double startLongitude) {
      this.startLongitude = startLongitude;
   }

   public double getEndLongitude() {
      return endLongitude;
   }

   public void setEndLongitude(double endLongitude) {
      this.endLongitude = endLongitude;
   }

   public void setSequence(int gap) {
      this.sequence = gap;
   }

   public int getSequence() {
      return this.sequence;
   }

   public boolean isFinished() {
      return this.finished;
   }

   public void setFinished(@SuppressWarnings ("SameParameterValue") boolean finished) {
      this.finished = finished;
   }

   public double getStartLatitude() {
      return startLatitude;
   }

   public void setStartLatitude(double startLatitude) {
      this.startLatitude = startLatitude;
   }

   public double getEndLatitude() {
      return endLatitude;
   }

   public void setEndLatitude(double endLatitude) {
      this.endLatitude = endLatitude;
   }

   public double getFuelStart() {
      return this.fuelStart;
   }

   public void setFuelStart(double fuelStart) {
      this.fuelStart = fuelStart;
   }

   // State 2 returns the stored value as is. Otherwise, for a positive time span, a stored
   // duration outside 0 to the span is replaced by the span: start 1000 and end 61000 give 60000
   // when duration is -1 or 90000, but 45000 stays 45000. With end not after start, the stored
   // value (default -1) is returned.
   public long getDuration() {
      if (state == 2) {
         return duration;
      } else if (endTime > startTime) {
         final long tripDuration = endTime - startTime;
         if ((duration < 0) || (duration > tripDuration)) {
            return tripDuration;
         }
      }
      return duration;
   }

   public void setDuration(long duration) {
      this.duration = duration;
   }

   @Override
   public long getId() {
      return this.tripId;
   }

   @Override
   public void setId(long id) {
      this.tripId = id;
   }

   public void setThumbnail(Bitmap thumbnail) {
      this.thumbnail = thumbnail;
   }

   public Bitmap getThumbnail() {
      return thumbnail;
   }

   public String getLabel() {
      return label;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public String getTitle() {
      return title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public double getOdometerOffset() {
      return odometerOffset;
   }

   public void setOdometerOffset(double odometerOffset) {
      this.odometerOffset = odometerOffset;
   }

   // Compares this trip's length (end minus start) with the previous trip's raw end reading, not
   // with its length: start 100, end 12500 and a previous end of 12420 gives 12400 < 12420, so
   // true. No previous trip gives false.
   public boolean isOverlappingPrevious() {
      double tripLength = this.endOdometer - this.startOdometer;

      Trip previousTrip = AvaCarDatabase.getInstance().getTripDao().findLastInactiveTrip(previousTripId,
              getStartTime());

      if (previousTrip == null) {
         return false;
      }

      return tripLength < previousTrip.endOdometer;
   }

   // A finished trip returns its raw end reading without a query. For an open trip the result can
   // depend on the previous trip's resolved end, which recurses until it reaches a finished trip,
   // no trip, or the trip itself.
   public double resolveEndOdometer() {

      if (finished) {
         return endOdometer;
      } else {
         Trip previousTrip = AvaCarDatabase.getInstance().getTripDao().findLastInactiveTrip(previousTripId,
               getStartTime());
         // An end of 0 means no end reading is stored, so startOdometer is used as an offset on
         // top of the previous trip's resolved end: 12420 plus 35 gives 12455.
         if (endOdometer == 0) {
            if (previousTrip == null || previousTrip.getId() == getId()) {
               return startOdometer;
            } else {
               return previousTrip.resolveEndOdometer() + startOdometer;
            }

         } else {
            // check mileage difference
            if (previousTrip == null || previousTrip.getId() == getId() || endOdometer != previousTrip.endOdometer) {
               return endOdometer;
            } else {
               // Reached only when the stored end equals the previous trip's end reading; the
               // computed end replaces it only if larger.
               double tripDistance = computeCorrectedDistance();

               double calculatedOdometerEnd = startOdometer + tripDistance;
               if (calculatedOdometerEnd > endOdometer) {
                  return calculatedOdometerEnd;
               } else {
                  return endOdometer;
               }
            }
         }
      }
   }

   // Returns the driven distance, but for an open trip with a different previous trip, a distance
   // below that trip's raw end reading is replaced by the previous trip's resolved end reading and
   // logged.
   public double computeCorrectedDistance() {
      double tripDistance = getDrivenDistance();

      Trip previousTrip = AvaCarDatabase.getInstance().getTripDao().findLastInactiveTrip(previousTripId,
              getStartTime());

      if (previousTrip == null || (previousTrip.getId() == getId()) || finished) {
         // Written as a negated >= so that NaN is reset to 0 along with negative distances.
         if (!(tripDistance >= 0)) {
            tripDistance = 0;
         }

         return tripDistance;
      }

      // The value returned here is an odometer reading rather than a distance, e.g. driven 80
      // against a previous end of 12420 returns the previous trip's resolved end, such as 12420.
      if (tripDistance < previousTrip.getEndOdometer()) {
         double odometerEnd = previousTrip.resolveEndOdometer();
         AppLogger.log("Trip", "Trip #" + getId() + "'s startOdometerState is less than previous Trip's " +
                 "endOdometerState (" + odometerEnd + "), so return " + odometerEnd + " instead.");

         return odometerEnd;

      }

      return tripDistance;
   }

   public boolean isSynced() {
      return synced;
   }

   public void setSynced(boolean synced) {
      this.synced = synced;
   }

   // Finished trips and trips without a statistic score 0. Otherwise the aggregated result divided
   // by 100 goes through a power curve, is multiplied by the truncated start odometer, capped at
   // MAX_SCORE and rounded.
   public int computeScore() {
      if (isFinished()) {
         return 0;
      }

      double score = 0.0;

      TripStatistic tripStatistic = AvaCarDatabase.getInstance().getTripStatisticDao().findByTrip(this);

      if (tripStatistic != null) {
         float avgTokenResult = tripStatistic.getAggregatedResult() / 100.0f;
         // 1.4545 times 0.6 is 0.8727, so the curve below is 0 exactly at this threshold and rises
         // without a jump above it.
         if (avgTokenResult <= 0.6f) {
            score = 0.0;
         } else {
            // A ratio of 1.0 gives 1.4545^5 - 0.8727^5, about 6.510 - 0.506 = 6.004.
            score = (Math.pow(1.4545f * (double) avgTokenResult, 5.0f) - Math.pow(0.8727f, 5.0f));
         }

         // This call can compute and store the start odometer as a side effect; the cast drops the
         // fraction, so a start of 1500.9 scales 6.004 to about 9006, below the cap.
         score *= (int) ensureStartOdometer();
      }

      int result = (int) Math.round((score > MAX_SCORE) ? MAX_SCORE : score);

      return result;
   }

   // Treats a start reading within 0.05 of zero as missing unless it was entered by hand, and then
   // fills it from TripProcessor.calculateOdometer. The assignment goes straight to the field, so
   // the zero clamp in setStartOdometer does not apply.
   public double ensureStartOdometer() {

      if (Math.abs(this.startOdometer) < 0.05 && !this.startOdometerManual) {
         double odometer = TripProcessor.calculateOdometer(this);
         this.startOdometer = odometer;
      }
      return startOdometer;
   }

   // Time-weighted mean speed over the trip's smooth-drive points. Speeds 50 at time 0 and 70 at
   // time 10000 give (5000*50 + 10000*70) / 15000, about 63.33.
   public double computeAverageSpeed() {
      ListIterator<SmoothDriveMeasurement> iterator = AvaCarDatabase.getInstance()
              .getSmoothDriveDao().getPoints(this).listIterator();
      double averageSpeed = 0, totalTimeDiff = 0;
      long lastTimeStamp = -1, timeDiff;

      if (iterator.hasNext()) {
         SmoothDriveMeasurement measurement = iterator.next();
         lastTimeStamp = measurement.getTimestamp();
         timeDiff = 5000; // the first measurement gets a fixed weight
         averageSpeed += timeDiff * measurement.getSpeed();
         totalTimeDiff += timeDiff;
      }

      while (iterator.hasNext()) {
         SmoothDriveMeasurement measurement = iterator.next();
         // Each later point is weighted by the gap since the point before it.
         timeDiff = measurement.getTimestamp() - lastTimeStamp;
         averageSpeed += timeDiff * measurement.getSpeed();
         totalTimeDiff += timeDiff;
         lastTimeStamp = measurement.getTimestamp();
      }

      // Only an empty point list, or gaps that sum to zero, reach this branch, which returns 0
      // instead of dividing by zero.
      if (totalTimeDiff == 0) {
         return 0;
      } else {
         return averageSpeed / totalTimeDiff;
      }
   }

   public double getConsumption() {
      return consumption;
   }

   public void setConsumption(double consumption) {
      this.consumption = consumption;
   }

   public int getTripScore() {
      return tripScore;
   }

   public void setTripScore(int tripScore) {
      this.tripScore = tripScore;
   }

   // Each constant holds a string resource id; getDisplayName resolves it through the given
   // Context, so the text follows that Context's resources and locale.
   public enum TripType {

      PRIVATE(R.string.trip_type_private),

      BUSINESS(R.string.trip_type_business_trip),

      TRIP_TO_WORK(R.string.trip_type_trip_to_work);

      private int textId;

      TripType(int textId) {
         this.textId = textId;
      }

      public String getDisplayName(Context context) {
         return context.getString(textId);
      }
   }

}

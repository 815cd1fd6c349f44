package de.daldazo.avacar.ui.trips.provalues;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import de.daldazo.avacar.model.car.Trip;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lde/daldazo/avacar/ui/trips/provalues/TripInfoValidator;", "", "()V", "Companion", "app_skodaRelease"}, mv = {1, 1, 15})
public final class TripValidator {
   public static final TripValidator.Companion Companion = new TripValidator.Companion((DefaultConstructorMarker)null);

   public static final boolean isValid(Trip trip, TripValue tripInfo) {
      return Companion.isValid(trip, tripInfo);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      // -1000 marks a measurement that is missing in the trip
      private final boolean hasOilTemperature(Trip trip) {
         return trip.getMaxLongitude() != -1000;
      }

      private final boolean hasBoostSpeed(Trip trip) {
         double endLatitude = trip.getEndLatitude();
         double endLongitude = trip.getEndLongitude();
         double errorValue = -1000;
         return endLongitude != errorValue && endLatitude != errorValue;
      }

      private final boolean hasCoolantTemperature(Trip trip) {
         return trip.getCenterLongitude() != -1000;
      }

      private final boolean hasBoostPressure(Trip trip) {
         double startLatitude = trip.getStartLatitude();
         double startLongitude = trip.getStartLongitude();
         double zero = 0;
         return !(startLongitude < zero) && !(startLatitude < zero);
      }

      private final boolean hasThrottlePosition(Trip trip) {
         double minLongitude = trip.getMinLongitude();
         double minLatitude = trip.getMinLatitude();
         double zero = 0;
         return !(minLatitude < zero) && !(minLongitude < zero);
      }

      private final boolean hasExhaustTemperature(Trip trip) {
         return trip.getCenterLatitude() != -1000;
      }

      private final boolean hasIntakeTemperature(Trip trip) {
         return trip.getMaxLatitude() != -1000;
      }

      public final boolean isValid(Trip trip, TripValue tripInfo) {
         Intrinsics.checkNotNullParameter(trip, "trip");
         Intrinsics.checkNotNullParameter(tripInfo, "tripInfo");
         boolean valid;
         switch(tripInfo) {
         case BOOST_PRESSURE:
            valid = this.hasBoostPressure(trip);
            break;
         case BOOST_SPEED:
            valid = this.hasBoostSpeed(trip);
            break;
         case TEMP_INTAKE:
            valid = this.hasIntakeTemperature(trip);
            break;
         case TEMP_OIL:
            valid = this.hasOilTemperature(trip);
            break;
         case THROTTLE_POS:
            valid = this.hasThrottlePosition(trip);
            break;
         case TEMP_EXHAUST:
            valid = this.hasExhaustTemperature(trip);
            break;
         case TEMP_COOLING:
            valid = this.hasCoolantTemperature(trip);
            break;
         default:
            valid = true;
            break;
         }

         return valid;
      }
   }
}

/*
 * A contract for offer operations: fetching new, nearby and history offers, coupons, ratings,
 * route-displayed and seen markers, vehicle data upload, and queued display of chat messages.
 * Results arrive through WeCommerceCallback, whose super-wildcard lets a callback for a supertype
 * receive the result. DefaultImpls provides static helpers that replace omitted arguments with
 * defaults, chosen by a bit mask, before calling the real method on the given service.
 */
package de.evnodex.wecommercesdk;

import de.evnodex.wecommercesdk.customviews.chat.ChatMessage;

import java.util.List;

import app.core.CouponSuccess;

import app.core.HistoryEvent;

import app.core.OffersResult;

import app.core.LastTripResult;

import app.core.SimpleLocation;

import app.core.NearbyOffersResult;

import app.core.OfferWrapper;

import app.core.OffersService;

import app.core.SendVehicleDataResult;

import app.core.TextContent;

import app.core.VehicleData;


public interface OffersManagerService {
   void notifyOfferDisplay();

   void getLastTrip(WeCommerceCallback<? super LastTripResult> callback);

   void clearQueueMessages();

   void getNewOffer(double latitude, double longitude, OffersService.ParkingPeriod parkingPeriod, boolean welcome, boolean noContext, String tripId, String vin,
         String language, WeCommerceCallback<? super OfferWrapper> callback);

   void getCoupon(String offerId, String externalPoiId, WeCommerceCallback<? super CouponSuccess> callback);

   void rateOffer(String offerId, HistoryEvent.Rating rating, WeCommerceCallback<? super TextContent> callback);

   void routeDisplayed(String offerId, WeCommerceCallback<? super TextContent> callback);

   void markAsSeen(String offerId, boolean isNearby, WeCommerceCallback<? super TextContent> callback);

   void displayMessages(List<ChatMessage> messages, long interval);

   void getHistoryOffers(WeCommerceCallback<? super OffersResult> callback);

   void sendVehicleData(VehicleData vehicleData, WeCommerceCallback<? super SendVehicleDataResult> callback);

   void getNearbyOffers(SimpleLocation location, AreaProximityType areaProximityType, WeCommerceCallback<? super NearbyOffersResult> callback);

   void displayNewOffer(SimpleLocation location, OffersService.ParkingPeriod parkingPeriod, String tripId, String vin,
         WeCommerceCallback<? super OfferWrapper> callback);

   void queueMessages(boolean isQueued);

   /**
    * Each helper reads the mask as one flag per parameter position, counted from the first
    * argument after the service: value 1 is the first, 2 the second, 4 the third, and so on. A set
    * bit swaps in the default for that position.
    */
   public static final class DefaultImpls {
      /**
       * A non-null handler throws at once. Otherwise bit 2 makes the callback null, so mask 2
       * calls routeDisplayed(offerId, null).
       */
      public static void routeDisplayed$default(OffersManagerService service, String offerId, WeCommerceCallback callback, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: routeDisplayed");
         }
         service.routeDisplayed(offerId, (mask & 2) != 0 ? null : callback);
      }

      public static void markAsSeen$default(OffersManagerService service, String offerId, boolean isNearby, WeCommerceCallback callback, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: markAsSeen");
         }
         // The defaults are false for isNearby and null for the callback. For example, mask 6 ends
         // as markAsSeen(offerId, false, null), ignoring the values passed in.
         service.markAsSeen(offerId, (mask & 2) != 0 ? false : isNearby, (mask & 4) != 0 ? null : callback);
      }

      public static void displayNewOffer$default(OffersManagerService service, SimpleLocation location, OffersService.ParkingPeriod parkingPeriod,
            String tripId, String vin, WeCommerceCallback callback, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayNewOffer");
         }
         // Location and parking period have no default. Bits 4, 8 and 16 (0x10) null out tripId,
         // vin and callback, so mask 0x18 keeps tripId but drops vin and callback.
         service.displayNewOffer(location, parkingPeriod, (mask & 4) != 0 ? null : tripId, (mask & 8) != 0 ? null : vin, (mask & 0x10) != 0 ? null : callback);
      }
   }
}

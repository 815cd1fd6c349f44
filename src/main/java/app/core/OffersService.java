package app.core;

import de.evnodex.wecommercesdk.Offer;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** Retrofit service of the offers server's offer search. */
public interface OffersService {

    /** Where in a parking stop the user is: offers differ for arriving and leaving. */
    enum ParkingPeriod {
        START, END
    }

    @GET("offers")
    Call<List<Offer>> getOffers(@Header("Authorization") String token,
                                @Query("gender") String gender,
                                @Query("latitude") double latitude,
                                @Query("longitude") double longitude,
                                @Query("parkingPeriod") ParkingPeriod parkingPeriod,
                                @Query("welcome") boolean welcome,
                                @Query("language") String language,
                                @Query("country") String country,
                                @Query("noContext") boolean noContext,
                                @Query("tripId") String tripId,
                                @Query("vin") String vin);
}

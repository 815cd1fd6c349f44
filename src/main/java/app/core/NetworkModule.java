/*
 * Creates each REST interface of the offers server by passing its class to
 * RestService.Companion.create. It then combines the eight into a RestManager, which is exposed as
 * the WeCommerceNetworkService. The class keeps no state of its own; every provider forwards
 * straight to create.
 */
package app.core;

/**
 * Builds the offers SDK's REST layer: one Retrofit service per part of the offers server, all
 * against the current stage's base URL (RestService), and the WeCommerceNetworkService on top of them.
 */
public class NetworkModule {

    public ConsentService provideConsentService() {
        return RestService.Companion.create(ConsentService.class);
    }

    public TokenApi provideTokenApi() {
        return RestService.Companion.create(TokenApi.class);
    }

    public ConsentProfileService provideConsentProfileService() {
        return RestService.Companion.create(ConsentProfileService.class);
    }

    /** The offers search service. */
    public OffersService provide() {
        // This shares the name provide with the network service method below. The two are told
        // apart only by their parameter lists.
        return RestService.Companion.create(OffersService.class);
    }

    public HistoryService provideHistoryService() {
        return RestService.Companion.create(HistoryService.class);
    }

    public CouponService provideCouponService() {
        return RestService.Companion.create(CouponService.class);
    }

    public DistanceService provideDistanceService() {
        return RestService.Companion.create(DistanceService.class);
    }

    public VehicleService provideVehicleService() {
        return RestService.Companion.create(VehicleService.class);
    }

    /**
     * Takes one instance of each service, such as those from the providers above. It hands them to
     * RestManager in the same order as its constructor parameters.
     */
    public WeCommerceNetworkService provide(ConsentService consentService, TokenApi tokenApi,
                                            ConsentProfileService consentProfileService, OffersService offersService,
                                            HistoryService historyService, CouponService couponService,
                                            DistanceService distanceService, VehicleService vehicleService) {
        return new RestManager(consentService, tokenApi, consentProfileService, offersService, historyService,
                couponService, distanceService, vehicleService);
    }
}

/*
 * Builds a WeCommerceNetworkService on demand. It takes one instance from each of eight providers
 * and passes them, in a fixed order, to NetworkModule.provide. The module and providers are stored
 * once at construction and read again on every get(), so each call may receive new dependency
 * instances. A null result from the module is rejected with a NullPointerException and is not
 * returned.
 */
package app.core;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CostServiceFactory
        implements ResultCallback<WeCommerceNetworkService> {
    /**
     * Module whose provide method does the actual construction; get() only gathers its arguments.
     */
    private final NetworkModule module;

    private final Provider<ConsentService> firstProvider;
    private final Provider<TokenApi> secondProvider;
    private final Provider<ConsentProfileService> thirdProvider;
    private final Provider<OffersService> fourthProvider;
    private final Provider<HistoryService> fifthProvider;
    private final Provider<CouponService> sixthProvider;
    private final Provider<DistanceService> seventhProvider;
    private final Provider<VehicleService> eighthProvider;

    /**
     * Arguments map in order to firstProvider through eighthProvider, and that order must match
     * the parameter order of NetworkModule.provide because get() passes them by position.
     */
    public CostServiceFactory(NetworkModule module, Provider<ConsentService> callback, Provider<TokenApi> appliedConstants, Provider<ConsentProfileService> definition3, Provider<OffersService> previousField,
                              Provider<HistoryService> statuses3, Provider<CouponService> socialMediaServices, Provider<DistanceService> activity, Provider<VehicleService> recenContracts) {
        this.module = module;
        this.firstProvider = callback;
        this.secondProvider = appliedConstants;
        this.thirdProvider = definition3;
        this.fourthProvider = previousField;
        this.fifthProvider = statuses3;
        this.sixthProvider = socialMediaServices;
        this.seventhProvider = activity;
        this.eighthProvider = recenContracts;
    }

    /**
     * Static factory equivalent to the constructor, returning the ResultCallback type rather than
     * this class.
     */
    public static ResultCallback<WeCommerceNetworkService> create(NetworkModule module,
                                                                  Provider<ConsentService> firstProvider, Provider<TokenApi> appliedConstants, Provider<ConsentProfileService> definition3,
                                                                  Provider<OffersService> previousField, Provider<HistoryService> statuses3,
                                                                  Provider<CouponService> socialMediaServices, Provider<DistanceService> activity, Provider<VehicleService> recenContracts) {
        return new CostServiceFactory(module,
                firstProvider, appliedConstants, definition3, previousField, statuses3, socialMediaServices, activity, recenContracts);
    }

    @Override
    public WeCommerceNetworkService get() {
        WeCommerceNetworkService service =
                module.provide(
                        firstProvider.get(),
                        secondProvider.get(),
                        thirdProvider.get(),
                        fourthProvider.get(),
                        fifthProvider.get(),
                        sixthProvider.get(),
                        seventhProvider.get(),
                        eighthProvider.get());
        // Throws NullPointerException with this message when the module returns null, so callers
        // of get() never receive null.
        Preconditions.checkNotNull(
                service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}

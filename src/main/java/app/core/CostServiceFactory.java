package app.core;

import dagger.internal.Preconditions;

/**
 * Builds a WeCommerceNetworkService by taking one instance from each of eight providers and
 * passing them to module.provide.
 */
public final class CostServiceFactory
        implements ResultCallback<WeCommerceNetworkService> {
    private final Module module;

    private final InstanceProvider<ConsentService> firstProvider;
    private final InstanceProvider<TokenApi> secondProvider;
    private final InstanceProvider<ConsentProfileService> thirdProvider;
    private final InstanceProvider<Dependency> fourthProvider;
    private final InstanceProvider<HistoryService> fifthProvider;
    private final InstanceProvider<CouponService> sixthProvider;
    private final InstanceProvider<DistanceService> seventhProvider;
    private final InstanceProvider<VehicleService> eighthProvider;

    /**
     * Parameter names do not match field names. Position alone decides which provider fills which
     * field, and that order must match module.provide.
     */
    public CostServiceFactory(Module module, InstanceProvider<ConsentService> callback, InstanceProvider<TokenApi> appliedConstants, InstanceProvider<ConsentProfileService> definition3, InstanceProvider<Dependency> previousField,
                              InstanceProvider<HistoryService> statuses3, InstanceProvider<CouponService> socialMediaServices, InstanceProvider<DistanceService> activity, InstanceProvider<VehicleService> recenContracts) {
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
     * Static form of the constructor. The argument order must stay identical to the constructor's.
     */
    public static ResultCallback<WeCommerceNetworkService> create(Module module,
                                                                  InstanceProvider<ConsentService> firstProvider, InstanceProvider<TokenApi> appliedConstants, InstanceProvider<ConsentProfileService> definition3,
                                                                  InstanceProvider<Dependency> previousField, InstanceProvider<HistoryService> statuses3,
                                                                  InstanceProvider<CouponService> socialMediaServices, InstanceProvider<DistanceService> activity, InstanceProvider<VehicleService> recenContracts) {
        return new CostServiceFactory(module,
                firstProvider, appliedConstants, definition3, previousField, statuses3, socialMediaServices, activity, recenContracts);
    }

    @Override
    public WeCommerceNetworkService get() {
        // Every call asks all eight providers again, in field order. Nothing is cached here.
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
        // A null from module.provide fails here instead of reaching callers.
        Preconditions.checkNotNull(
                service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}

/*
 * Supplies an ErrorReportingView by delegating each get() call to NearOffersModule.provide,
 * throwing NullPointerException rather than returning null.
 */
package app.core;

import dagger.internal.Preconditions;

public final class ServiceModuleFactory implements ResultCallback<ErrorReportingView> {

    private final NearOffersModule module;

    public ServiceModuleFactory(NearOffersModule module) {
        this.module = module;
    }

    /**
     * Static factory equivalent to the constructor.
     */
    public static ResultCallback<ErrorReportingView> create(NearOffersModule module) {
        return new ServiceModuleFactory(module);
    }

    @Override
    public ErrorReportingView get() {
        ErrorReportingView errorReportingView = module.provide();
        Preconditions.checkNotNull(errorReportingView, "Cannot return null from a non-@Nullable @Provides method");
        return errorReportingView;
    }
}

/*
 * Builds a CouponPresenter on demand by resolving the view, the offers service and the callback
 * factory from their providers and passing them to CouponModule.providePresenter. The factory
 * keeps no presenter of its own, so each get call asks every provider again and receives a new
 * instance.
 */
package de.evnodex.wecommercesdk.activities.coupon;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.evnodex.wecommercesdk.OffersManagerService;

import javax.inject.Provider;

import app.core.ResultCallbackFactory;


public final class CouponPresenterFactory implements Factory<CouponPresenter> {
    private final CouponModule module;
    private final Provider<CouponView> viewProvider;
    private final Provider<OffersManagerService> offersManagerServiceProvider;
    private final Provider<ResultCallbackFactory> resultHandlerFactoryProvider;

    public CouponPresenterFactory(CouponModule module, Provider<CouponView> viewProvider, Provider<OffersManagerService> offersManagerServiceProvider, Provider<ResultCallbackFactory> resultHandlerFactoryProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
        this.offersManagerServiceProvider = offersManagerServiceProvider;
        this.resultHandlerFactoryProvider = resultHandlerFactoryProvider;
    }

    /**
     * Static entry point for dependency wiring; it has the same effect as calling the constructor.
     */
    public static Factory<CouponPresenter> create(CouponModule module, Provider<CouponView> viewProvider, Provider<OffersManagerService> offersManagerServiceProvider, Provider<ResultCallbackFactory> resultHandlerFactoryProvider) {
        return new CouponPresenterFactory(module, viewProvider, offersManagerServiceProvider, resultHandlerFactoryProvider);
    }

    @Override
    public CouponPresenter get() {
        // Providers are queried in argument order (view, offers service, callback factory), and a
        // failure in any of them stops construction before the module is called.
        CouponPresenter result = this.module.providePresenter(this.viewProvider.get(), this.offersManagerServiceProvider.get(), this.resultHandlerFactoryProvider.get());
        // Rejects a null presenter from the module here, so it does not surface later inside the
        // activity.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}

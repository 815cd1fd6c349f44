/*
 * Supplies the coupon screen's dependencies: it keeps the CouponView given at construction and
 * builds a CouponPresenterImpl from a view, the offers service and a result callback factory.
 */
package de.evnodex.wecommercesdk.activities.coupon;

import de.evnodex.wecommercesdk.OffersManagerService;

import kotlin.jvm.internal.Intrinsics;

import app.core.ResultCallbackFactory;


public final class CouponModule {

    private final CouponView view;

    public CouponModule(CouponView view) {
        // A null view fails here, when the module is built, not later when provideView is called.
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    /**
     * The view argument, not the stored field, is passed on, and each call builds a new presenter.
     */
    public final CouponPresenter providePresenter(CouponView view, OffersManagerService offersManagerService, ResultCallbackFactory resultHandlerFactory) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(offersManagerService, "offersManagerService");
        Intrinsics.checkNotNullParameter(resultHandlerFactory, "resultHandlerFactory");
        return new CouponPresenterImpl(view, offersManagerService, resultHandlerFactory);
    }

    public final CouponView provideView() {
        return this.view;
    }
}

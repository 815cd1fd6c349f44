package de.evnodex.wecommercesdk.activities.coupon;

import kotlin.Metadata;
import de.evnodex.wecommercesdk.Offer;
import de.evnodex.wecommercesdk.OffersManagerService;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

import de.evnodex.wecommercesdk.activities.base.BasePresenter;
import de.evnodex.wecommercesdk.activities.base.BasePresenterImpl;

import app.core.CouponSuccess;

import kotlin.jvm.internal.Intrinsics;

import de.evnodex.wecommercesdk.WeCommerceCallback;

import app.core.ResultCallbackFactory;


@Metadata(d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\b\0\u0018\u00002\u00020\u00012\b\u0012\u0004\u0012\u00020\u00030\u0002B\u001d\u0012\u0006\u0010\u0004\u001a\u00020\u0003\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\u0006\u0010\u0007\u001a\u00020\b\u00a2\u0006\u0002\u0010\tJ\b\u0010\u0010\u001a\u00020\u0011H\u0016R\u001a\u0010\n\u001a\u00020\u000bX\u0096.\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012", d2 = {"Lde/evnodex/wecommercesdk/activities/coupon/CouponPresenter;",
        "Lde/evnodex/wecommercesdk/activities/coupon/CouponMvp$Presenter;",
        "Lde/evnodex/wecommercesdk/activities/base/BasePresenter;",
        "Lde/evnodex/wecommercesdk/activities/coupon/CouponMvp$View;", "view", "offersManagerService",
        "Lde/evnodex/wecommercesdk/OffersManagerService;", "resultHandlerFactory",
        "Lde/evnodex/wecommercesdk/result/ResultCallbackFactory;",
        "(Lde/evnodex/wecommercesdk/activities/coupon/CouponMvp$View;Lde/evnodex/wecommercesdk/OffersManagerService;Lde/evnodex/wecommercesdk/result/ResultCallbackFactory;)V",
        "offer", "Lde/evnodex/wecommercesdk/Offer;", "getOffer", "()Lde/evnodex/wecommercesdk/Offer;", "setOffer",
        "(Lde/evnodex/wecommercesdk/Offer;)V", "loadCoupon", "", "wecommercesdk_release"}, mv = {1, 1, 15})
public final class CouponPresenterImpl extends BasePresenterImpl<CouponView> implements CouponPresenter {
    private final OffersManagerService offersManagerService;
    private final ResultCallbackFactory resultHandlerFactory;
    public Offer offer;

    public Offer getOffer() {
        Offer offer = this.offer;
        if (offer != null) {
            return offer;
        }
        Intrinsics.throwUninitializedPropertyAccessException("offer");
        throw null;
    }

    @Override
    public void setOffer(Offer offer) {
        Intrinsics.checkNotNullParameter(offer, "<set-?>");
        this.offer = offer;
    }


    @Override
    public void loadCoupon() {
        this.offersManagerService.getCoupon(getOffer().getId(), getOffer().getExternalPoiId(), this.resultHandlerFactory.createWithCallback(new WeCommerceCallback<CouponSuccess>() {
            @Override
            public void onSuccess(CouponSuccess result) {
                Intrinsics.checkNotNullParameter(result, "result");
                CouponView view = CouponPresenterImpl.this.getView();
                if (view != null) {
                    view.showCoupon(result.getCouponResult());
                }
            }

            @Override
            public void onError(WeCommerceException exception) {
                Intrinsics.checkNotNullParameter(exception, "exception");
                CouponView view = CouponPresenterImpl.this.getView();
                if (view != null) {
                    view.showError(exception);
                }
            }
        }));
    }

    public CouponPresenterImpl(CouponView view, OffersManagerService offersManagerService, ResultCallbackFactory resultHandlerFactory) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(offersManagerService, "offersManagerService");
        Intrinsics.checkNotNullParameter(resultHandlerFactory, "resultHandlerFactory");
        this.offersManagerService = offersManagerService;
        this.resultHandlerFactory = resultHandlerFactory;
        attachView(view);
    }
}

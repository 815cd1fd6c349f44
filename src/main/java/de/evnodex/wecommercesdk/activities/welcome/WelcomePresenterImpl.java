package de.evnodex.wecommercesdk.activities.welcome;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import android.location.Location;

import de.evnodex.wecommercesdk.ConsentManagerService;
import de.evnodex.wecommercesdk.ConsentVersionCallback;
import de.evnodex.wecommercesdk.LegalTextVersion;
import de.evnodex.wecommercesdk.OnChangeConsentListener;
import de.evnodex.wecommercesdk.OffersManagerService;
import de.evnodex.wecommercesdk.TermsType;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

import de.evnodex.wecommercesdk.activities.base.BasePresenterImpl;

import app.core.ConsentStateResult;

import app.core.ConsentState;

import app.core.OffersService;

import app.core.SimpleLocation;

import de.evnodex.wecommercesdk.WeCommerceCallback;

import app.core.ResultCallbackFactory;


@Metadata(
   mv = {1, 1, 15},
   d1 = {"\0T\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\b\u0003\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u0002\n\u0002\b\u0006*\u0002\u0019\u001c\b\0\u0018\u00002\u00020\u00012\b\u0012\u0004\u0012\u00020\u00030\u0002B%\u0012\u0006\u0010\u0004\u001a\u00020\u0003\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\u0006\u0010\u0007\u001a\u00020\b\u0012\u0006\u0010\t\u001a\u00020\n\u00a2\u0006\u0002\u0010\u000bJ\u0010\u0010%\u001a\u00020&2\u0006\u0010'\u001a\u00020\rH\u0016J\b\u0010(\u001a\u00020&H\u0016J\b\u0010)\u001a\u00020&H\u0016J\b\u0010*\u001a\u00020&H\u0016J\b\u0010+\u001a\u00020&H\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\f\u001a\u00020\rX\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u001c\u0010\u0012\u001a\u0004\u0018\u00010\u0013X\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0018\u001a\u00020\u0019X\u0082\u0004\u00a2\u0006\u0004\n\u0002\u0010\u001aR\u0010\u0010\u001b\u001a\u00020\u001cX\u0082\u0004\u00a2\u0006\u0004\n\u0002\u0010\u001dR\u001a\u0010\u001e\u001a\u00020\u001fX\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b \u0010!\"\u0004\b\"\u0010#R\u000e\u0010\t\u001a\u00020\nX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010$\u001a\u00020\rX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006,"},
   d2 = {"Lde/evnodex/wecommercesdk/activities/welcome/WelcomePresenter;", "Lde/evnodex/wecommercesdk/activities/welcome/WelcomeMvp$Presenter;", "Lde/evnodex/wecommercesdk/activities/base/BasePresenter;", "Lde/evnodex/wecommercesdk/activities/welcome/WelcomeMvp$View;", "view", "consentManagerService", "Lde/evnodex/wecommercesdk/ConsentManagerService;", "offersManagerService", "Lde/evnodex/wecommercesdk/OffersManagerService;", "resultHandlerFactory", "Lde/evnodex/wecommercesdk/result/ResultCallbackFactory;", "(Lde/evnodex/wecommercesdk/activities/welcome/WelcomeMvp$View;Lde/evnodex/wecommercesdk/ConsentManagerService;Lde/evnodex/wecommercesdk/OffersManagerService;Lde/evnodex/wecommercesdk/result/ResultCallbackFactory;)V", "fetchOffers", "", "getFetchOffers", "()Z", "setFetchOffers", "(Z)V", "location", "Landroid/location/Location;", "getLocation", "()Landroid/location/Location;", "setLocation", "(Landroid/location/Location;)V", "onChangeConsentListener", "de/evnodex/wecommercesdk/activities/welcome/WelcomePresenter$onChangeConsentListener$1", "Lde/evnodex/wecommercesdk/activities/welcome/WelcomePresenter$onChangeConsentListener$1;", "onLoadVersionListener", "de/evnodex/wecommercesdk/activities/welcome/WelcomePresenter$onLoadVersionListener$1", "Lde/evnodex/wecommercesdk/activities/welcome/WelcomePresenter$onLoadVersionListener$1;", "parkingPeriod", "Lde/evnodex/wecommercesdk/restmanager/services/OffersService$ParkingPeriod;", "getParkingPeriod", "()Lde/evnodex/wecommercesdk/restmanager/services/OffersService$ParkingPeriod;", "setParkingPeriod", "(Lde/evnodex/wecommercesdk/restmanager/services/OffersService$ParkingPeriod;)V", "terminateActivity", "acceptTermsForParticipating", "", "approved", "checkTerminate", "closeScreen", "notifyWelcomeScreenDisplayed", "onDetach", "wecommercesdk_release"}
)
public final class WelcomePresenterImpl extends BasePresenterImpl<WelcomeView> implements WelcomePresenter {
   private boolean fetchOffers;
   private OffersService.ParkingPeriod parkingPeriod;
   private Location location;
   private boolean terminateActivity;
   private final ConsentManagerService consentManagerService;
   private final OffersManagerService offersManagerService;
   private final ResultCallbackFactory resultHandlerFactory;
   private final OnChangeConsentListener onChangeConsentListener;
   private final ConsentVersionCallback onLoadVersionListener;

   public boolean getFetchOffers() {
      return this.fetchOffers;
   }

   @Override
   public void setFetchOffers(boolean fetchOffers) {
      this.fetchOffers = fetchOffers;
   }

   public OffersService.ParkingPeriod getParkingPeriod() {
      return this.parkingPeriod;
   }

   @Override
   public void setParkingPeriod(OffersService.ParkingPeriod parkingPeriod) {
      Intrinsics.checkParameterIsNotNull(parkingPeriod, "<set-?>");
      this.parkingPeriod = parkingPeriod;
   }

   public Location getLocation() {
      return this.location;
   }

   @Override
   public void setLocation(Location location) {
      this.location = location;
   }

   @Override
   public void checkTerminate() {
      if (this.terminateActivity) {
         final WelcomeView view = this.getView();
         if (view != null) {
            view.closeScreen();
         }
      }

   }

   @Override
   public void acceptTermsForParticipating() {
      this.consentManagerService.resetConsent();
      final WelcomeView view = this.getView();
      if (view != null) {
         view.closeScreen();
      }

   }

   @Override
   public void notifyWelcomeScreenDisplayed() {
      this.consentManagerService.closeParticipation(new NoOpConsentCallback());
   }

   @Override
   public void handleApproval(boolean approved) {
      WelcomeView view = this.getView();
      if (view != null) {
         view.showProgress(true);
      }

      if (approved) {
         this.consentManagerService.fetchOfferWhenAcceptingTerms(this.getFetchOffers(), this.getParkingPeriod(), this.getLocation(), this.resultHandlerFactory.createWithCallback(new WeCommerceCallback<ConsentStateResult>() {
            @Override
            public void onSuccess(ConsentStateResult result) {
               Intrinsics.checkParameterIsNotNull(result, "result");
               if (result.getState() == ConsentState.HAS_CONSENT) {
                  WelcomeView view = WelcomePresenterImpl.this.getView();
                  if (view != null) {
                     view.closeScreen();
                  }

                  SimpleLocation offerLocation;
                  if (WelcomePresenterImpl.this.getLocation() != null) {
                     Location currentLocation = WelcomePresenterImpl.this.getLocation();
                     if (currentLocation == null) {
                        Intrinsics.throwNpe();
                     }

                     double latitude = currentLocation.getLatitude();
                     currentLocation = WelcomePresenterImpl.this.getLocation();
                     if (currentLocation == null) {
                        Intrinsics.throwNpe();
                     }

                     double longitude = currentLocation.getLongitude();
                     offerLocation = new SimpleLocation(latitude, longitude);
                  } else {
                     offerLocation = null;
                  }

                  if (WelcomePresenterImpl.this.getFetchOffers()) {
                     // mask 28: the three trailing arguments take their default values
                     OffersManagerService.DefaultImpls.displayNewOffer$default(WelcomePresenterImpl.this.offersManagerService, offerLocation, WelcomePresenterImpl.this.getParkingPeriod(), null, null, null, 28, null);
                  }
               }

               WelcomeView view = WelcomePresenterImpl.this.getView();
               if (view != null) {
                  view.showProgress(false);
               }

            }

            @Override
            public void onError(WeCommerceException exception) {
               Intrinsics.checkParameterIsNotNull(exception, "exception");
               WelcomeView view = WelcomePresenterImpl.this.getView();
               if (view != null) {
                  view.showProgress(false);
               }

            }
         }));
      }

      if (!approved) {
         view = this.getView();
         if (view != null) {
            view.closeScreen();
         }
      }

   }

   @Override
   public void detachView() {
      super.detachView();
      this.consentManagerService.removeOnChangeConsentListener(this.onChangeConsentListener);
      this.consentManagerService.removeOnLoadVersionListener(this.onLoadVersionListener);
   }

   public WelcomePresenterImpl(WelcomeView view, ConsentManagerService consentManagerService, OffersManagerService offersManagerService, ResultCallbackFactory resultHandlerFactory) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(consentManagerService, "consentManagerService");
      Intrinsics.checkParameterIsNotNull(offersManagerService, "offersManagerService");
      Intrinsics.checkParameterIsNotNull(resultHandlerFactory, "resultHandlerFactory");
      this.consentManagerService = consentManagerService;
      this.offersManagerService = offersManagerService;
      this.resultHandlerFactory = resultHandlerFactory;
      this.onChangeConsentListener = new OnChangeConsentListener() {
         @Override
         public void changed(boolean consentValue) {
            if (consentValue) {
               WelcomePresenterImpl.this.terminateActivity = true;
            }

         }
      };
      this.onLoadVersionListener = new ConsentVersionCallback() {
         @Override
         public void changed(LegalTextVersion version, TermsType termsType) {
            Intrinsics.checkParameterIsNotNull(version, "version");
            Intrinsics.checkParameterIsNotNull(termsType, "termsType");
            WelcomeView view = WelcomePresenterImpl.this.getView();
            if (view != null) {
               view.showProgress(false);
            }

         }
      };
      this.fetchOffers = true;
      this.parkingPeriod = OffersService.ParkingPeriod.END;
      this.attachView(view);
      this.consentManagerService.addOnChangeConsentListener(this.onChangeConsentListener);
      if (!this.consentManagerService.getHasWeCommerceConsent()) {
         WelcomeView attachedView = this.getView();
         if (attachedView != null) {
            attachedView.showProgress(true);
         }

         this.consentManagerService.addOnLoadVersionListener(this.onLoadVersionListener);
      }

   }

   public static final OffersManagerService access$getOffersManagerService$p(WelcomePresenterImpl $this) {
      return $this.offersManagerService;
   }

   public static final void access$setTerminateActivity$p(WelcomePresenterImpl $this, boolean terminateActivity) {
      $this.terminateActivity = terminateActivity;
   }
}

/*
 * Every server answer goes back through a resultHandlerFactory wrapper and reaches the screen only
 * while a view is attached, because getView is null after detachView. The offer field is the
 * shared state: setOffer and setState write it, and setFavourite, showLocation and getState read
 * it. The distance lookup uses the location provider twice: once for the current position and once
 * for the driving distance, reduced to the first result element.
 */
package de.evnodex.wecommercesdk.activities.offerdetails;

import android.net.Uri;

import java.util.List;
import java.util.Locale;

import de.evnodex.wecommercesdk.Offer;
import de.evnodex.wecommercesdk.OffersManagerService;
import de.evnodex.wecommercesdk.WeCommerceCallback;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.evnodex.wecommercesdk.activities.base.BasePresenterImpl;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

import app.core.CouponSuccess;
import app.core.DistanceDataHolder;
import app.core.DistanceMatrixResponse;
import app.core.DistanceRow;
import app.core.HistoryEvent;
import app.core.LocationProvider;
import app.core.ResultCallbackFactory;
import app.core.SimpleLocation;
import app.core.TextContent;

/**
 * Presenter of the offer details screen: marks the shown offer as seen, sends votes, fetches the
 * coupon, the travel distance to the offer's place and the route link. Its saved state is the
 * shown offer.
 */
public final class OfferDetailsViewImpl extends BasePresenterImpl<OfferDetailsPresenter> implements OfferDetailsView {
  private final LocationProvider locationService;
  private final OffersManagerService offersManagerService;
  private final ResultCallbackFactory resultHandlerFactory;
  private Offer offer;

  public OfferDetailsViewImpl(OfferDetailsPresenter view, LocationProvider locationService,
      OffersManagerService offersManagerService, ResultCallbackFactory resultHandlerFactory) {
    this.locationService = locationService;
    this.offersManagerService = offersManagerService;
    this.resultHandlerFactory = resultHandlerFactory;
    // The view is attached at construction, so no separate attachView call is needed before use.
    attachView(view);
  }

  @Override
  public void setOffer(Offer offer) {
    this.offer = offer;
    OfferDetailsPresenter view = getView();
    // Without an attached view, nearby is false and a plain seen event is sent.
    boolean nearby = view != null && view.isNearby();
    if (view != null) {
      view.displayOffer(offer);
    }
    // Each setOffer call sends a seen event, even for the same offer again.
    this.offersManagerService.markAsSeen(offer.getId(), nearby, this.resultHandlerFactory.<TextContent>createDefaultHandler());
  }

  @Override
  public void vote(String offerId, final HistoryEvent.Rating rating) {
    this.offersManagerService.rateOffer(offerId, rating, this.resultHandlerFactory.createWithCallback(new WeCommerceCallback<TextContent>() {
      @Override
      public void onSuccess(TextContent result) {
        OfferDetailsPresenter view = getView();
        if (view != null) {
          // UPVOTE shows LIKE; any other rating shows DISLIKE.
          view.setRating(rating == HistoryEvent.Rating.UPVOTE ? VoteType.LIKE : VoteType.DISLIKE);
        }
      }

      @Override
      public void onError(WeCommerceException error) {
        // Failure is reported to the manager, and the shown rating is reset to none.
        WeCommerceManager.getInstance().notifyError(error);
        OfferDetailsPresenter view = getView();
        if (view != null) {
          view.setRating(null);
        }
      }
    }));
  }

  @Override
  public void handleResult(final Offer offer) {
    OfferDetailsPresenter view = getView();
    if (view != null) {
      // Shown before the request and hidden on both success and failure when a view is present.
      view.showProgressbar(true);
    }
    this.offersManagerService.getCoupon(offer.getId(), offer.getExternalPoiId(), this.resultHandlerFactory.createWithCallback(new WeCommerceCallback<CouponSuccess>() {
      @Override
      public void onSuccess(CouponSuccess result) {
        OfferDetailsPresenter view = getView();
        if (view != null) {
          view.showProgressbar(false);
          // The coupon is shown with the offer passed to this call, not with the stored offer
          // field.
          view.displayCoupon(result.getCouponResult(), offer);
        }
      }

      @Override
      public void onError(WeCommerceException error) {
        OfferDetailsPresenter view = getView();
        if (view != null) {
          view.showProgressbar(false);
        }
        WeCommerceManager.getInstance().notifyError(error);
      }
    }));
  }

  /** The service has no favourite call; the choice is kept on the shown offer (and its saved state). */
  @Override
  public void setFavourite(boolean favourite) {
    // Does nothing when no offer has been set yet.
    if (this.offer != null) {
      this.offer.setFavourite(favourite);
    }
  }

  /** Asks for the driving distance and time from the current position to the given place. */
  @Override
  public void showCoordinates(double latitude, double longitude) {
    SimpleLocation here;
    try {
      // A failed position lookup is treated like an unknown position: the distance is shown as
      // empty.
      here = this.locationService.getLocation(false);
    } catch (WeCommerceException e) {
      here = null;
    }
    if (here == null) {
      OfferDetailsPresenter view = getView();
      if (view != null) {
        view.showDistance(null, null);
      }
      return;
    }
    // Both points go as "lat,lng" strings in driving mode; for example 48.1, 11.5 becomes
    // "48.100000,11.500000".
    this.locationService.getDistance(coordinates(here.getLatitude(), here.getLongitude()), coordinates(latitude, longitude), "driving",
        new WeCommerceCallback<DistanceDataHolder>() {
          @Override
          public void onSuccess(DistanceDataHolder result) {
            OfferDetailsPresenter view = getView();
            if (view == null) {
              return;
            }
            DistanceRow.Element element = firstElement(result.getResponse());
            // Any missing row, element, distance or duration clears the distance instead of
            // showing part of it.
            if (element == null || element.getDistance() == null || element.getDuration() == null) {
              view.showDistance(null, null);
            } else {
              view.showDistance(element.getDistance().getText(), element.getDuration().getText());
            }
          }

          @Override
          public void onError(WeCommerceException error) {
            OfferDetailsPresenter view = getView();
            if (view != null) {
              view.showDistance(null, null);
            }
          }
        });
  }

  /** Reports the route as displayed and lets the view open the place in the maps app. */
  @Override
  public void showLocation(double latitude, double longitude, String name) {
    // The route event is sent only when an offer is set; the view still opens the place either
    // way.
    if (this.offer != null) {
      this.offersManagerService.routeDisplayed(this.offer.getId(), this.resultHandlerFactory.<TextContent>createDefaultHandler());
    }
    OfferDetailsPresenter view = getView();
    if (view != null) {
      String place = coordinates(latitude, longitude);
      // For example, 48.1, 11.5 and "Main Hall" give geo:0,0?q=48.100000,11.500000(Main%20Hall);
      // encoding keeps the name from breaking the query.
      view.displayRoute("geo:0,0?q=" + place + "(" + Uri.encode(name) + ")");
    }
  }

  @Override
  public void setState(OfferArgs state) {
    // A null state leaves the current offer unchanged.
    if (state != null) {
      this.offer = state.getOffer();
    }
  }

  @Override
  public OfferArgs getState() {
    // With no offer there is nothing to save, so the state is null.
    return this.offer == null ? null : new OfferArgs(this.offer);
  }

  private static String coordinates(double latitude, double longitude) {
    // Locale.US keeps a dot as the decimal mark, so a device locale that writes a comma cannot
    // break the comma-separated pair.
    return String.format(Locale.US, "%f,%f", latitude, longitude);
  }

  /**
   * Walks to the first element of the first row, returning null at any empty or missing level.
   */
  private static DistanceRow.Element firstElement(DistanceMatrixResponse response) {
    if (response == null || response.getRows() == null || response.getRows().isEmpty()) {
      return null;
    }
    List<DistanceRow.Element> elements = response.getRows().get(0).getElements();
    return elements == null || elements.isEmpty() ? null : elements.get(0);
  }
}

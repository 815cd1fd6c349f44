package app.core;

import java.util.List;

/**
 * View of an offers list page (received or nearby offers): shows the offers, an empty page or a
 * failure. sorted asks the view to order the offers by expiry.
 */
public interface OfferListView extends ErrorView {
    void displayEmpty();

    void displayErrorMessage();

    void displayOffers(List<OfferInfo> offers, boolean sorted);
}

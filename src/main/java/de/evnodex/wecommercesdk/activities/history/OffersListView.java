package de.evnodex.wecommercesdk.activities.history;

import app.core.AppInterface;


/**
 * Marker for the offers list screen; it declares no methods of its own.
 */
public interface OffersListView extends AppInterface {
}

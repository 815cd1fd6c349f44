/*
 * Marker type for the list screen's view, adding nothing to BaseView.
 */
package de.evnodex.wecommercesdk.activities.history;

import app.core.BaseView;


public interface OffersListView extends BaseView {
}

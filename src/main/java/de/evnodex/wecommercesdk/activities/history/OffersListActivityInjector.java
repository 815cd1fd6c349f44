/*
 * Declares a single hook that fills the injected members of an OffersListActivity.
 */
package de.evnodex.wecommercesdk.activities.history;

public interface OffersListActivityInjector {
  void injectMembers(OffersListActivity offersListActivity);
}

/*
 * Declares a single hook that fills the injected members of an OfferActivity.
 */
package de.evnodex.wecommercesdk.activities.offerdetails;

public interface OfferActivityInjector {
  void injectMembers(OfferActivity offerActivity);
}

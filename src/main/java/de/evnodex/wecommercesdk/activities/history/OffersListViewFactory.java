/*
 * Supplies the list screen's view to Dagger by returning the instance OffersListModule was built
 * with, so every get yields that same object.
 */
package de.evnodex.wecommercesdk.activities.history;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class OffersListViewFactory implements Factory<OffersListView> {

  private final OffersListModule module;

  public OffersListViewFactory(OffersListModule module) {
    this.module = module;
  }

  public static Factory<OffersListView> create(OffersListModule module) {
    return new OffersListViewFactory(module);
  }

  @Override
  public OffersListView get() {
    OffersListView getResult = module.provideView();
    // Throws with this message if provideView ever returns null.
    Preconditions.checkNotNull(getResult, "Cannot return null from a non-@Nullable @Provides method");
    return getResult;
  }
}

/*
 * Holds the list screen's view and builds its presenter: provideView returns the view given at
 * construction, and providePresenter wraps the view and Client it is passed in a new
 * OffersListPresenterImpl.
 */
package de.evnodex.wecommercesdk.activities.history;

import app.core.Client;

import kotlin.jvm.internal.Intrinsics;

public final class OffersListModule {

  private final OffersListView view;

  public OffersListModule( OffersListView view) {
    Intrinsics.checkNotNullParameter(view, "view");
    this.view = view;
  }

  public final OffersListPresenter providePresenter( OffersListView view,
       Client consentStorageService) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(consentStorageService, "consentStorageService");
    // A new presenter is built on each call, bound to the view argument rather than to the stored
    // field.
    return new OffersListPresenterImpl(view, consentStorageService);
  }

  public final OffersListView provideView() {
    return view;
  }
}

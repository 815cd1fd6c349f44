/*
 * Holds the WelcomeView given at construction and builds the welcome presenter from a view and
 * three services. WelcomeViewFactory hands out the stored view, and WelcomePresenterFactory calls
 * providePresenter with that view plus the services.
 */
package de.evnodex.wecommercesdk.activities.welcome;

import kotlin.jvm.internal.Intrinsics;
import de.evnodex.wecommercesdk.ConsentManagerService;
import de.evnodex.wecommercesdk.OffersManagerService;

import app.core.ResultCallbackFactory;


public final class WelcomeModule {
    private final WelcomeView view;

    public WelcomeModule(final WelcomeView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    /**
     * Uses the view argument, not the stored field, and null-checks all four arguments before
     * building, so every call yields a fresh WelcomePresenterImpl.
     */
    public final WelcomePresenter providePresenter(final WelcomeView view, final ConsentManagerService consentManagerService, final OffersManagerService offersManagerService, final ResultCallbackFactory resultHandlerFactory) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(consentManagerService, "consentManagerService");
        Intrinsics.checkParameterIsNotNull(offersManagerService, "offersManagerService");
        Intrinsics.checkParameterIsNotNull(resultHandlerFactory, "resultHandlerFactory");
        return new WelcomePresenterImpl(view, consentManagerService, offersManagerService, resultHandlerFactory);
    }

    /**
     * Returns the view checked as non-null in the constructor.
     */
    public final WelcomeView getView() {
        return this.view;
    }
}

package app.core;

import kotlin.jvm.internal.Intrinsics;
import de.evnodex.wecommercesdk.OffersManagerService;

/**
 * Module of the nearby offers page (NearOffersFragment): holds the page as its view and builds the
 * page's presenter.
 */
public final class NearOffersModule {
    private final ErrorReportingView view;

    public NearOffersModule(ErrorReportingView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    public final ErrorReportingView provide() {
        return this.view;
    }

    /**
     * Uses the view passed in here, not the one held by the module.
     */
    public final NearOffersPresenter createComponent(ErrorReportingView view, OffersManagerService offersManagerService, LocationProvider locationService, ResultCallbackFactory resultHandlerFactory) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(offersManagerService, "offersManagerService");
        Intrinsics.checkNotNullParameter(locationService, "locationService");
        Intrinsics.checkNotNullParameter(resultHandlerFactory, "resultHandlerFactory");
        return new NearOffersPresenter(view, offersManagerService, locationService, resultHandlerFactory);
    }
}

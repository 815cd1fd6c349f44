package app.core;

import kotlin.jvm.internal.Intrinsics;
import de.evnodex.wecommercesdk.OffersManagerService;

/**
 * Keeps a non-null view and builds ReceivedOffersPresenter instances. Each argument is checked
 * through Kotlin Intrinsics, which throws at once on null.
 */
public final class OffersPresenterFactory {
	private final ExtendedMarkerType view;

	public OffersPresenterFactory(ExtendedMarkerType view) {
		Intrinsics.checkNotNullParameter(view, "view");

		this.view = view;
	}

	public final ExtendedMarkerType getView() {
		return this.view;
	}

	/**
	 * The presenter receives the view passed to this method, not the one stored in the factory.
	 * All four dependencies are forwarded unchanged.
	 */
	public final WarningSource createPresenter(ExtendedMarkerType view, OffersManagerService offersManagerService, LocationProvider locationService, ResultCallbackFactory resultHandlerFactory) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(offersManagerService, "offersManagerService");
		Intrinsics.checkNotNullParameter(locationService, "locationService");
		Intrinsics.checkNotNullParameter(resultHandlerFactory, "resultHandlerFactory");
		return new ReceivedOffersPresenter(view, offersManagerService, locationService, resultHandlerFactory);
	}
}

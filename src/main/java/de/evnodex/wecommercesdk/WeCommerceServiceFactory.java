/*
 * Produces a ResultCallbackFactory for dependency injection. Each get call first takes a UiService
 * from sdkProvider, then hands it to module.provideResultHandlerFactory and returns the result
 * once checked for null.
 */
package de.evnodex.wecommercesdk;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import dagger.internal.Factory;

import app.core.ResultCallbackFactory;


public final class WeCommerceServiceFactory implements Factory<ResultCallbackFactory> {
	private final ServiceModule module;

	public WeCommerceServiceFactory(ServiceModule module,
									Provider<UiService> sdkProvider) {
		this.module = module;
		this.sdkProvider = sdkProvider;
	}

	private final Provider<UiService> sdkProvider;

	public static Factory<ResultCallbackFactory> create(ServiceModule module,
			Provider<UiService> sdkProvider) {
		return new WeCommerceServiceFactory(module, sdkProvider);
	}

	@Override
	public ResultCallbackFactory get() {
    	// The UiService is pulled at call time rather than at construction, so whatever
    	// sdkProvider supplies at that point is used.
    	ResultCallbackFactory p0 = module.provideResultHandlerFactory(sdkProvider.get());
    	Preconditions.checkNotNull(p0, "Cannot return null from a non-@Nullable @Provides method");
    	return p0;
	}

}

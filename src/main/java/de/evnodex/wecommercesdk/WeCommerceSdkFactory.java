/*
 * Builds a UiService for dependency injection. On every get call it asks module.provideUiService
 * for one, passing the Context that contextProvider returns at that moment.
 */
package de.evnodex.wecommercesdk;

import dagger.internal.Preconditions;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;


public final class WeCommerceSdkFactory implements Factory<UiService> {
	private final ServiceModule module;

	public WeCommerceSdkFactory(ServiceModule module,
								Provider<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	private final Provider<Context> contextProvider;

	public static Factory<UiService> create(ServiceModule module,
			Provider<Context> contextProvider) {
		return new WeCommerceSdkFactory(module, contextProvider);
	}

	@Override
	public UiService get() {
    	UiService p0 = module.provideUiService(contextProvider.get());
    	// Dagger's check throws a NullPointerException with this message if the module returned
    	// null, so get never hands out null.
    	Preconditions.checkNotNull(p0, "Cannot return null from a non-@Nullable @Provides method");
    	return p0;
	}

}

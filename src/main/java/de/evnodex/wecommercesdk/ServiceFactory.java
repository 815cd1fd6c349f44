/*
 * A Dagger factory that obtains SdkSettings from ServiceModule.provideGlobalParameters on every
 * get() and rejects a null result through Dagger's precondition check.
 */
package de.evnodex.wecommercesdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory<SdkSettings> {
   private final ServiceModule module;

   public ServiceFactory(ServiceModule module) {
      this.module = module;
   }

   public static Factory<SdkSettings> create(ServiceModule module) {
      return new ServiceFactory(module);
   }

   @Override
   public SdkSettings get() {
      SdkSettings settings = this.module.provideGlobalParameters();
      // A null from the module throws here with the given message instead of reaching the class
      // being injected.
      Preconditions.checkNotNull(settings, "Cannot return null from a non-@Nullable @Provides method");
      return settings;
   }
}

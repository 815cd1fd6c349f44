/*
 * A Dagger factory that supplies the Android Context from ServiceModule and fails through Dagger's
 * precondition check if the module returns null.
 */
package de.evnodex.wecommercesdk;

import dagger.internal.Factory;
import android.content.Context;

import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
   private final ServiceModule module;

   public ContextFactory(ServiceModule module) {
      this.module = module;
   }

   public static Factory<Context> create(ServiceModule module) {
      return new ContextFactory(module);
   }

   @Override
   public Context get() {
      // Each get() asks the module again, and this factory keeps no instance of its own.
      Context context = this.module.getContext();
      Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
      return context;
   }
}

/*
 * Hands the context given at construction to WeCommerceManager, which asks for it through
 * getContext; the same instance is returned every time.
 */
package app.core;

import android.content.Context;

import de.evnodex.wecommercesdk.WeCommerceManager;

public final class ContextProvider implements WeCommerceManager.ContextProvider {
   private final Context context;

   public ContextProvider(Context context) {
      this.context = context;
   }

   /**
    * Returns the stored context.
    */
   @Override
   public final Context getContext() {
      return this.context;
   }
}

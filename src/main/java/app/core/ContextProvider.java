package app.core;

import android.content.Context;

import de.evnodex.wecommercesdk.WeCommerceManager;

public final class ContextProvider implements WeCommerceManager.ContextProvider {
   private final Context context;

   public ContextProvider(Context context) {
      this.context = context;
   }

   /**
    * Runs the setup hook with the stored context on every call, then returns that same context.
    */
   @Override
   public final Context getContext() {
      Context context = this.context;
      WeCommerceSetup.access$3100(context);
      return context;
   }
}

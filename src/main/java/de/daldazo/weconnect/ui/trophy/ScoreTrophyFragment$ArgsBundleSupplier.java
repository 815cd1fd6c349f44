/*
 * Exposes a fragment's arguments bundle as a zero-argument function that reads it each time it is
 * called and fails if the fragment has no arguments.
 */
package de.daldazo.weconnect.ui.trophy;

import kotlin.jvm.functions.Function0;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

public final class ScoreTrophyFragment$ArgsBundleSupplier extends Lambda<Bundle> implements Function0<Bundle> {
   final Fragment fragment;

   public ScoreTrophyFragment$ArgsBundleSupplier(Fragment fragment) {
      // The zero passed up is the function's arity, matching the parameterless invoke.
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Bundle invoke() {
      Bundle arguments = this.fragment.getArguments();
      if(arguments != null) {
         return arguments;
      } else {
         // A null bundle ends in an IllegalStateException whose message includes the fragment's
         // string form.
         StringBuilder message = new StringBuilder();
         message.append("Fragment ");
         message.append(this.fragment);
         message.append(" has null arguments");
         throw new IllegalStateException(message.toString());
      }
   }
}

/*
 * Wraps a fragment in a no-argument function that returns its arguments bundle when called. The
 * bundle is read at call time, not when the wrapper is built, and a fragment without arguments
 * raises an error.
 */
package de.daldazo.weconnect.ui.trophy;

import kotlin.jvm.functions.Function0;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

public final class ScoreTrophyFragment$ArgsBundleProvider extends Lambda<Bundle> implements Function0<Bundle> {
   final Fragment fragment;

   public ScoreTrophyFragment$ArgsBundleProvider(Fragment fragment) {
      // Arity 0 matches the parameterless invoke below.
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Bundle invoke() {
      Bundle arguments = this.fragment.getArguments();
      if(arguments != null) {
         return arguments;
      } else {
         // With no arguments set, the call throws an IllegalStateException naming the fragment
         // rather than returning null.
         StringBuilder message = new StringBuilder();
         message.append("Fragment ");
         message.append(this.fragment);
         message.append(" has null arguments");
         throw new IllegalStateException(message.toString());
      }
   }
}

/*
 * Wraps a ClassLoader in a weak reference so the loader can serve as a hash-map key without being
 * kept alive. Equality compares the referenced loaders by identity.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.lang.ref.WeakReference;

final class ClassLoaderKey {
   private final int identityHash;
   private final WeakReference<ClassLoader> reference;

   public ClassLoaderKey(ClassLoader classLoader) {
      super();
      Intrinsics.checkParameterIsNotNull(classLoader, "classLoader");
      this.reference = new WeakReference<>(classLoader);
      // The identity hash is captured now so hashCode stays the same after the loader is collected
      // and get() returns null.
      this.identityHash = System.identityHashCode(classLoader);
   }

   /**
    * Has an empty body and changes no state.
    */
   public final void release(ClassLoader loader) {
   }

   @Override
   public boolean equals(Object other) {
      WeakReference<ClassLoader> ownReference = this.reference;
      boolean equal;
      if (other instanceof ClassLoaderKey) {
         ClassLoader loader = ownReference.get();
         WeakReference<ClassLoader> otherReference = ((ClassLoaderKey) other).reference;
         // Two keys whose loaders were both collected compare equal, since both get() calls return
         // null.
         if (loader == otherReference.get()) {
            equal = true;
            return equal;
         }
      }

      equal = false;
      return equal;
   }

   @Override
   public int hashCode() {
      return this.identityHash;
   }

   @Override
   public String toString() {
      String text;
      label18:
      {
         ClassLoader loader = this.reference.get();
         if (loader != null) {
            text = loader.toString();
            if (text != null) {
               break label18;
            }
         }

         // Used when the loader was collected or its toString returned null.
         text = "<null>";
      }

      return text;
   }
}

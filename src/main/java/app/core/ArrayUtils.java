package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;

public final class ArrayUtils {
   /**
    * Passes the array and its parameter name to Intrinsics.checkNotNullParameter before wrapping it.
    */
   public static final <T> Iterator<T> iteratorOf(T[] array) {
      Intrinsics.checkNotNullParameter(array, "array");
      return new OQ0R5u0LL<>(array);
   }
}

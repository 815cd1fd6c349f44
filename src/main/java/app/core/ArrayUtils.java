package app.core;

import java.util.Iterator;

public final class ArrayUtils {
   /**
    * Passes the array and its parameter name to XrWC9Vf6C.Ok5d3GuVcN before wrapping it.
    */
   public static final <T> Iterator<T> iteratorOf(T[] array) {
      XrWC9Vf6C.Ok5d3GuVcN(array, "array");
      return new OQ0R5u0LL<>(array);
   }
}

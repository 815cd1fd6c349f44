/*
 * Exposes addSuppressed by delegating to ThrowableUtilsBase and passes on its checked
 * IllegalAccessException and InvocationTargetException.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

public final class ThrowableUtils extends ThrowableUtilsBase {
   public static void addSuppressed(Throwable ex, Throwable suppressed) throws IllegalAccessException, InvocationTargetException {
      ThrowableUtilsBase.addSuppressed(ex, suppressed);
   }
}

/*
 * Carries an IOException through code that only allows unchecked exceptions. The held exception
 * can be replaced, and each replacement keeps the previous one as a suppressed exception when the
 * runtime offers Throwable.addSuppressed.
 */
package app.core;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class IOExceptionWrapper extends RuntimeException {
    private static final Method ADD_SUPPRESSED;
    private IOException ioException;

    static {
        // The method is looked up by reflection; on a runtime without it, the method stays null
        // and replacement skips the suppression.
        Method method;
        try {
            Class[] parameterTypes = new Class[1];
            parameterTypes[0] = Throwable.class;
            method = Throwable.class.getDeclaredMethod("addSuppressed", parameterTypes);
        } catch (Exception e) {
            method = null;
        }

        ADD_SUPPRESSED = method;
    }

    public IOExceptionWrapper(IOException  ioException) {
        super(ioException);
        this.ioException = ioException;
    }

    private void suppressSafely(IOException exception, IOException suppressed) {
        Method method = ADD_SUPPRESSED;

        try {
            if (method != null) {
                method.invoke(exception, suppressed);
            }
        } catch (InvocationTargetException | IllegalAccessException e) {
        }
    }

    public IOException getIOException() {
        return this.ioException;
    }

    public void setIOException(IOException iOException) {
        // Attaches the old exception to the new one before the swap; the cause passed to the
        // constructor is not changed.
        this.suppressSafely(iOException, ioException);
        this.ioException = iOException;
    }
}

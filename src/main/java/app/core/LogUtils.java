/*
 * Package-private string helpers for the logging classes, such as the tag check in
 * LogFormatStrategy.
 */
package app.core;

import java.io.PrintWriter;
import java.io.StringWriter;

final class LogUtils {

    private LogUtils() {
    }

    static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null gives an empty string; otherwise the whole printed trace, causes included, as one
     * string.
     */
    static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}

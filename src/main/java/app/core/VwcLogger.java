package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

@kotlin.Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lde/daldazo/weconnect/logger/Logger;", "", "()V", "Companion", "logger_release"}, mv = {1, 1, 15})
public final class VwcLogger {
    public static final Companion Companion = new Companion(null);
    private static String prefix = "VWC: ";
    private static String tag = "";

    static {
        LogFormatStrategy.Builder builder = LogFormatStrategy.newBuilder();
        builder.showThreadInfo(false);
        builder.methodCount(0);
        builder.methodOffset(2);
        builder.tag(prefix);
        LogFormatStrategy formatStrategy = builder.build();
        LoggerFacade.logEvent(new AndroidLogAdapter(formatStrategy));
    }

    public static final String getTag() {
        return tag;
    }

    public static final void setTag(String newTag) {
        tag = newTag;
    }

    public static final void logDebug(String tag, String message) {
        Companion.logDebug(tag, message);
    }

    public static final void logDebug(String message) {
        Companion.logDebug(message);
    }

    public static final void logInfo(String tag, String message) {
        Companion.logInfo(tag, message);
    }

    public static final void logError(String tag, String message) {
        Companion.logError(tag, message);
    }

    public static final void logError(String tag, String message, Throwable e) {
        Companion.logError(tag, message, e);
    }

    public static final void logError(String message, Throwable e) {
        Companion.logError(message, e);
    }

    public static final void logError(Throwable e) {
        Companion.logError(e);
    }

    public static final void logStackTrace(StackTraceElement[] elements) {
        Companion.logStackTrace(elements);
    }

    public static final void logWarning(String tag, String message) {
        Companion.logWarning(tag, message);
    }

    public static final void logWarning(String tag, String message, Throwable e) {
        Companion.logWarning(tag, message, e);
    }

    public static final void logWtf(String tag, String message) {
        Companion.logWtf(tag, message);
    }

    public static final class Companion {
        public final void setTag(String tag) {
            VwcLogger.setTag(tag);
        }

        public final void logWarning(String message) {
            AppLogger.warn(VwcLogger.getTag(), message);
        }

        public final void logWarning(String tag, String message) {
            AppLogger.warn(tag, message);
        }

        public final void logWarning(String tag, String message, Throwable e) {
            AppLogger.warn(tag, message, e);
        }

        public final void logError(String message) {
            AppLogger.error(VwcLogger.getTag(), message);
        }

        public final void logError(String tag, String message) {
            AppLogger.error(tag, message);
        }

        public final void logError(String tag, String message, Throwable e) {
            AppLogger.error(tag, message, e);
        }

        public final void logError(String message, Throwable e) {
            AppLogger.error(VwcLogger.getTag(), message, e);
        }

        public final void logError(Throwable e) {
            AppLogger.error(VwcLogger.getTag(), String.valueOf(e), e);
        }

        public final void logStackTrace(StackTraceElement[] message) {
            LoggerFacade.logLine(VwcLogger.getTag());
            for (StackTraceElement stackTraceElement : message) {
                LoggerFacade.logLine(VwcLogger.getTag()).log(null, stackTraceElement.getFileName() + "::" + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ":" + stackTraceElement.getLineNumber());
            }
        }

        public final void logInfo(String message) {
            AppLogger.info(VwcLogger.getTag(), message);
        }

        public final void logInfo(String tag, String message) {
            AppLogger.info(tag, message);
        }

        public final void logDebug(String tag, String message) {
            AppLogger.debug(tag, message);
        }

        public final void logDebug(String message) {
            AppLogger.debug(VwcLogger.getTag(), message);
        }

        public final void logWtf(String tag, String message) {
            android.util.Log.wtf(tag, message);
        }

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}

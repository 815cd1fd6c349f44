package app.core;

import kotlin.Metadata;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lde/daldazo/weconnect/logger/Logger;", "", "()V", "Companion", "logger_release"}, mv = {1, 1, 15})
public final class VwcLogger {
    public static final Companion companion = new Companion(null);
    private static String prefix = "VWC: ";
    private static String tag = "";

    static {
        LogFormatStrategy.Builder builder = LogFormatStrategy.newBuilder();
        builder.showThreadInfo(false);
        builder.methodCount(0);
        builder.methodOffset(2);
        builder.tag(prefix);
        LogFormatStrategy formatStrategy = builder.build();
        AppLog2.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    public static final String getTag() {
        return tag;
    }

    public static final void setTag(String newTag) {
        tag = newTag;
    }

    public static final void logDebug(String tag, String message) {
        companion.logDebug(tag, message);
    }

    public static final void logInfo(String tag, String message) {
        companion.logInfo(tag, message);
    }

    public static final void logError(String tag, String message) {
        companion.logError(tag, message);
    }

    public static final void logError(String tag, String message, Throwable e) {
        companion.logError(tag, message, e);
    }

    public static final void logError(String message, Throwable e) {
        companion.logError(message, e);
    }

    public static final void logError(Throwable e) {
        companion.logError(e);
    }

    public static final void logStackTrace(StackTraceElement[] elements) {
        companion.logStackTrace(elements);
    }

    public static final void logWarning(String tag, String message) {
        companion.logWarning(tag, message);
    }

    public static final void logWarning(String tag, String message, Throwable e) {
        companion.logWarning(tag, message, e);
    }

    public static final void logWtf(String tag, String message) {
        companion.logWtf(tag, message);
    }

    public static final class Companion {
        public final void setTag(String tag) {
            VwcLogger.setTag(tag);
        }

        public final void logWarning(String message) {
        }

        public final void logWarning(String tag, String message) {
        }

        public final void logWarning(String tag, String message, Throwable e) {
        }

        public final void logError(String message) {
        }

        public final void logError(String tag, String message) {
        }

        public final void logError(String tag, String message, Throwable e) {
        }

        public final void logError(String message, Throwable e) {
        }

        public final void logError(Throwable e) {
        }

        public final void logStackTrace(StackTraceElement[] message) {
            AppLog2.logLine(VwcLogger.getTag());
            for (StackTraceElement stackTraceElement : message) {
                AppLog2.logLine(VwcLogger.getTag(), stackTraceElement.getFileName() + "::" + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ":" + stackTraceElement.getLineNumber());
            }
        }

        public final void logInfo(String message) {
        }

        public final void logInfo(String tag, String message) {
        }

        public final void logDebug(String tag, String message) {
        }

        public final void logWtf(String tag, String message) {
        }

        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}

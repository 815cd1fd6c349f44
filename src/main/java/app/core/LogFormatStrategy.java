/*
 * newBuilder starts from defaults (thread line on, two frames, offset 0, tag "Logger") and build
 * copies them into final fields; log then prints the thread line, the caller frames found by
 * firstOutsideLogger and the message lines, in that order.
 */
package app.core;

import android.util.Log;

/**
 * Writes each entry to the platform log under its tag (the strategy's tag, then the entry's own),
 * optionally headed by the calling thread and the calling methods, one platform line per message
 * line.
 */
public final class LogFormatStrategy implements FormatStrategy {
    private final boolean showThreadInfo;
    private final int methodCount;
    private final int methodOffset;
    private final String tag;

    private LogFormatStrategy(Builder builder) {
        this.showThreadInfo = builder.showThreadInfo;
        this.methodCount = builder.methodCount;
        this.methodOffset = builder.methodOffset;
        this.tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        // The strategy's tag always comes first and an entry tag follows after a dash, e.g.
        // "Logger" and "Net" give "Logger-Net", while a null or empty entry tag gives "Logger".
        String logTag = LogUtils.isEmpty(onceOnlyTag) ? tag : tag + "-" + onceOnlyTag;
        if (showThreadInfo) {
            Log.println(priority, logTag, "Thread: " + Thread.currentThread().getName());
        }
        if (methodCount > 0) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            // Starts at the caller of log, the first frame past this class, then moves
            // methodOffset further; at most methodCount frames print, and fewer near the end of
            // the trace.
            int start = firstOutsideLogger(trace) + methodOffset;
            for (int i = start; i < trace.length && i < start + methodCount; i++) {
                StackTraceElement e = trace[i];
                Log.println(priority, logTag, e.getClassName() + "." + e.getMethodName()
                        + " (" + e.getFileName() + ":" + e.getLineNumber() + ")");
            }
        }
        // A null message prints as "null"; each line becomes its own platform entry, and split
        // drops trailing empty lines, so "a\n\nb\n" prints a, an empty line and b.
        for (String line : String.valueOf(message).split("\n")) {
            Log.println(priority, logTag, line);
        }
    }

    /**
     * Index of the first stack frame after the frames of this class.
     */
    private static int firstOutsideLogger(StackTraceElement[] trace) {
        int i = 0;
        // Skips frames above this class, such as Thread.getStackTrace itself; if no frame belongs
        // to this class the index reaches the end and no frames print.
        while (i < trace.length && !trace[i].getClassName().equals(LogFormatStrategy.class.getName())) {
            i++;
        }
        while (i < trace.length && trace[i].getClassName().equals(LogFormatStrategy.class.getName())) {
            i++;
        }
        return i;
    }

    public static final class Builder {
        private boolean showThreadInfo = true;
        private int methodCount = 2;
        private int methodOffset = 0;
        private String tag = "Logger";

        private Builder() {
        }

        public Builder showThreadInfo(boolean value) {
            showThreadInfo = value;
            return this;
        }

        public Builder methodCount(int value) {
            methodCount = value;
            return this;
        }

        public Builder methodOffset(int value) {
            methodOffset = value;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogFormatStrategy build() {
            return new LogFormatStrategy(this);
        }
    }
}

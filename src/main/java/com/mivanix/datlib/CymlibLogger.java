package com.mivanix.datlib;

import android.util.Log;

/**
 * Logger of the dongle library: a tag and a message per line, written through android.util.Log
 * when the level allows it (0 = nothing, 1 = errors, 2 = warnings, 3 = info, 4 and up = debug).
 */
public class CymlibLogger {
    private static volatile int level = 5;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void error(String tag, String message) {
        if (level >= 1) {
            Log.e(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (level >= 2) {
            Log.w(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (level >= 3) {
            Log.i(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (level >= 4) {
            Log.d(tag, message);
        }
    }
}

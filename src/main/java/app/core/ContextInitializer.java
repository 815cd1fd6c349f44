package app.core;

import android.content.Context;

/** Holds the application context the offers SDK was started with, for code that has none at hand. */
public final class ContextInitializer {
    private static Context context;

    private ContextInitializer() {
    }

    public static void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        ContextInitializer.context = applicationContext != null ? applicationContext : context;
    }

    public static Context getContext() {
        return context;
    }
}

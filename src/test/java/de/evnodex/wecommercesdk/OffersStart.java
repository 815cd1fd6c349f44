package de.evnodex.wecommercesdk;

import android.app.Application;

import java.lang.reflect.Field;

import app.core.WeCommerceUtil;

/**
 * Test start of the offers SDK for one test: the SDK's singletons outlive the Application of an
 * earlier test in the same JVM, so they are cleared and the app's own initSdk runs again for this
 * test's Application (after backend.url points at the stand-in).
 */
public final class OffersStart {
    private OffersStart() {
    }

    public static void restart(Application app) throws Exception {
        clear(WeCommerceManager.class, "_instance", null);
        clear(WeCommerceSDK.class, "initialized", false);
        clear(WeCommerceUtil.class, "initStarted", false);
        WeCommerceUtil.initSdk(app);
    }

    private static void clear(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}

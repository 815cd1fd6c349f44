package de.daldazo.avacar.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.core.StandInSession;
import standin.BackendStandIn;

/**
 * For the service and settings screens' tests: the backend stand-in the app is pointed at through
 * the backend.url setting, and the app's own session signed in by playing the browser's step.
 */
public final class ServiceScreensBackend {

    private ServiceScreensBackend() {
    }

    public static BackendStandIn start() throws Exception {
        return start(new File("stubs/standin/data"));
    }

    public static BackendStandIn start(File dataDir) throws Exception {
        BackendStandIn server = BackendStandIn.start(0, dataDir);
        System.setProperty("backend.url", server.baseUrl());
        return server;
    }

    public static void stop(BackendStandIn server) {
        server.stop();
        System.clearProperty("backend.url");
    }

    public static void signIn() throws Exception {
        StandInSession.signIn(null);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, "");
    }

    public static void waitFor(BooleanSupplier condition, Object detail) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out " + detail);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

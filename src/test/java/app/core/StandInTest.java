package app.core;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.BackendStandIn;

/**
 * Base of the test classes that run the app against the backend stand-in: it is started before the
 * class (so the class's Application is built against it) and its use ends after the class.
 */
public abstract class StandInTest {

    protected static BackendStandIn server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StandInSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StandInSession.stopBackend(server);
    }
}

/*
 * Runs LevelUpNotifier's reward points check for the GOLD level against a BackendStandIn server
 * whose reply for that level is a bare JSON string rather than an object. The server is started
 * once for the class, and the app's backend URL points at it through a system property. The check
 * runs on a thread in its own group, and the test waits for the group to empty. It then checks
 * three things: the request reached the server, no thread died with an uncaught exception, and the
 * dialog counter setting is unchanged.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.daldazo.avacar.settings.AppSettings;
import standin.BackendStandIn;

/**
 * The reward points dialog after a level change (LevelUpNotifier) for a signed-in user: the app
 * asks the backend stand-in whether the level's reward was used already.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardPointsCheckTest {

    private static BackendStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The reply file is named after the level's SLI name under rwp/, which is the path the
        // server is asked for, as the assertion on the request log shows.
        File dataDir = Files.createTempDirectory("rwp").toFile();
        new File(dataDir, "rwp").mkdirs();
        Files.write(new File(dataDir, "rwp/" + ChallengeLevel.GOLD.getSliName() + ".json").toPath(),
                "\"ok\"".getBytes(StandardCharsets.UTF_8));
        server = BackendStandIn.start(0, dataDir);
        // Set before any test so the app's backend calls go to this server; it is cleared after
        // the class so later tests are not sent here.
        System.setProperty(ProductionConfig.BACKEND_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ProductionConfig.BACKEND_URL_PROPERTY);
    }

    @Test
    public void aReplyThatIsNoJsonObjectShowsNothingAndLeavesTheAppRunning() throws Exception {
        StandInSession.signIn(server);
        // The counter starts at 0 so the test can tell whether the check touched it; with no
        // dialog shown it must stay 0.
        AppSettings.INSTANCE.setInt("rwp_dialog_iteration", 0);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        // the check's thread is made in this group, which takes what the thread leaves uncaught
        ThreadGroup group = new ThreadGroup("rwp") {
            @Override
            public void uncaughtException(Thread thread, Throwable thrown) {
                uncaught.add(thrown);
            }
        };
        // Threads created by the caller inherit its thread group by default, so background work of
        // the check that throws also lands in the overridden uncaughtException.
        Thread caller = new Thread(group, () -> LevelUpNotifier.Companion.checkAndShowRWPDialog(screen, ChallengeLevel.GOLD));
        caller.start();
        caller.join();
        // join covers only the caller thread. The check may start further threads, so the test
        // also waits until no thread in the group is active.
        StandInSession.waitFor(() -> group.activeCount() == 0);

        assertTrue(server.requests().contains("GET rwp/" + ChallengeLevel.GOLD.getSliName()));
        assertEquals(Collections.emptyList(), uncaught);
        assertEquals(0, AppSettings.INSTANCE.getInt("rwp_dialog_iteration", -1));
    }
}

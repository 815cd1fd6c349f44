/*
 * Runs the parking heater client that HeaterManager hands out against a local BackendStandIn
 * server that serves one car from a temporary data directory. The class setup starts the server
 * and points the backend.url system property at it. The test then clears the manager's static
 * instance so that it is made again with that address. A single callback object passed to
 * saveLastCommand records each answer as a text event, and after each call waitFor polls until
 * that event or state appears. At the end the server's request log must show the login, the car
 * list, three command posts and one message read, with no failure events.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.ResponseBody;
import retrofit2.Response;
import standin.BackendStandIn;

/**
 * The parking heater as the app holds it (HeaterManager, made by the Application) against the
 * heater server of the backend stand-in: sign in, list the cars, start and stop, set a timer and
 * read the car's last messages.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaterJobTest {

    private static BackendStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The temporary directory holds heater/cars.json with a single car whose id c1 the car
        // list must return.
        File dataDir = Files.createTempDirectory("heater").toFile();
        new File(dataDir, "heater").mkdirs();
        Files.write(new File(dataDir, "heater/cars.json").toPath(),
                "{\"cars\":[{\"id\":\"c1\",\"name\":\"Car\",\"code\":\"A\"}]}".getBytes(StandardCharsets.UTF_8));
        server = BackendStandIn.start(0, dataDir);
        // The address is set before the test makes the manager, which reads it when it is made.
        System.setProperty("backend.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property stops later test classes in the same JVM from picking up the
        // stopped server's address.
        System.clearProperty("backend.url");
    }

    @Test
    public void signInStartStopTimerAndHistoryReachTheHeaterServer() throws Exception {
        // The manager lives as long as the test JVM and keeps the server address it was made with:
        // make it again, as the Application does, now that the address points at the stand-in.
        java.lang.reflect.Field made = HeaterManager.class.getDeclaredField("instance");
        made.setAccessible(true);
        // The field is static, so null is the target object, and null clears the instance.
        made.set(null, null);
        CarApi heater = HeaterManager.getInstance2(org.robolectric.RuntimeEnvironment.getApplication());
        // The lists are thread-safe because answers can be added on another thread while waitFor
        // reads them.
        List<String> events = new CopyOnWriteArrayList<>();
        List<CarItem> cars = new CopyOnWriteArrayList<>();
        heater.saveLastCommand(new CommandRequest() {
            @Override public void onLoginReady(Response<ResponseBody> r) { events.add("login " + r.isSuccessful()); }
            @Override public void onGetCarsReady(Response<CarListResponse> r) { cars.addAll(r.body().getCars()); events.add("cars"); }
            @Override public void onGetStatusReady(String id, Response<ResponseBody> r) { events.add("status"); }
            @Override public void onStartHeaterReady(String id, Response<ResponseBody> r) { events.add("heater " + id + " " + r.isSuccessful()); }
            @Override public void onProgramHeaterReady(String id, Response<ResponseBody> r) { events.add("timer " + id + " " + r.isSuccessful()); }
            @Override public void onCancelProgramReady(String id, Response<ResponseBody> r) { events.add("cancel"); }
            @Override public void onGetLastMessagesReady(String id, Response<FeedbackResponse> r) { events.add("history " + id + " " + r.isSuccessful()); }
            @Override public void onGetLastScheduleReady(String id, Response<ScheduleResponse> r) { events.add("schedule"); }
            @Override public void onCallFailure(String id, CarApi.CommandType type, Throwable t) { events.add("failed " + type); }
        });

        // This call is expected to log in with the given user and password; its answer is the
        // "login true" event.
        heater.storeKeyValue("user@example.invalid", "secret");
        waitFor(() -> events.contains("login true"));
        // clearAll must then lead to the car list answer, whose first car is checked.
        heater.clearAll();
        waitFor(() -> events.contains("cars"));
        assertEquals("c1", cars.get(0).getId());

        heater.setClimateMode("c1", CarApi.ClimateMode.HEAT, 30);
        waitFor(() -> events.contains("heater c1 true"));
        // The first entry of getHistoryTimes holds the last mode set, as its ordinal. The OFF call
        // has no event of its own, so the test waits for this entry to change.
        assertEquals(CarApi.ClimateMode.HEAT.ordinal(), heater.getHistoryTimes("c1")[0]);
        heater.setClimateMode("c1", CarApi.ClimateMode.OFF, 0);
        waitFor(() -> heater.getHistoryTimes("c1")[0] == CarApi.ClimateMode.OFF.ordinal());

        // The first number, 420, is what getMessageIds returns first once the timer answer has
        // arrived.
        heater.storeEndpoint("c1", 420, "07:00", 2);
        waitFor(() -> events.contains("timer c1 true"));
        assertEquals("420", heater.getMessageIds("c1")[0]);

        // Calling setUserName with the car id requests the car's last messages; its answer is the
        // "history c1 true" event.
        heater.setUserName("c1");
        waitFor(() -> events.contains("history c1 true"));

        List<String> requests = server.requests();
        assertTrue(requests.toString(), requests.contains("POST heater/users/login"));
        assertTrue(requests.contains("GET heater/cars"));
        // Three command posts are expected: HEAT, OFF and the timer.
        assertEquals(3, requests.stream().filter("POST heater/commands"::equals).count());
        assertTrue(requests.contains("POST heater/messages"));
        assertTrue(events.stream().noneMatch(e -> e.startsWith("failed")));
    }

    /**
     * Polls every 20 ms for up to 10 s. Each pass idles the main looper so that answers posted
     * there are delivered, and a timeout throws an AssertionError so the test fails instead of
     * hanging.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

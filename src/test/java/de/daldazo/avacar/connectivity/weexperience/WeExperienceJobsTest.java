/*
 * Drives the offer features end to end against a BackendStandIn server built from stub data, whose
 * base URL reaches the app through the backend.url system property. setUp starts the content
 * providers and the app's services, gives the phone a Berlin location, signs in to the offers SDK,
 * consents from the main screen and closes that screen, so every test starts from that state. The
 * tests then either run the hourly recommendation job or finish a recorded trip and search the
 * posted notifications through offerNotification, or run the Wi-Fi job and ask the server which
 * trip it last received. Waits go through waitFor conditions rather than fixed sleeps.
 */
package de.daldazo.avacar.connectivity.weexperience;

import static de.evnodex.wecommercesdk.OffersStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.Arrays;

import app.core.AddressDao;
import app.core.CarProfileManager;
import app.core.SmoothDriveSnapper;
import app.core.TripRecordingTest;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.firststart.StartActivitySwitcherNoUI;
import de.daldazo.weconnect.ui.MainActivityProvider;
import de.evnodex.wecommercesdk.Offer;
import de.evnodex.wecommercesdk.OffersStart;
import de.evnodex.wecommercesdk.activities.offerdetails.OfferActivity;
import standin.BackendStandIn;

/**
 * Job 4: after the consent given on the offers screens, the app back in the foreground schedules the hourly job,
 * which fetches an offer for the phone's location into a notification; so does a trip recorded from the dongle once
 * the pause timer finishes it; the Wi-Fi job, pending since the consent, uploads finished trips.
 */
@RunWith(RobolectricTestRunner.class)
public class WeExperienceJobsTest {

    private BackendStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is started before the property is set because the property carries its
        // baseUrl; tearDown stops it and clears the property, so no test talks to another test's
        // server.
        server = BackendStandIn.start(0, new File("stubs/standin/data"));
        System.setProperty("backend.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers as the process starts; Robolectric only on first use.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // The client is closed right away; only the side effect of creating the provider is
            // wanted.
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        AvaCarApp.getInstance().initServices();
        // Location permissions are granted before the last known fix is placed, so the app's
        // location reads are not refused for lack of permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location berlin = new Location(LocationManager.GPS_PROVIDER);
        berlin.setLatitude(52.5200);
        berlin.setLongitude(13.4050);
        berlin.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, berlin);
        CarProfileManager.getInstance().getSelectedCar().setReady(true);
        OffersStart.signIn(app);
        OffersStart.restart(app);

        // On the main screen, the signed-in user consents on the offers welcome and terms screens, then leaves the app.
        ActivityController<?> main = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup();
        // Drops the activity starts recorded while the main screen was set up, so they are not
        // left queued for the consent steps and the tests.
        shadowOf(app).clearNextStartedActivities();
        OffersStart.consentAsSignedInUser(app, server);
        // Destroying the main screen puts the app in the background before any test runs.
        main.pause().stop().destroy();
        // Idling the main looper over one second of clock time runs the tasks that the consent and
        // the teardown posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void backInTheForegroundTheHourlyJobIsScheduledAndPutsTheOfferIntoANotification() throws Exception {
        // The launcher intent brings the app back to the foreground; the activity is closed again
        // at once, so only what its start scheduled remains.
        Robolectric.buildActivity(StartActivitySwitcherNoUI.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().pause().stop().destroy();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job 873 is polled for because it need not be scheduled yet when the activity closes;
        // isPeriodic then checks that it repeats rather than runs once.
        waitFor(() -> scheduler.getPendingJob(873) != null);
        assertTrue(scheduler.getPendingJob(873).isPeriodic());
        // The job is started directly with null parameters instead of waiting for the scheduler to
        // run it.
        Robolectric.buildService(WeExperienceRecomendationsService.class).create().get().onStartJob(null);

        Notification offer = offerNotification();
        // The nearest offer went to the welcome chat at the consent; the job brings the next one.
        Intent details = shadowOf(offer.contentIntent).getSavedIntent();
        assertEquals("Lunch menu", ((Offer) details.getSerializableExtra("extraOffer")).getTitle());
        assertEquals("Lunch menu", offer.extras.getString(Notification.EXTRA_TITLE));
        // Opening OfferActivity with that same intent checks that the screen can use the offer it
        // carries; the distance text only appears after a delay, so it is polled for.
        Activity shown = Robolectric.buildActivity(OfferActivity.class, details).setup().get();
        waitFor(() -> ((TextView) shown.findViewById(R.id.oa_text_poidistance)).getText().toString().equals("1.9 km - 2 min"));
    }

    @Test
    public void theHourlyJobRunsUntilItsOfferIsFetched() throws Exception {
        WeExperienceRecomendationsService job = Robolectric.buildService(WeExperienceRecomendationsService.class).create().get();
        // A true return tells the scheduler the job is still working, here because the offer fetch
        // has not ended.
        assertTrue("the job ended with its fetch still running", job.onStartJob(null));
        offerNotification();
        // Robolectric records jobFinished on the service; the test ends only once the job reports
        // itself done after its notification is up.
        waitFor(() -> shadowOf(job).getIsJobFinished());
    }

    @Test
    public void aTripFromTheDongleFinishedByThePauseTimerBringsAnOfferIntoANotification() throws Exception {
        // driveAndStop records a trip from the dongle, and finish lets the pause timer end it.
        TripRecordingTest.finish(TripRecordingTest.driveAndStop(30010, 30034));
        // the nearest offer to the phone (the consent's welcome fetch had no location and brought none)
        assertEquals("Coffee to go", offerNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    /** The notification the app posted for an offer (it opens the offer's screen). */
    private Notification offerNotification() throws InterruptedException {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array carries the match out of the lambda, which cannot assign a local
        // variable.
        Notification[] offer = new Notification[1];
        waitFor(() -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                // Notifications without a content intent, or whose intent names no component, are
                // skipped; the first one whose intent opens OfferActivity is taken.
                Intent saved = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
                if (saved != null && saved.getComponent() != null
                        && saved.getComponent().getClassName().equals(OfferActivity.class.getName())) {
                    offer[0] = n;
                    return true;
                }
            }
            return false;
        });
        return offer[0];
    }

    @Test
    public void theWifiJobUploadsAFinishedTrip() throws Exception {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        car.setModelName("Golf 1234");
        AvaCarDatabase.getInstance().getCarDataDao().update(car);
        // The trip starts ten minutes (600000 ms) ago and ends now, so it is already finished when
        // the job looks for trips to upload.
        long start = System.currentTimeMillis() - 600000;
        Trip trip = Trip.createAt(start);
        trip.setPreviousTripId(car.getId());
        trip.setEndTime(start + 600000);
        // The id that insertTrip returns is written back so the measurements below point at the
        // stored trip.
        trip.setId(AddressDao.getInstance().insertTrip(trip));
        // Twelve points, one every 50 s from the start (0 to 550 s), each 0.002 degrees further
        // north, from latitude 52.500 to 52.522.
        for (int i = 0; i < 12; i++) {
            SmoothDriveMeasurement point = new SmoothDriveMeasurement();
            point.setTrackId(trip.getId());
            point.setTimestamp(start + i * 50000);
            point.setLatitude(52.50 + i * 0.002);
            point.setLongitude(13.40);
            SmoothDriveSnapper.getInstance().insertMeasurement(point);
        }

        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job 999 has been pending since the consent in setUp; this checks that it targets the
        // Wi-Fi job service.
        assertEquals(WeExperienceWifiJobService.class.getName(), scheduler.getPendingJob(999).getService().getClassName());
        ServiceController<WeExperienceWifiJobService> controller = Robolectric.buildService(WeExperienceWifiJobService.class).create();
        // Binding first matches the system, which binds a JobService before it calls onStartJob.
        controller.bind();
        controller.get().onStartJob(jobParameters());

        // The upload runs in the background; polling until getOldestUnsentTrip finds nothing for
        // the car waits until the trip counts as sent.
        waitFor(() -> AddressDao.getInstance().getOldestUnsentTrip(car) == null);
        // The server is asked, with the app's session token, which trip it received last; its
        // tripId must be the id of the trip inserted above.
        String lastTrip = OffersStart.http(server, "GET", "vehicledata/lasttrip", AvaCarApp.getInstance().getSessionToken(), null);
        assertEquals(String.valueOf(trip.getId()), JsonParser.parseString(lastTrip).getAsJsonObject().get("tripId").getAsString());
    }

    /** The scheduler's parameters for one run, with no callback binder (the job's end is then only logged). */
    private static JobParameters jobParameters() throws Exception {
        // Among the JobParameters constructors that do not read from a Parcel, the one with the
        // most parameters is chosen and then filled in by parameter type.
        Constructor<?> widest = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (!Arrays.asList(c.getParameterTypes()).contains(Parcel.class)
                    && (widest == null || c.getParameterCount() > widest.getParameterCount())) {
                widest = c;
            }
        }
        // If no constructor qualifies, widest is still null here and this call throws
        // NullPointerException.
        Class<?>[] types = widest.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Each int gets 999, the Wi-Fi job's id checked above; each boolean gets false and
            // each long 0; every other type, the callback binder included, gets null.
            args[i] = types[i] == int.class ? (Object) 999 : types[i] == boolean.class ? (Object) false
                    : types[i] == long.class ? (Object) 0L : null;
        }
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }
}

package de.daldazo.avacar.connectivity.weexperience;

import static de.evnodex.wecommercesdk.OffersStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Arrays;

import app.core.AddressDao;
import app.core.CarProfileManager;
import app.core.SmoothDriveSnapper;
import app.core.VwProfile;
import app.core.WeCommerceUtil;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.evnodex.wecommercesdk.Offer;
import de.evnodex.wecommercesdk.OffersStart;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.evnodex.wecommercesdk.WeCommerceStatus;
import de.evnodex.wecommercesdk.activities.offerdetails.OfferActivity;
import standin.BackendStandIn;

/** Job 4: the background jobs fetch an offer for the phone's location into a notification and upload finished trips. */
@RunWith(RobolectricTestRunner.class)
public class WeExperienceJobsTest {

    private BackendStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start(0, new File("stubs/standin/data"));
        System.setProperty("backend.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        AvaCarApp.getInstance().initServices();
        OffersStart.signIn(app);
        OffersStart.restart(app);

        // The signed-in user consented and takes part (as job 1 leaves it).
        String token = AvaCarApp.getInstance().getSessionToken();
        OffersStart.http(server, "PUT", "legal/consent/approval", token, "{\"approval\":true,\"majorVersion\":2}");
        OffersStart.http(server, "PUT", "legal/datasecurity/approval", token, "{\"approval\":true,\"majorVersion\":1}");
        String session = JsonParser.parseString(OffersStart.http(server, "GET", "api/token/app", token, null)).getAsJsonObject().get("sessionToken").getAsString();
        OffersStart.http(server, "POST", "profile", session, "{\"approvalStatus\":true}");
        WeCommerceManager.getInstance().setConsentStatus(app, WeCommerceStatus.ENABLED);
        VwProfile profile = new VwProfile();
        profile.setSalutation("Mr");
        WeCommerceUtil.initUserAndCheckConsent(profile, false);
        waitFor(() -> WeCommerceUtil.isWxpEnabled());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location berlin = new Location(LocationManager.GPS_PROVIDER);
        berlin.setLatitude(52.5200);
        berlin.setLongitude(13.4050);
        berlin.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, berlin);
        CarProfileManager.getInstance().getSelectedCar().setReady(true);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void theRecommendationsJobPutsTheOfferIntoANotification() throws Exception {
        WeExperienceRecomendationsService service = Robolectric.buildService(WeExperienceRecomendationsService.class).create().get();
        service.onStartJob(null);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent[] details = new Intent[1];
        waitFor(() -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                Intent saved = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
                if (saved != null && saved.getComponent() != null
                        && saved.getComponent().getClassName().equals(OfferActivity.class.getName())) {
                    details[0] = saved;
                    return true;
                }
            }
            return false;
        });
        assertEquals("Coffee to go", ((Offer) details[0].getSerializableExtra("extraOffer")).getTitle());
    }

    @Test
    public void theWifiJobUploadsAFinishedTrip() throws Exception {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        car.setModelName("Golf 1234");
        AvaCarDatabase.getInstance().getCarSettingsDao().update(car);
        long start = System.currentTimeMillis() - 600000;
        Trip trip = Trip.createAt(start);
        trip.setPreviousTripId(car.getId());
        trip.setEndTime(start + 600000);
        trip.setId(AddressDao.getInstance().insertTrip(trip));
        for (int i = 0; i < 12; i++) {
            SmoothDriveMeasurement point = new SmoothDriveMeasurement();
            point.setTrackId(trip.getId());
            point.setTimestamp(start + i * 50000);
            point.setLatitude(52.50 + i * 0.002);
            point.setLongitude(13.40);
            SmoothDriveSnapper.getInstance().insertMeasurement(point);
        }

        ServiceController<WeExperienceWifiJobService> controller = Robolectric.buildService(WeExperienceWifiJobService.class).create();
        controller.bind();
        controller.get().onStartJob(jobParameters());

        waitFor(() -> AddressDao.getInstance().getOldestUnsentTrip(car) == null);
        String lastTrip = OffersStart.http(server, "GET", "vehicledata/lasttrip", AvaCarApp.getInstance().getSessionToken(), null);
        assertEquals(String.valueOf(trip.getId()), JsonParser.parseString(lastTrip).getAsJsonObject().get("tripId").getAsString());
    }

    /** The scheduler's parameters for one run, with no callback binder (the job's end is then only logged). */
    private static JobParameters jobParameters() throws Exception {
        Constructor<?> widest = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (!Arrays.asList(c.getParameterTypes()).contains(Parcel.class)
                    && (widest == null || c.getParameterCount() > widest.getParameterCount())) {
                widest = c;
            }
        }
        Class<?>[] types = widest.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i] == int.class ? (Object) 999 : types[i] == boolean.class ? (Object) false
                    : types[i] == long.class ? (Object) 0L : null;
        }
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }
}

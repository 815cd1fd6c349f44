package de.daldazo.avacar.backend_integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.CarProfileManager;
import app.core.StandInSession;
import app.core.StandInTest;
import app.core.VehicleDao;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;

/**
 * A service lead (the service request the service-lead screen sends for the chosen partner)
 * reaches the backend stand-in's vehicle alerts; a server error is reported as not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningSendTaskTest extends StandInTest {

    @After
    public void endFailure() {
        // 0 turns the server's forced failure off again. The static server outlives this test.
        server.setFailure(0);
    }

    @Test
    public void aServiceLeadIsSentForTheChosenPartner() throws Exception {
        CarData car = signInWithCar();

        // A null activity sends without any dialog, and true means the server accepted the lead.
        assertTrue(new WarningSendTask(car, "OilService", "home", null, "DEU00001").doInBackground());

        JsonObject lead = server.stored("vehicle/alerts").getAsJsonArray().get(0).getAsJsonObject();
        // The warning name appears in the lead as a key whose value is the string "true", not a
        // boolean.
        assertTrue(lead.toString(), lead.toString().contains("\"OilService\":\"true\""));
    }

    @Test
    public void aServerErrorReportsTheLeadAsNotSent() throws Exception {
        CarData car = signInWithCar();
        server.setFailure(503);

        assertFalse(new WarningSendTask(car, "OilService", "home", null, "DEU00001").doInBackground());
    }

    @Test
    public void aSendFailedOfflineShowsTheInternetProblemText() throws Exception {
        CarData car = signInWithCar();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // A plain activity gives the task a window to show its dialogs in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WarningSendTask task = new WarningSendTask(car, "OilService", "home", activity, "DEU00001");

        // The steps are called in the order an AsyncTask runs them. Idling afterwards lets the
        // dialog posted by onPostExecute appear.
        task.onPreExecute();
        task.onPostExecute(task.doInBackground());
        shadowOf(Looper.getMainLooper()).idle();

        // Offline, the result message must be the internet-problem text and not a general error.
        assertEquals(activity.getString(R.string.sp_data_sent_internet_problem),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static CarData signInWithCar() throws Exception {
        StandInSession.signIn(server);
        CarData car = new CarData();
        car.setModelName("WVWZZZ1KZ0P000005");
        car.setId(VehicleDao.getVehicleDao().insertVehicle(car));
        CarProfileManager.getInstance().selectCar(car);
        return car;
    }
}

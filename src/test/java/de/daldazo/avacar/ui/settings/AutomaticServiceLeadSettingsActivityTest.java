/*
 * Two tests for the automatic service-lead settings screen, each with a signed-in user and a car
 * inserted into the local vehicle table and selected. The first confirms the consent dialog for
 * the oil-service switch, then checks the stored lead row and the car's enabled flag. It then
 * makes the car report a due service, finds the send job that this scheduled, runs it with
 * hand-built parameters, and checks the contacted flag and the body stored under vehicle/alerts.
 * The second cancels the dialog for the all switch and checks that the oil state set beforehand
 * stays. jobParameters builds the job's JobParameters by reflection.
 */
package de.daldazo.avacar.ui.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.PersistableBundle;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Constructor;
import java.util.Arrays;

import app.core.CarProfileManager;
import app.core.IntervalMonitor;
import app.core.StandInSession;
import app.core.StandInTest;
import app.core.VehicleDao;
import app.core.VwProfile;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.AutomaticServiceLead;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AutoServiceLeadSendService;

/**
 * Job 2: with a preferred partner and a profile with a mobile number, switching on the automatic
 * oil-service lead (after the data-transmission consent) stores the lead as on for the car; when the
 * oil service falls due, the automatic send job sends the lead to the partner.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomaticServiceLeadSettingsActivityTest extends StandInTest {

    @Test
    public void switchingOnTheOilServiceLeadStoresIt() throws Exception {
        StandInSession.signIn(server);
        CarData car = new CarData();
        car.setModelName("WVWZZZ1KZ0P000006");
        car.setNotes("DEU12002");
        car.setRunning(true);
        car.setId(VehicleDao.getVehicleDao().insertVehicle(car));
        CarProfileManager.getInstance().selectCar(car);
        VwProfile profile = new VwProfile();
        profile.setSalutation("Mr");
        profile.setFirstName("Jan");
        profile.setSurname("Novak");
        profile.setMobilePhone("+491701234567");
        AvaCarApp.getInstance().getProfileStore().changeProfileAsync(profile);
        // Waits until a PUT appears among the recorded requests, so the profile change has reached
        // the server before the screen loads the profile.
        StandInSession.waitFor(() -> server.requests().toString().contains("PUT"));

        AutomaticServiceLeadSettingsActivity activity = Robolectric.buildActivity(AutomaticServiceLeadSettingsActivity.class).setup().get();
        // Waits for the profile progress bar to stop showing before any switch is touched.
        StandInSession.waitFor(() -> !activity.findViewById(R.id.vwProfileProgressBar).isShown());
        SwitchCompat oil = activity.findViewById(R.id.oilServiceSwitch);
        for (int each : new int[]{R.id.allSwitch, R.id.inspectionSwitch, R.id.oilServiceSwitch}) {
            assertTrue(((SwitchCompat) activity.findViewById(each)).getText().length() > 0); // each switch says what it turns on
        }
        // Checking the switch opens the consent dialog; the lead is stored once its positive
        // button is clicked, and the idle runs what that click posted.
        oil.setChecked(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The switch stores its lead under the name OilService, while the send job below records
        // under oilservice, so the two lookups use these two spellings.
        AutomaticServiceLead lead = AvaCarDatabase.getInstance().getAutomaticServiceLeadDao()
                .getLeadByVehicleAndName(CarProfileManager.getInstance().getSelectedCar(), "OilService");
        assertTrue(lead != null && lead.isActivated() && oil.isChecked());
        // The car's enabled flag is the one the oil switch sets, as the second test's setup also
        // shows.
        assertTrue(CarProfileManager.getInstance().getSelectedCar().isEnabled());

        // The oil service falls due (days left, as the car reports them): the prompt schedules the
        // send job, whose run sends the lead to the partner and marks it contacted.
        CarData selected = CarProfileManager.getInstance().getSelectedCar();
        // Ten days left, carried in setRawTemperature; the interval monitor then treats the oil
        // service as due and schedules the send job.
        selected.setRawTemperature(10);
        IntervalMonitor.getInstance().notifyIntervalStateUpdated(selected);
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = null;
        // Scans every pending job for the one whose service is AutoServiceLeadSendService; if
        // several match, the last one wins.
        for (JobInfo pending : scheduler.getAllPendingJobs()) {
            if (pending.getService().getClassName().equals(AutoServiceLeadSendService.class.getName())) job = pending;
        }
        assertTrue(job != null);
        AutoServiceLeadSendService send = Robolectric.setupService(AutoServiceLeadSendService.class);
        // The test runs the job itself, calling onStartJob with parameters that carry the
        // scheduled job's extras.
        send.onStartJob(jobParameters(job.getExtras()));
        // The job finishes asynchronously; the shadow records jobFinished, and the wait polls for
        // it.
        StandInSession.waitFor(() -> shadowOf(send).getIsJobFinished());
        // The job records the contact under the oil-service warning's own name.
        AutomaticServiceLead sent = AvaCarDatabase.getInstance().getAutomaticServiceLeadDao()
                .getLeadByVehicleAndName(CarProfileManager.getInstance().getSelectedCar(), "oilservice");
        // The lead must be marked contacted and the job must have ended without asking to be
        // rescheduled.
        assertTrue(sent.isContacted() && !shadowOf(send).getIsRescheduleNeeded());
        // The body stored under vehicle/alerts carries the warning name as a key with the string
        // value true.
        assertTrue(server.stored("vehicle/alerts").toString().contains("\"oilservice\":\"true\""));
    }

    @Test
    public void cancellingTheConsentForTheAllSwitchKeepsTheLeadThatWasOn() throws Exception {
        StandInSession.signIn(server);
        CarData car = new CarData();
        car.setModelName("WVWZZZ1KZ0P000008");
        car.setEnabled(true); // the oil-service lead is on, the inspection lead off
        car.setId(VehicleDao.getVehicleDao().insertVehicle(car));
        CarProfileManager.getInstance().selectCar(car);
        AutomaticServiceLeadSettingsActivity activity = Robolectric.buildActivity(AutomaticServiceLeadSettingsActivity.class).setup().get();
        StandInSession.waitFor(() -> !activity.findViewById(R.id.vwProfileProgressBar).isShown());
        SwitchCompat all = activity.findViewById(R.id.allSwitch);
        SwitchCompat oil = activity.findViewById(R.id.oilServiceSwitch);

        // Checking the all switch asks for consent first; cancelling must turn the all switch back
        // off and leave the oil switch as it was.
        all.setChecked(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(oil.isChecked() && !all.isChecked());
        // The car's enabled flag, set before the screen opened, survives the cancelled dialog.
        assertTrue(CarProfileManager.getInstance().getSelectedCar().isEnabled());
    }

    /** The scheduler's parameters for one run of the job with its extras (no callback binder). */
    private static JobParameters jobParameters(PersistableBundle extras) throws Exception {
        // Picks, among the declared constructors that take no Parcel, the one with the most
        // parameters, so the choice follows whatever constructors the platform in use declares.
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
            // Fills the arguments by type: 999 for every int, false for booleans, 0 for longs, the
            // extras for the bundle and null for anything else; e.g. a constructor taking (int,
            // PersistableBundle, boolean) gets (999, extras, false).
            args[i] = types[i] == int.class ? (Object) 999 : types[i] == boolean.class ? (Object) false
                    : types[i] == long.class ? (Object) 0L : types[i] == PersistableBundle.class ? extras : null;
        }
        // Access is forced so that a non-public constructor can also be called.
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }
}

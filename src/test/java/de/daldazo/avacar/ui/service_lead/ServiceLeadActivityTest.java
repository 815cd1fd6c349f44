package de.daldazo.avacar.ui.service_lead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.CarProfileManager;
import app.core.StandInSession;
import app.core.StandInTest;
import app.core.VehicleDao;
import app.core.VwProfile;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.ui.service_partners.ServicePartnerActivity;
import kotlin.Unit;
import standin.BackendStandIn;

/**
 * Job 2: the service-lead screen for a warning, accepted by a signed-in user with a complete
 * profile, sends the lead for the car's preferred partner to the backend, once.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceLeadActivityTest extends StandInTest {

    /**
     * A signed-in user whose selected car has its preferred partner (DEU12002) and whose profile,
     * complete for a lead, is stored at the backend.
     */
    public static CarData signedInWithPartnerAndProfile(BackendStandIn server) throws Exception {
        StandInSession.signIn(server);
        CarData car = new CarData();
        car.setModelName("WVWZZZ1KZ0P000005");
        car.setNotes("DEU12002");
        car.setId(VehicleDao.getVehicleDao().insertVehicle(car));
        CarProfileManager.getInstance().selectCar(car);
        VwProfile profile = new VwProfile();
        profile.setSalutation("Mr");
        profile.setFirstName("Jan");
        profile.setSurname("Novak");
        profile.setMobilePhone("+49301234567");
        AvaCarApp.getInstance().getProfileStore().changeProfileAsync(profile);
        StandInSession.waitFor(() -> server.requests().toString().contains("PUT"));
        return car;
    }

    @Test
    public void aWarningsLeadGoesToThePreferredPartner() throws Exception {
        signedInWithPartnerAndProfile(server);

        Warning warning = new Warning("BrakePads", true, 0L, -1, -1, -1, Warning.Color2.RED);
        warning.setDescription("brake pads worn");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ServiceLeadActivity.class).putExtra("warningSpReminder", warning);
        int before = server.requests().size();
        ServiceLeadActivity activity = Robolectric.buildActivity(ServiceLeadActivity.class, start).setup().get();
        activity.findViewById(R.id.btn_accept_default_sp).performClick();

        StandInSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sp_ok_button) != null);
        String lead = server.stored("vehicle/alerts").toString();
        assertTrue(lead, lead.contains("\"BrakePads\":\"true\"") && lead.contains("DEU12002"));
        // Opened with the partner directory due, the screen refreshed it from the backend.
        assertTrue(server.requests().subList(before, server.requests().size()).contains("GET servicepartners"));

        // A later profile refresh (saving the profile makes one) sends the lead no second time: a
        // second send would open its sending dialog over the sent one.
        Dialog sent = ShadowDialog.getLatestDialog();
        boolean[] refreshed = {false};
        AvaCarApp.getInstance().getProfileStore().getProfileAsync(response -> {
            refreshed[0] = true;
            return Unit.INSTANCE;
        });
        StandInSession.waitFor(() -> refreshed[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(sent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aCarWhosePartnerIsNotStoredGetsThePartnerChoice() throws Exception {
        CarData car = signedInWithPartnerAndProfile(server);
        car.setNotes("DEU99999");
        VehicleDao.getVehicleDao().saveVehicle(car);
        CarProfileManager.getInstance().selectCar(car);

        Warning warning = new Warning("BrakePads", true, 0L, -1, -1, -1, Warning.Color2.RED);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ServiceLeadActivity.class).putExtra("warningSpReminder", warning);
        ServiceLeadActivity activity = Robolectric.buildActivity(ServiceLeadActivity.class, start).setup().get();
        TextView partner = activity.findViewById(R.id.my_volkswagen_header_view).findViewById(R.id.tv_header_subheadline);
        assertEquals("", partner.getText().toString());

        // Accepting without a partner opens the partner choice, as the header's edit icon does (a
        // profile answer that reached the open screen already took that path: it is cleared).
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.btn_accept_default_sp).performClick();
        StandInSession.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ServicePartnerActivity.class.getName(), shadowOf(activity).peekNextStartedActivity().getComponent().getClassName());
    }
}

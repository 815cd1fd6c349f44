package de.daldazo.avacar.backend_integration.servicepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.StandInSession;
import app.core.StandInTest;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.service_partners.ServicePartnerActivity;

/**
 * The service-partner directory of the chosen country is refreshed from the backend stand-in
 * (its data file servicepartners/DEU.json holds two active partners and an inactive one) into the partner table,
 * also by the partner screen when it opens with a refresh due.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePartnerUpdateTest extends StandInTest {

    @Before
    public void signInWithAnEmptyDirectory() throws Exception {
        StandInSession.signIn(server);
        AppSettings.INSTANCE.setString("chosen_country", "DE");
        AvaCarDatabase.getInstance().getServicePartnerDao().deleteAllPartners();
    }

    @After
    public void endFailure() {
        server.setFailure(0);
    }

    @Test
    public void theChosenCountrysPartnersAreLoadedIntoTheDatabase() {
        new ServicePartnerUpdateCallable(0L).run();

        assertEquals(2, AvaCarDatabase.getInstance().getServicePartnerDao().countPartners());
        assertTrue(server.requests().contains("GET servicepartners"));
        assertFalse(ServicePartnerUpdateService.isUpdateDue());
    }

    @Test
    public void thePartnerScreenRefreshesTheDirectoryWhenDue() throws Exception {
        int before = server.requests().size();
        ServicePartnerActivity activity = Robolectric.buildActivity(ServicePartnerActivity.class).setup().get();

        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getView());
        // The screen's first dialog is the refresh's progress, closed when the refresh has ended.
        StandInSession.waitFor(() -> !ShadowDialog.getShownDialogs().get(0).isShowing());
        assertTrue(server.requests().subList(before, server.requests().size()).contains("GET servicepartners"));
    }

    @Test
    public void aServerErrorLeavesTheDirectoryAndTheUpdateDue() {
        server.setFailure(500);

        assertFalse(ServicePartnerUpdateService.updateServicePartners(0L, "DEU"));

        assertEquals(0, AvaCarDatabase.getInstance().getServicePartnerDao().countPartners());
        assertTrue(ServicePartnerUpdateService.isUpdateDue());
    }
}

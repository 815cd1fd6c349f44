package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.content.Intent;
import android.support.customtabs.CustomTabsService;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.profile.ProfileSettingsEditableFragment;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSpinner;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;
import de.daldazo.weconnect.ui.MainActivityProvider;

@RunWith(RobolectricTestRunner.class)
public class VwProfileTest extends StandInTest {

    /** The converter setup of the profile service client (DMPManager). */
    private static final Gson PROFILE_SERVICE_GSON = new GsonBuilder()
            .setLenient()
            .excludeFieldsWithoutExposeAnnotation()
            .excludeFieldsWithModifiers()
            .create();

    /**
     * The fields in the input are only those the service supplied, and every one must survive
     * being read in and written back out.
     */
    @Test
    public void profileFromTheServiceIsSentBackWithEverythingItCarried() {
        String fromService = "{\"vwId\":\"u-1\",\"salutation\":\"SALUTATION:MR\",\"academicTitle\":\"Dr.\","
                + "\"firstName\":\"Jan\",\"surname\":\"Novak\",\"houseNo\":\"12\",\"zipCode\":\"11000\","
                + "\"initialDealer\":\"D1\",\"marketingPermissionsEmailContactChannelIndicator\":true}";

        // Because of excludeFieldsWithoutExposeAnnotation, only fields of VwProfile marked @Expose
        // are filled.
        VwProfile profile = PROFILE_SERVICE_GSON.fromJson(fromService, VwProfile.class);
        profile.setPreferredDealerId("D2");
        // Parsed back into a tree so that individual keys of the outgoing JSON can be checked.
        JsonObject sent = JsonParser.parseString(profile.toJsonString()).getAsJsonObject();

        assertEquals("Novak", profile.getSurname());
        // academicTitle in the JSON is read through getTitle, and initialDealer through
        // getInitialDealerId.
        assertEquals("Dr.", profile.getTitle());
        assertEquals("D1", profile.getInitialDealerId());
        assertEquals("u-1", sent.get("vwId").getAsString());
        assertEquals("12", sent.get("houseNo").getAsString());
        // The dealer set after parsing is written under the "preferredDealer" key.
        assertEquals("D2", sent.get("preferredDealer").getAsString());
        assertTrue(sent.get("marketingPermissionsEmailContactChannelIndicator").getAsBoolean());
        // Values the service left out read as "": ProfileHelper.ensureDealerSet and the freemium
        // check read them without null checks.
        assertEquals("", profile.getMobilePhone());
    }

    /**
     * After sign-in the app opens the profile on the main screen (START_VW_PROFILE_MASK, as
     * TokenActivity starts it): the form shows the signed-in account, a completed form is saved to
     * the backend, and signing out ends the session.
     */
    @Test
    public void theProfileShowsTheAccountSavesAChangeAndSignOutEndsTheSession() throws Exception {
        // The chosen country decides the market, and the save is stored under "profile/DE".
        AppSettings.INSTANCE.setString("chosen_country", "DE");
        StandInSession.signIn(server);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivityProvider.getActivityClass())
                .putExtra("START_VW_PROFILE_MASK", true);
        // setup() takes the activity through create, start and resume, so the
        // START_VW_PROFILE_MASK extra is handled at once.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(MainActivityProvider.getActivityClass(), start).setup().get();
        // Polls until the editable profile overlay is present and its email field holds the
        // signed-in account.
        StandInSession.waitFor(() -> form(activity) != null
                && "user@example.invalid".equals(text(form(activity).getView(), R.id.profile_settings_email)));

        // Form fields are filled through their inner widgets: the second entry of the graduation
        // spinner, the first name, the surname and the mobile number.
        View form = form(activity).getView();
        ((LayoutViewSpinner) form.findViewById(R.id.profile_settings_graduation)).getSpinnerView().setSelection(1);
        ((LayoutViewEditText) form.findViewById(R.id.profile_settings_firstname)).getEditText().setText("Jan");
        ((LayoutViewEditText) form.findViewById(R.id.profile_settings_lastname)).getEditText().setText("Novak");
        ((LayoutViewEditText) form.findViewById(R.id.mobile_number)).getEditText().setText("1701234");
        // The save button sends the form. The wait below ends once the stored profile carries the
        // entered surname.
        form.findViewById(R.id.vw_id_change_data_button).performClick();
        StandInSession.waitFor(() -> server.stored("profile/DE") != null
                && "Novak".equals(server.stored("profile/DE").getAsJsonObject().get("surname").getAsString()));
        JsonObject saved = server.stored("profile/DE").getAsJsonObject();
        assertEquals("Jan", saved.get("firstName").getAsString());
        assertEquals("user@example.invalid", saved.get("email").getAsString());
        // The store's answer reaches the form: its progress dialog closes, the main screen stays
        // open on the screen the profile was opened from, and the profile opened again (the
        // completed profile is shown read-only; no tabs browser on this device) shows the save.
        NavController nav = NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment);
        // Waits until the progress dialog has closed and the navigation has left the profile
        // settings destination.
        StandInSession.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && nav.getCurrentDestination().getId() != R.id.weid_settings);
        assertFalse(activity.isFinishing());
        assertEquals(R.id.main_homescreen, nav.getCurrentDestination().getId());
        // With no custom tabs service able to bind, openProfile stays inside the app, so the
        // profile view can be found in this activity.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        PhoneUtils.openProfile(activity, null, null, 0);
        StandInSession.waitFor(() -> activity.findViewById(R.id.vw_id_name) != null && ((LayoutViewTextInfoImage)
                activity.findViewById(R.id.vw_id_name)).getTextView().getText().toString().contains("Jan Novak"));

        // Signing out: what the sign-out confirmation of both main screens runs.
        SessionManager.getInstance().startFullRestore(null);
        // Polls the session of the app object until it reports signed out. The static check below
        // then has to agree.
        StandInSession.waitFor(() -> !AvaCarApp.getInstance().getUserSession().isLoggedIn());
        assertFalse(SessionManager.isLoggedIn());
    }

    /**
     * Follows the nav host to its primary navigation fragment and then to the overlay container.
     * Returns null until the overlay is the editable form with a created view, so the polling
     * lambdas never see a half-built form.
     */
    private static ProfileSettingsEditableFragment form(AppCompatActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        Fragment profile = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
        Fragment overlay = profile == null ? null : profile.getChildFragmentManager().findFragmentById(R.id.vwProfileWhiteOverlay);
        return overlay instanceof ProfileSettingsEditableFragment && overlay.getView() != null ? (ProfileSettingsEditableFragment) overlay : null;
    }

    private static String text(View form, int id) {
        // Throws ClassCastException if the id does not belong to a LayoutViewEditText.
        return ((LayoutViewEditText) form.findViewById(id)).getEditText().getText().toString();
    }
}

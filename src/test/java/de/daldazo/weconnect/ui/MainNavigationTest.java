package de.daldazo.weconnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.StandInSession;
import app.core.StandInTest;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.firststart.MainScreenTest;
import de.daldazo.avacar.ui.service_appointment.DateInquiryActivity;
import de.daldazo.avacar.ui.service_appointment.ServiceAndDateOverviewActivity;
import de.daldazo.avacar.ui.settings.SettingsFragment;
import de.daldazo.avacar.ui.trips.ManageTripsActivity;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSettingsRow;
import de.daldazo.weconnect.ui.more.LegalDetailFragment;
import de.daldazo.weconnect.ui.services.LayoutViewServicesItem;
import de.daldazo.weconnect.ui.trophy.ScoreTrophyFragment;
import de.daldazo.weconnect.ui.utils.ToolbarHelper;

/**
 * A signed-in user on the bottom-navigation main screen: each row of the Services tab and of the
 * settings overview (the More tab's settings row) and the toolbar's score and trip export open
 * their screen (a destination of the graph, an activity or a dialog); a language chosen in the
 * settings restarts the app onto the settings overview. The More tab signs out and opens the legal
 * texts.
 * The services tab's test rows have no screen (DrawerItem TEST and TESTDATA name no class) and show
 * no row. Signed out, the offers row looks locked and its tap offers the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest extends StandInTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity activity;
    private NavHostFragment host;
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Ends the main screens this test started, so that no window of theirs (and no layout listener of
     * the bottom navigation) is left for Robolectric's reset between tests to lay out.
     */
    @After
    public void closeMainScreens() {
        for (ActivityController<?> controller : started) {
            controller.close();
        }
    }

    private void startMainScreen(Intent intent) {
        ActivityController<?> controller = Robolectric.buildActivity(MainActivityProvider.getActivityClass(), intent);
        started.add(controller);
        activity = controller.setup().get();
        idle();
        host = (NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.main_bottom_nav_host_fragment);
    }

    private void startMainScreen(boolean signedIn) throws Exception {
        if (signedIn) {
            StandInSession.signIn(server);
        }
        startMainScreen(MainScreenTest.launchAsReturningUser());
    }

    private Fragment shown() {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The settings rows that switch a setting in place (SettingsFragment.initSwitches), and the
     * profile row, whose screen's arguments the profile tests cover.
     */
    private static final List<Integer> OTHER_ROWS = Arrays.asList(R.id.setting_gps_during_trip,
            R.id.setting_gps_for_challenges, R.id.setting_carport_consent, R.id.setting_we_id);

    /** The destination whose rows rows() collected. */
    private int screen;

    /**
     * The rows a user can tap on the tab, or on the screen its row via opens: shown, enabled,
     * opening something (no switch rows).
     */
    private List<View> rows(int tab, int via, Class<?> rowType) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        idle();
        if (via != 0) {
            activity.findViewById(via).performClick();
            idle();
        }
        screen = host.getNavController().getCurrentDestination().getId();
        List<View> rows = new ArrayList<>();
        List<View> pending = new ArrayList<>();
        pending.add(shown().getView());
        while (!pending.isEmpty()) {
            View view = pending.remove(0);
            if (rowType.isInstance(view) && view.isShown() && view.isEnabled() && view.hasOnClickListeners()
                    && !OTHER_ROWS.contains(view.getId())) {
                rows.add(view);
            } else if (view instanceof ViewGroup && !rowType.isInstance(view)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    pending.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return rows;
    }

    /** Taps each row of rows() and waits until its screen (or dialog) opened. */
    private int tapEachRow(int tab, int via, Class<?> rowType) throws Exception {
        int count = rows(tab, via, rowType).size();
        for (int i = 0; i < count; i++) {
            View row = rows(tab, via, rowType).get(i);
            String name = activity.getResources().getResourceEntryName(row.getId());
            Dialog before = ShadowDialog.getLatestDialog();
            row.performClick();
            idle();
            NavController controller = host.getNavController();
            StandInSession.waitFor(() -> {
                Intent started = shadowOf(activity).peekNextStartedActivity();
                Dialog dialog = ShadowDialog.getLatestDialog();
                return controller.getCurrentDestination().getId() != screen || started != null || dialog != before;
            });
            Fragment opened = shown();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started == null && controller.getCurrentDestination().getId() != screen) {
                assertNotNull(name, opened == null ? null : opened.getView());
            }
            for (Fragment dialog : host.getChildFragmentManager().getFragments()) {
                if (dialog instanceof DialogFragment) {
                    assertTrue(name, ((DialogFragment) dialog).getDialog().isShowing());
                    ((DialogFragment) dialog).dismiss();
                }
            }
            if (ShadowDialog.getLatestDialog() != null) {
                ShadowDialog.getLatestDialog().dismiss();
            }
            idle();
        }
        return count;
    }

    @Test
    public void eachRowAndToolbarActionOfTheMainScreenOpensItsScreen() throws Exception {
        startMainScreen(true);
        assertTrue(tapEachRow(R.id.services_overview, 0, LayoutViewServicesItem.class) >= 10);
        assertTrue(tapEachRow(R.id.more_overview, R.id.more_settings, LayoutViewSettingsRow.class) >= 10);

        // The toolbar's score opens the score and trophy screen at its first section.
        assertTrue(ToolbarHelper.INSTANCE.getToolbarMenu().performIdentifierAction(R.id.action_score, 0));
        idle();
        assertTrue(shown() instanceof ScoreTrophyFragment);

        // The trip list's export opens the trip management screen.
        host.getNavController().navigate(R.id.services_trips);
        idle();
        // The list loads its trips in the background; its actions work once it has them.
        StandInSession.waitFor(() -> ((android.widget.ExpandableListView) shown().getView()
                .findViewById(R.id.list_view_trips)).getExpandableListAdapter() != null);
        assertTrue(ToolbarHelper.INSTANCE.getToolbarMenu().performIdentifierAction(R.id.action_export, 0));
        idle();
        assertEquals(ManageTripsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The test rows have no screen and show no row; service appointments > Add opens an empty
        // inquiry.
        rows(R.id.services_overview, 0, LayoutViewServicesItem.class);
        assertEquals(View.GONE, activity.findViewById(R.id.row_services_test).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.row_services_test_data).getVisibility());
        activity.findViewById(R.id.row_service_sad).performClick();
        idle();
        Intent appointments = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceAndDateOverviewActivity.class.getName(), appointments.getComponent().getClassName());
        Activity overview = Robolectric.buildActivity(ServiceAndDateOverviewActivity.class, appointments).setup().get();
        overview.findViewById(R.id.buttonAddDateInquiry).performClick();
        idle();
        assertEquals(DateInquiryActivity.class.getName(),
                shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theScoreScreenShowsWithoutTheToolbarWhichComesBackOnceItIsClosed() throws Exception {
        startMainScreen(true);
        View toolbar = activity.findViewById(R.id.tool_bar);
        assertTrue(ToolbarHelper.INSTANCE.getToolbarMenu().performIdentifierAction(R.id.action_score, 0));
        idle();
        assertTrue(shown() instanceof ScoreTrophyFragment);
        assertFalse(toolbar.isShown());
        shown().getView().findViewById(R.id.challenge_simple_dialog_close_area).performClick();
        idle();
        assertFalse(shown() instanceof ScoreTrophyFragment);
        assertTrue(toolbar.isShown());
        assertTrue(ToolbarHelper.ToolbarItem.SCORE.isVisible());
    }

    @Test
    public void signedOutTheDfreeezeRowShowsItsTutorialAndALanguageChosenRestartsOntoTheMainScreen() throws Exception {
        startMainScreen(false);
        rows(R.id.more_overview, R.id.more_settings, LayoutViewSettingsRow.class);
        activity.findViewById(R.id.setting_dfreeeze).performClick();
        idle();
        DialogFragment tutorial = (DialogFragment) host.getChildFragmentManager().getFragments().get(1);
        assertTrue(tutorial.getDialog().isShowing());
        tutorial.dismiss();
        idle();
        activity.findViewById(R.id.setting_language).performClick();
        idle();
        ListView languages = shown().getView().findViewById(R.id.languageChooseLanguageListView);
        int other = languages.getAdapter().getItem(0).equals(AvaCarApp.getChosenLanguage()) ? 1 : 0;
        languages.performItemClick(languages.getAdapter().getView(other, null, languages), other, other);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        StandInSession.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        startMainScreen(restart);
        assertEquals(R.id.more_settings_overview, host.getNavController().getCurrentDestination().getId());
        assertTrue(shown() instanceof SettingsFragment);
        assertFalse(activity.getIntent().getBooleanExtra("START_SETTINGS_MASK", true));
    }

    @Test
    public void signedOutTheOffersRowLooksLockedAndItsTapOffersTheSignIn() throws Exception {
        startMainScreen(false);
        StandInSession.installBrowser();
        rows(R.id.services_overview, 0, LayoutViewServicesItem.class);
        View offers = activity.findViewById(R.id.row_service_wxp);
        assertTrue(offers.isShown() && offers.getAlpha() < 1f);
        offers.performClick();
        idle();
        AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.tutorial_preview_message_locked), shadowOf(locked).getMessage().toString());
        locked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // the sign-in's browser step, as StandInSession.signIn plays it
        assertNotNull(shadowOf(activity).getNextStartedActivity().getStringExtra("authRequest"));
    }

    @Test
    public void theMoreTabSignsTheUserOutThroughTheConfirmation() throws Exception {
        startMainScreen(true);
        rows(R.id.more_overview, 0, LayoutViewSettingsRow.class);
        Button button = activity.findViewById(R.id.more_login_logout_button);
        assertEquals(activity.getString(R.string.title_section_logout), button.getText().toString());
        // No car with a VIN is stored, so no backup is required and the sign-out confirmation comes first.
        button.performClick();
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.logout_confirm_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInSession.waitFor(() -> button.getText().toString().equals(activity.getString(R.string.title_section_login)));
        assertFalse(AvaCarApp.getInstance().getUserSession().isLoggedIn());
    }

    @Test
    public void aLegalRowOfTheMoreTabShowsItsTitleAndText() throws Exception {
        // The country chosen at the first start, whose legal texts the install copied.
        AppSettings.INSTANCE.setString("chosen_country", "DE");
        startMainScreen(false);
        rows(R.id.more_overview, 0, LayoutViewSettingsRow.class);
        activity.findViewById(R.id.legaltext_imprint).performClick();
        idle();
        assertTrue(shown() instanceof LegalDetailFragment);
        TextView title = activity.findViewById(R.id.tool_bar).findViewById(R.id.title);
        assertEquals(activity.getString(R.string.title_section_Impressum), title.getText().toString());
        String url = shadowOf((WebView) shown().getView().findViewById(R.id.web_view_tos)).getLastLoadedUrl();
        assertTrue(url, new File(Uri.parse(url).getPath()).isFile());
        // a web page, not a PDF: no Accept button
        assertEquals(View.GONE, shown().getView().findViewById(R.id.btn_accept).getVisibility());
    }
}

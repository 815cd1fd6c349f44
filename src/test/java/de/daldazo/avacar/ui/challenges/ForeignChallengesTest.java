/*
 * Tests ForeignChallengesActivity and the challenge categories on the main screen; each test first
 * reloads the catalogue through ChallengeManager. One test shadows Geocoder so that any point lies
 * in the country whose capital is nearest, and marks Austria visited through the mobile network's
 * country. It then walks an unlock that is refused below 20 points and granted after 50 trip
 * points, at a cost of 20. Another lists a city tour's checkpoints, starts navigation to one and
 * ends a recorded trip there. The public openChallenges and openCategory helpers reach the
 * category list through the bottom navigation and expand a group counted from the end.
 */
package de.daldazo.avacar.ui.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.LocationResult;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.core.Challenge;
import app.core.ChallengeManager;
import app.core.ChallengeTracker;
import app.core.ScoreManager;
import app.core.TripRecordingTest;
import app.core.VehicleLocationReader;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.challenges.subcat.ChallengeSubCategoryActivity;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.weconnect.ui.MainActivityProvider;
import de.daldazo.weconnect.ui.utils.ToolbarHelper;

/**
 * The foreign challenges screen opens for another country's code with that country's challenges
 * from the catalogue; a visited country's locked challenges are unlocked there for points. A home
 * city tour lists its checkpoints, which run, and a trip ending at one completes it. A started
 * challenge is listed once in its category.
 */
@RunWith(RobolectricTestRunner.class)
public class ForeignChallengesTest {

    /** The device's geocoder: a place lies in the country whose capital (the app's country list) is nearest. */
    @Implements(Geocoder.class)
    public static class NearestCapitalGeocoder {
        /**
         * Under this shadow Geocoder.isPresent() answers true, so code that checks it goes on to
         * getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Compares the point with every country's capital using Location.distanceTo and keeps the
         * strict minimum, so on a tie the earlier country wins. maxResults is not read; the result
         * is one address carrying only the chosen country's ISO code. The Vienna fix used below is
         * expected to resolve to AT.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Location place = new Location("");
            place.setLatitude(latitude);
            place.setLongitude(longitude);
            Country nearest = null;
            for (Country country : Country.getAvailableCountries()) {
                if (nearest == null || country.getCapitalLocation().distanceTo(place) < nearest.getCapitalLocation().distanceTo(place)) {
                    nearest = country;
                }
            }
            Address address = new Address(Locale.getDefault());
            address.setCountryCode(nearest.getIsoCode());
            return Collections.singletonList(address);
        }
    }

    @Test
    public void anotherCountrysChallengesOpen() {
        // The catalogue is reloaded before the screen is built, so the activity finds the
        // challenges for the country code it is given.
        ChallengeManager.getInstance().reloadAsync(false, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForeignChallengesActivity.class)
                .putExtra("countrycode", "AT");
        ForeignChallengesActivity activity = Robolectric.buildActivity(ForeignChallengesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Austria's challenges fill exactly one page of the pager.
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    @Config(shadows = NearestCapitalGeocoder.class)
    public void aVisitedCountrysLockedChallengeIsUnlockedThereForAFifthOfItsPoints() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Home country DE, so AT counts as foreign.
        AppSettings.INSTANCE.setString("chosen_country", "DE");
        AppSettings.INSTANCE.setFlag("settings_settings_is_exploration_gps_allowed", true);
        ChallengeManager.getInstance().reloadAsync(false, true);
        Challenge ring = ChallengeManager.getInstance().findChallenge(70); // Vienna, 100 points: a fifth is 20
        // the app started on an Austrian mobile network: Austria is visited
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("at");
        // Started only after the network country is set to at, so the tracker already sees
        // Austria.
        ChallengeTracker.getInstance().start();

        FragmentActivity main = openChallenges();
        ExpandableListView groups = main.findViewById(R.id.list_view_categories);
        // Group 0 is the first visited country. Clicking it starts the foreign challenges screen
        // by intent, and the intent is captured here rather than run.
        groups.performItemClick(groups.getExpandableListAdapter().getGroupView(0, false, null, groups), 0, 0);
        Intent austria = shadowOf(main).getNextStartedActivity();
        assertEquals("AT", austria.getStringExtra("countrycode"));

        // in Vienna
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Permission, an enabled GPS provider and a fix stamped with the current time are all in
        // place before the screen is built, so it can see the Vienna position.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location vienna = new Location(LocationManager.GPS_PROVIDER);
        vienna.setLatitude(48.2050);
        vienna.setLongitude(16.3600);
        vienna.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(vienna);
        ForeignChallengesActivity screen = Robolectric.buildActivity(ForeignChallengesActivity.class, austria).setup().get();
        int before = ScoreManager.getInstance().getScore();
        // The starting score must be below the 20-point price, or the first attempt would not be
        // refused.
        assertTrue(before < 20);
        screen.findViewById(R.id.foreign_challenges_click_catcher).performClick();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.challenge_unlock_popup_message_insufficient_points_all),
                shadowOf(notice).getMessage().toString());
        // Dismissing the notice must leave the challenge neither enabled nor ongoing.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(ring.isEnabled() || ring.isOngoing());

        // 50 points earned on a trip
        ScoreManager.getInstance().addScore(new TripUsage(-1, System.currentTimeMillis(), 50, -1, -1));
        screen.findViewById(R.id.foreign_challenges_click_catcher).performClick();
        // This time the positive button confirms the unlock.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The price is a fifth of 100 points: from a start of 0 the score becomes 0 + 50 - 20 =
        // 30.
        assertEquals(before + 50 - 20, ScoreManager.getInstance().getScore());
        assertTrue(ring.isEnabled());
        assertTrue(ring.isOngoing());
    }

    @Test
    public void aHomeCityToursCheckpointsAreListedAndRunAndATripEndingAtOneCompletesIt() throws Exception {
        AppSettings.INSTANCE.setString("chosen_country", "DE");
        AppSettings.INSTANCE.setFlag("settings_settings_is_exploration_gps_allowed", true);
        ChallengeManager.getInstance().reloadAsync(false, true);
        FragmentActivity main = openChallenges();
        // exploration: the third of the six categories, which follow the visited countries
        tapChallenge(openCategory(main, 4), 0, "City tour");
        // The intent the tile started is replayed to build the sub-category screen.
        FragmentActivity screen = Robolectric.buildActivity(ChallengeSubCategoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager checkpoints = screen.findViewById(R.id.viewpager);
        // The tour has two checkpoints, which are the pager's children in order.
        assertEquals(2, checkpoints.getAdapter().getCount());
        assertEquals("Old town", ((TextView) checkpoints.getChildAt(0).findViewById(R.id.titleText)).getText().toString());
        assertEquals("The gate", ((TextView) checkpoints.getChildAt(1).findViewById(R.id.titleText)).getText().toString());

        // the old town runs: its dialog starts the navigation there
        checkpoints.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.challenge_simple_dialog_centerButton).performClick();
        // Navigation is started with a URI whose query holds the old town's coordinates.
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().contains("q=52.5219,13.4132"));
        // a trip that ends there
        Location oldTown = new Location(LocationManager.GPS_PROVIDER);
        oldTown.setLatitude(52.5219);
        oldTown.setLongitude(13.4132);
        // The location reader gets a fix at the old town before the trip is driven and finished,
        // so the trip ends there.
        VehicleLocationReader.obtainInstance().onLocationResult(LocationResult.create(Collections.singletonList(oldTown)));
        TripRecordingTest.finish(TripRecordingTest.driveAndStop(30010, 30034));
        // Only one of the two challenge ids checked is expected to end from this trip.
        assertTrue(ChallengeManager.getInstance().findChallenge(21).isEnded());
        assertFalse(ChallengeManager.getInstance().findChallenge(22).isEnded());
    }

    @Test
    public void aStartedChallengeIsListedOnceInItsCategory() {
        ChallengeManager.getInstance().reloadAsync(false, true);
        FragmentActivity main = openChallenges();
        // distance: the first of the six categories, which follow the visited countries
        tapChallenge(openCategory(main, 6), 1, "Long haul");
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's right button starts the challenge.
        ShadowDialog.getLatestDialog().findViewById(R.id.challenge_simple_dialog_btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the category's pages, in order
        ViewGroup pages = main.findViewById(R.id.expanded_category_viewpager);
        // Collects every tile name from every page in page order, so a challenge listed twice or
        // in the wrong place changes the list.
        List<String> names = new ArrayList<>();
        for (int p = 0; p < pages.getChildCount(); p++) {
            GridView page = pages.getChildAt(p).findViewById(R.id.category_grid_gridview);
            for (int i = 0; i < page.getAdapter().getCount(); i++) {
                names.add(((TextView) page.getAdapter().getView(i, null, page).findViewById(R.id.challenge_name)).getText().toString());
            }
        }
        // Long haul was at position 1 before it started and now comes first, with no second entry.
        assertEquals(Arrays.asList("Long haul", "First kilometres", "Short hops"), names);
    }

    @Test
    public void aCategoryOpenedAfterBackFromTheScoreScreenListsItsChallenges() {
        ChallengeManager.getInstance().reloadAsync(false, true);
        FragmentActivity main = openChallenges();
        // distance, then the toolbar's score and Back
        openCategory(main, 6);
        // Opens the score screen from the toolbar menu. Back then returns to the challenges before
        // the category is opened again.
        ToolbarHelper.INSTANCE.getToolbarMenu().performIdentifierAction(R.id.action_score, 0);
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // distance again: its three challenges
        assertEquals(3, openCategory(main, 6).getAdapter().getCount());
    }

    /** Services > challenges on the main screen. */
    public static FragmentActivity openChallenges() {
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.services_overview);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.row_service_challenges).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the category that stands the given count of groups from the end; its first page. */
    public static GridView openCategory(FragmentActivity main, int fromEnd) {
        ExpandableListView groups = main.findViewById(R.id.list_view_categories);
        // The group index is the group count minus fromEnd: with eight groups, fromEnd 6 gives
        // index 2. The grid returned is the first one found, which is the category's first page.
        int group = groups.getExpandableListAdapter().getGroupCount() - fromEnd;
        groups.performItemClick(groups.getExpandableListAdapter().getGroupView(group, false, null, groups), group, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.category_grid_gridview);
    }

    /** Taps the challenge at that place of a category's page, once its name is checked. */
    private static void tapChallenge(GridView grid, int position, String name) {
        // The name is checked before the tap, so a changed catalogue fails with the expected name
        // instead of tapping another tile.
        View view = grid.getAdapter().getView(position, null, grid);
        assertEquals(name, ((TextView) view.findViewById(R.id.challenge_name)).getText().toString());
        // A down then up touch at event time 0 reaches the tile's touch handling, as the user's
        // tap would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}

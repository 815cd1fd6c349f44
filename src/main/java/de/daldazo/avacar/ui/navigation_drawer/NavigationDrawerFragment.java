/*
 * Builds an ordered list of menu entries in onCreate, shows it through MenuAdapter in
 * onCreateView, and turns each tap into navigateTo, which records the position, marks the list row
 * and notifies the registered NavigationListener objects before the drawer closes after a short
 * delay. The host must call setUp once the view exists to link the DrawerLayout, the toolbar
 * toggle and the drawer container; until then drawer-state queries report closed and closing does
 * nothing. The entry list is static and is shared with the static findPosition, and position 0 is
 * the connection entry whose icon and title updateConnectionItem rewrites from the dongle state. A
 * separate login row outside the list is shown or hidden by updateLoginField based on the user
 * session.
 */
package de.daldazo.avacar.ui.navigation_drawer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionProgress.ConnectionState;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.MainActivity;
import de.daldazo.avacar.ui.language.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.AppInfoUtils;
import app.core.AuthenticationManager;
import app.core.OpenIdAuthenticationManager;
import app.core.DongleManager;
import app.core.FeatureToggle;
import app.core.StringUtils;
import app.core.RegistrationPopupManager;

import static de.daldazo.avacar.ui.navigation_drawer.DrawerItem.CHALLENGES;
import static de.daldazo.avacar.ui.navigation_drawer.DrawerItem.CONNECTION;
import static de.daldazo.avacar.ui.navigation_drawer.DrawerItem.LOGIN;
import static de.daldazo.avacar.ui.navigation_drawer.DrawerItem.OFFER;
import static de.daldazo.avacar.ui.navigation_drawer.DrawerItem.PARKING;
import static de.daldazo.avacar.ui.navigation_drawer.DrawerItem.PROTECTION;
import static de.daldazo.avacar.ui.navigation_drawer.DrawerItem.SERVICE_PARTNER;
import static de.daldazo.avacar.ui.navigation_drawer.DrawerItem.SKODA_OTHER_APPS;
import static de.daldazo.avacar.ui.navigation_drawer.DrawerItem.STATISTICS;
import static de.daldazo.avacar.ui.navigation_drawer.DrawerItem.VEHICLE_MANUAL;
import static de.daldazo.avacar.ui.navigation_drawer.DrawerItem.VOLKSWAGENIM;

/**
 * Implements FreemiumListener so that a change in freemium state redraws the menu rows; it
 * registers with the popup manager in onCreateView and unregisters in onDestroyView.
 */
public class NavigationDrawerFragment
        extends Fragment
        implements RegistrationPopupManager.FreemiumListener {
    /**
     * Guarded both by the synchronized wrapper and by the synchronized add, remove and notify
     * methods; the notify methods iterate over a copy, so a listener that removes itself during
     * its callback does not disturb the loop.
     */
    private List<NavigationListener> listeners = Collections.synchronizedList(new ArrayList<>());
    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Per the design guidelines, you should show the drawer on launch until the user manually
     * expands it. This shared preference tracks this.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    /**
     * Defaults to 1, the entry right after the connection row, and is replaced by the saved value
     * when the fragment is recreated from state.
     */
    private int selectedPosition = 1;
    /**
     * Set only when onCreate receives saved state; setUp then skips opening the drawer
     * automatically.
     */
    private boolean wasRestored;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Loaded from app settings in onCreate and flipped to true once in onDrawerOpened; while false
     * and not restored, setUp opens the drawer on start.
     */
    private boolean drawerLearned;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private MenuAdapter adapter;
    private View drawerContainer;

    /**
     * Static so findPosition works without an instance; each onCreate replaces it, so it reflects
     * the most recently created fragment. updateConnectionItem reads index 0 as the connection
     * entry, so that entry must stay first.
     */
    private static List<DrawerItem> items;

    /**
     * Used only to delay closing the drawer in closeDrawerThenSelect.
     */
    private Handler handler;

    public NavigationDrawerFragment() {
    }

    /**
     * Checked only in onCreate; when false, no entry is selected there, and no listener is told
     * about an initial selection.
     */
    private boolean selectDefault = true;

    /**
     * @param selectDefault false means NavigationDrawerFragment won't notify listener of initial selection
     */
    @SuppressLint("ValidFragment")
    public NavigationDrawerFragment(boolean selectDefault) {
        this.selectDefault = selectDefault;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer. See PREF_USER_LEARNED_DRAWER for details.
        drawerLearned = AppSettings.INSTANCE.isEnabled(PREF_USER_LEARNED_DRAWER);
        // Saved state carries the position last written by onSaveInstanceState, so the restored
        // screen matches the one shown before recreation.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            wasRestored = true;
        }

        // Insertion order defines every list position, and selectedPosition indexes into it, so
        // adding, removing or reordering an entry shifts the positions that are saved and
        // restored.
        items = new ArrayList<>();
        items.add(CONNECTION);
        items.add(DrawerItem.HOMESCREEN);
        items.add(DrawerItem.MYVOLKSWAGEN);
        items.add(DrawerItem.TRIPS);
        items.add(STATISTICS);
        items.add(CHALLENGES);
        items.add(DrawerItem.SERVICE_PARTNER);
        items.add(PARKING);
        items.add(DrawerItem.REFUEL);
        if (AvaCarApp.isStandardBuild())
            items.add(VEHICLE_MANUAL);
        items.add(DrawerItem.SOS);

        // The offer entry is added only in the standard build, and only when the companion-app
        // market link for the chosen country has text.
        if (AvaCarApp.isStandardBuild()) {
            String skoda_connect_link = AppInfoUtils.CompanionApp.SKODACONNECT
                    .getMarketLink(AvaCarApp.getChosenCountry());
            if (StringUtils.hasText(skoda_connect_link))
                items.add(OFFER);
        }
        // only change the name of the menu entry when the SLI feature is not enabled

            if (!FeatureToggle.SLI.isEnabled()) {
                // The title is set on the shared SERVICE_PARTNER object itself, so the new title
                // stays for every later use of that entry, including later fragment instances.
                DrawerItem.SERVICE_PARTNER.setTitleResId(R.string.title_section_ServicePartner);
            }

        // In the legacy build, a single country-specific entry may be added before SUPPORT; see
        // addCountryItem.
        if (AvaCarApp.isLegacyBuild()) {
            addCountryItem();
        }

        items.add(DrawerItem.SUPPORT);
        items.add(DrawerItem.SETTINGS);
        if (AvaCarApp.isStandardBuild())
            addSkodaOtherApps();
        items.add(DrawerItem.LEGALS);

        // loginItem feeds the separate login row built in onCreateView and the selections in
        // navigateTo and reselectLogin.
        loginItem = LOGIN;

        // Runs before onCreateView, so drawerList is still null and only listeners already added
        // are notified; the checked row is applied later in onCreateView from selectedPosition.
        if (selectDefault)
            selectItem(selectedPosition);

    }

    private DrawerItem loginItem;

    /**
     * Only Germany and Turkey add an entry; any other country leaves the list unchanged because
     * the switch has no default.
     */
    private void addCountryItem() {
        Country country = AvaCarApp.getChosenCountry();
        switch (country) {
            case Germany:
                items.add(PROTECTION);
                break;
            case Turkey:
                items.add(VOLKSWAGENIM);
                break;
        }
    }

    private void addSkodaOtherApps() {
        items.add(SKODA_OTHER_APPS);
    }

    /**
     * Requires both an available adapter and an active scan. updateConnectionItem uses a true
     * result to force the "connecting" look whatever the connection state says.
     */
    public boolean isDongleReady() {
        return BluetoothDongleManager.getInstance().isAdapterAvailable() && BluetoothDongleManager.getInstance().isScanning();
    }

    /**
     * Listeners are notified at once, and the drawer closes 200 ms later, so the chosen screen can
     * start loading while the drawer is still sliding. The delayed task repeats the null checks
     * because the view or layout may be gone by the time it runs.
     */
    private void closeDrawerThenSelect(final DrawerItem item) {
        if (drawerLayout != null && isDrawerOpen())
            handler.postDelayed(() -> {
                if (drawerLayout != null && drawerContainer != null)
                    drawerLayout.closeDrawer(drawerContainer);
            }, 200);
        notifyItemSelected(item);
    }

    /**
     * Matches on the current title resource id, which updateConnectionItem and the service-partner
     * title change can alter at runtime. When nothing matches, the result is items.size(); for a
     * 17-entry list that is 17, which getItem2 maps back to position 1.
     */
    public static int findPosition(int id) {
        for (int i = 0; i < items.size(); ++i)
            if (items.get(i).getTitleResId() == id)
                return i;
        return items.size();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Kept in a field so findView can look up child views after creation.
        rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);
        drawerList = (ListView) rootView.findViewById(R.id.navigation_drawer_list);
        // The connection row is left unselected so it never stays highlighted; the adapter
        // position is passed on unchanged to navigateTo.
        drawerList.setOnItemClickListener((parent, view, position, id) -> {
            DrawerItem item = (DrawerItem) drawerList.getAdapter().getItem(position);
            view.setSelected(item != CONNECTION);
            navigateTo(item, position);
        });

        // The adapter gets the same list object, so entry changes made by updateConnectionItem
        // appear once notifyDataSetChanged is called.
        adapter = new MenuAdapter(getActivity(), -1, items);
        drawerList.setAdapter(adapter);

        // Restores the highlight chosen in onCreate or from saved state; the list did not exist
        // when that selection happened.
        drawerList.setItemChecked(selectedPosition, true);
        drawerList.setSelection(selectedPosition);

        RegistrationPopupManager.getInstance().addListener(this);

        // The login row sits outside the ListView, so tapping it only notifies listeners and
        // closes the drawer, and selectedPosition is not changed.
        loginField = rootView.findViewById(R.id.navigation_drawer_login_field);

        loginField.setOnClickListener(v -> closeDrawerThenSelect(loginItem));
        loginField.findViewById(R.id.menu_entry_separator).setVisibility(View.VISIBLE);
        ((TextView) loginField.findViewById(R.id.menu_title)).setText(loginItem.getTitleResId());
        if (AvaCarApp.isLegacyBuild()) {
            ((TextView) loginField.findViewById(R.id.menu_title)).setAllCaps(false);
        }
        ((ImageView) loginField.findViewById(R.id.menuEntryRegularIcon)).setImageResource(loginItem.getImageResId());

        return rootView;
    }

    private ViewGroup rootView;

    /**
     * Returns null before onCreateView has run.
     */
    public View findView(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RegistrationPopupManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    /**
     * Reports closed until setUp has supplied the layout.
     */
    public boolean isDrawerOpen() {
        if (drawerLayout == null)
            return false;
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /**
     * Positions at or beyond the end fall back to 1, for example a stale saved position after the
     * list became shorter; a negative position is passed to items.get unchanged.
     */
    public DrawerItem getItem2(int position) {
        if (position >= items.size())
            position = 1;
        return items.get(position);
    }

    public void selectItem(int position) {
        navigateTo(getItem2(position), position);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // If the id is not found in the activity, drawerContainer stays null, and both the
        // first-launch auto-open and the delayed close are skipped.
        drawerContainer = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        drawerToggle = new ActionBarDrawerToggle(getActivity(),
                this.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Do nothing if the fragment is not attached to an activity
                if (!isAdded())
                    return;
                notifyDrawerStateChanged(false);
                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Do nothing if the fragment is not attached to an activity
                if (!isAdded())
                    return;
                // Persisted at once, so later launches stop auto-opening the drawer even if the
                // app is killed before the drawer is closed.
                if (!drawerLearned) {
                    // The user manually opened the drawer; store this flag to prevent auto-showing
                    // the navigation drawer automatically in the future.
                    drawerLearned = true;
                    AppSettings.INSTANCE.setFlag(PREF_USER_LEARNED_DRAWER, drawerLearned);
                }
                notifyDrawerStateChanged(true);
                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()

                // close keyboard when drawer is open
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hiding the keyboard needs a window token, so nothing is done when no view in the
                // activity has focus.
                View view = getActivity().getCurrentFocus();
                if (view != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        };

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer,
        // per the navigation drawer design guidelines.
        if (!drawerLearned && !wasRestored && drawerContainer != null) {
            this.drawerLayout.openDrawer(drawerContainer);
        }
        // Defer code dependent on restoration of previous instance state.
        this.drawerLayout.post(() -> drawerToggle.syncState());

        // Registering the toggle as the drawer listener is what routes open and close events into
        // the overridden callbacks above, and from there to the listeners.
        this.drawerLayout.setDrawerListener(drawerToggle);

        // drawerList exists only after onCreateView, so calling setUp earlier skips this scroll.
        if (drawerList != null) {
            // always scroll to the top position
            drawerList.smoothScrollToPosition(0);
        }
    }

    /**
     * Invoked from the toggle callbacks on each open and close, after the fragment has confirmed
     * it is still attached.
     */
    public synchronized void notifyDrawerStateChanged(boolean isOpened) {
        ArrayList<NavigationListener> listeners = new ArrayList<>(this.listeners);
        for (NavigationListener listener : listeners) {
            listener.onDrawerStateChanged(isOpened);
        }
    }

    /**
     * Closes immediately and without notifying anyone, unlike closeDrawerThenSelect.
     */
    public void closeDrawer() {

        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawers();
    }

    /**
     * Connection and login entries leave selectedPosition and the checked row as they were,
     * because they open no screen of their own; every other entry, including a null item, records
     * the position. Listeners are notified in all cases.
     */
    public void navigateTo(DrawerItem item, int position) {

        if (item != null) {
            item.trackAdjust(getContext());
        }

        if (item == CONNECTION || item == LOGIN) {
            // no action necessary
        } else {

            // show item
            this.selectedPosition = position;
            if (getActivity() instanceof MainActivity) {
                MainActivity activity = (MainActivity) getActivity();
                activity.setSavedPosition(position);

                // The flag is used up once: with the flag set, the first service-partner selection
                // keeps spContactActive; a later one, with the flag now false, clears
                // spContactActive.
                if (activity.getIntent().getBooleanExtra("OPEN_OUTSIDE_DRAWER", false)) {
                    activity.getIntent().putExtra("OPEN_OUTSIDE_DRAWER", false);
                } else if (item == SERVICE_PARTNER) {
                    activity.getIntent().putExtra("spContactActive", false);
                }
            }
        }

        if (drawerList != null) {
            // Re-checking the previous row undoes the check that the ListView applied to the
            // tapped connection row.
            if (item == CONNECTION || item == LOGIN) {
                // revert to currently selected item so connection item won't receive focus
                drawerList.setItemChecked(selectedPosition, true);
            } else {
                drawerList.setItemChecked(position, true);
            }
        }

        closeDrawerThenSelect(item == LOGIN ? loginItem : item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides any keyboard left open from another screen whenever the fragment resumes with a
        // focused view.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written here and read back in onCreate, so recreation returns to the same entry.
        outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
    }

    public void updateConnectionItem() {
        // Work is posted to the UI thread because the method may be called from other threads; the
        // check prevents a call on a detached fragment.
        if (getActivity() == null)
            return;
        // the drawer may be updated before it is attached to an activity
        getActivity().runOnUiThread(() -> {
            ConnectionState connectionState = DongleManager.getInstance().getConnectionState();

            DrawerItem connectionItem = items.get(0);
            // Example: NOT_STARTED, AUTHORIZATION_FAILURE and VIN_FAILURE all show the
            // disconnected icon with the "connect" title; any other state except a working dongle
            // shows "connecting".
            switch (connectionState) {
                case BLUETOOTH_OK_DONGLE_OK:
                    connectionItem.setImageResId(R.drawable.menu_connected);
                    connectionItem.setTitleResId(R.string.status_connected);
                    break;
                case NOT_STARTED:
                case AUTHORIZATION_FAILURE:
                case VIN_FAILURE:
                    connectionItem.setImageResId(R.drawable.menu_disconnected);
                    connectionItem.setTitleResId(R.string.title_section_Connect);
                    break;
                default:
                    connectionItem.setImageResId(R.drawable.menu_disconnected);
                    connectionItem.setTitleResId(R.string.menu_status_connecting);
                    break;
            }

            // Overrides the switch: with BLUETOOTH_OK_DONGLE_OK and a running scan, the entry
            // still reads "connecting".
            if (isDongleReady()) {
                connectionItem.setImageResId(R.drawable.menu_disconnected);
                connectionItem.setTitleResId(R.string.menu_status_connecting);
            }

            // Needs the adapter from onCreateView; the entry objects were changed in place, so a
            // refresh is enough to redraw them.
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onFreemiumChanged(boolean freemium) {
        Activity a = getActivity();
        if (a != null)
            a.runOnUiThread(() -> {
                adapter.notifyDataSetChanged();
            });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Duplicates are ignored, so a listener added twice is notified only once.
     */
    public synchronized void addListener(NavigationListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public synchronized void removeListener(NavigationListener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    /**
     * Reached on every navigation, including connection and login entries and the separate login
     * row.
     */
    public synchronized void notifyItemSelected(DrawerItem item) {
        ArrayList<NavigationListener> listeners = new ArrayList<>(this.listeners);
        for (NavigationListener listener : listeners) {
            listener.onItemSelected(item);
        }
    }

    private View loginField;

    /**
     * Re-sends the login selection to listeners and closes the drawer without changing the list
     * selection.
     */
    public void reselectLogin() {
        closeDrawerThenSelect(loginItem);
    }

    /**
     * Needs loginField from onCreateView; the row is hidden or shown on the UI thread, and the
     * list is then refreshed.
     */
    public void updateLoginField() {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> {
            if (loginItem != null) {
                AuthenticationManager authenticationManager = AvaCarApp.getInstance().getUserSession();
                // The login entry is hidden only for an authenticated session whose refresh token,
                // when the session is an OpenIdAuthenticationManager, is still valid. Otherwise it is
                // shown.
                loginField.setVisibility(authenticationManager.isAuthenticated() &&
                        (!(authenticationManager instanceof OpenIdAuthenticationManager) ||
                                !((OpenIdAuthenticationManager) authenticationManager).isRefreshTokenInvalid()) ?
                        View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Implemented by hosts that react to entry choices and to the drawer opening or closing;
     * register through addListener.
     */
    public interface NavigationListener {
        void onItemSelected(DrawerItem item);

        void onDrawerStateChanged(boolean opened);
    }
}

/*
 * Runs an onboarding screen that asks the user to switch on Bluetooth and location before
 * continuing. When the view is created it checks both once and picks a layout: two small status
 * icons when both or neither are on, or one large icon for the single connection that is off. Two
 * broadcast receivers (registered in onCreate, removed in onDestroy) and onResume all call
 * refreshConnectionState, which redraws the icons and enables the continue button only while both
 * are on. The settings button asks for Bluetooth first (request 0), then opens location settings
 * (request 1). Continue hands over to the onboarding pager when the host is ConnectActivity.
 */
package de.daldazo.avacar.ui.firststart;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.connectivity.bluetooth.BluetoothHelper;
import de.daldazo.avacar.ui.views.OnboardingToolbar;

import app.core.BaseScreenFragment;
import app.core.LocationUtils;

public class ActivateConnectionsFragment extends BaseScreenFragment implements OnClickListener {

    ImageView singleIcon, btIcon, gpsIcon;
    TextView btStatusText, gpsStatusText, descriptionText, titleText;
    Button openSettingsButton, continueButton;


    /**
     * True when exactly one of Bluetooth and location was off as the view was created; only
     * onViewCreated sets it, so the layout mode stays fixed while the view lives even if both
     * states change later.
     */
    boolean singleIconMode = true;

    /**
     * Connection shown in single icon mode: 0 for Bluetooth, 1 for location.
     */
    int missingConnection = 0;


    /**
     * Reads both states fresh on every call and redraws to match them, so it needs the views
     * looked up in onViewCreated. In single icon mode only the large icon and the title for
     * missingConnection change; for example, with missingConnection 1 and location just switched
     * on, the icon becomes the green GPS image, yet continue stays disabled until Bluetooth is
     * also on.
     */
    private void refreshConnectionState() {
        boolean bt = BluetoothHelper.isBluetoothEnabled();
        boolean gps = LocationUtils.isLocationEnabled(getActivity());
        boolean gpsAndBt = (bt && gps);

        // A view holds one click listener, so setting it again on each refresh replaces the old
        // one rather than adding another.
        this.openSettingsButton.setOnClickListener(this);
        // Continue is gated on both connections, in either layout mode.
        this.continueButton.setEnabled(gpsAndBt);
        this.continueButton.setOnClickListener(this);

        if (!singleIconMode) {
            // Resources are needed only for the status text colours in two-icon mode.
            final Resources res = this.getResources();
            // Set the small image views
            this.btIcon.setImageResource(bt ? R.drawable.onboarding_connection_bluetooth_small_yes : R.drawable.onboarding_connection_bluetooth_small_no);
            this.gpsIcon.setImageResource(gps ? R.drawable.onboarding_connection_gps_small_yes : R.drawable.onboarding_connection_gps_small_no);
            // Set the generic title
            this.titleText.setText(R.string.activate_connections);
            // Set the status text colors
            this.btStatusText.setTextColor(bt ? res.getColor(R.color.vwDarkGrey) : res.getColor(R.color.vwMediumGrey));
            this.gpsStatusText.setTextColor(gps ? res.getColor(R.color.vwDarkGrey) : res.getColor(R.color.vwMediumGrey));
        } else {
            // 0 means Bluetooth is the missing connection; any other value shows location.
            if (missingConnection == 0) {
                this.singleIcon.setImageResource(bt ? R.drawable.onboarding_connection_bluetooth_big_yes : R.drawable.onboarding_connection_bluetooth_big_no);
                this.titleText.setText(R.string.activate_bluetooth);
            } else {
                this.singleIcon.setImageResource(gps ? R.drawable.onboarding_connection_gps_big_yes : R.drawable.onboarding_connection_gps_big_no);
                this.titleText.setText(R.string.gps_dialog_title);
            }
        }
    }


    /**
     * Any Bluetooth adapter state change triggers a full refresh; a null action is ignored.
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                refreshConnectionState();
            }
        }
    };


    /**
     * Fires when location providers are switched on or off, so the screen updates while it is
     * visible.
     */
    private final BroadcastReceiver locationStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null && action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                refreshConnectionState();
            }
        }
    };


    /**
     * Hands the onboarding pager to the connect activity.
     */
    private void continueOnboarding() {
        OnboardingPagerFragment onboardingPager = new OnboardingPagerFragment();
        onboardingPager.setPageType(1);

        final FragmentActivity parent = getActivity();
        // With any other host activity, pressing continue does nothing.
        if (parent instanceof ConnectActivity) {
            ((ConnectActivity)parent).replaceFragment(onboardingPager);
        }
    }


    @Override
    protected boolean isNotProfileScreen() {
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the Bluetooth enable request from onClick. In two-icon mode its result,
        // whether the user accepted or declined, leads straight on to the location settings;
        // request 1 and any other code fall through and do nothing here, because the receivers and
        // onResume pick up the new state.
        switch (requestCode) {
            case 0:
                if (!singleIconMode)
                    this.startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
                break;
            default:
                break;
        }
    }


    /**
     * Implementation of {@link OnClickListener#onClick(View)}
     */
    @Override
    public void onClick(View view) {
        // Views are compared by reference against the buttons found in onViewCreated.
        if (view == this.continueButton) {
            this.continueOnboarding();
        } else if (view == this.openSettingsButton) {
            // Ask to enable Bluetooth
            if (!BluetoothHelper.isBluetoothEnabled()) {
                // Request code 0 is what onActivityResult checks to chain into location settings.
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 0);
            }
            // Start location (provider) settings
            else {
                // This branch runs whenever Bluetooth is already on, whether or not location is
                // on.
                startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
            }
        }
    }


    /**
     * Standard implementation of {@link Fragment#onCreate(Bundle)}.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receivers are registered on the host activity. When there is no activity yet, none are
        // registered, and onDestroy's matching null check keeps unregistering paired with this.
        final Activity activity = this.getActivity();
        if (activity != null) {
            // Register for BT state intents
            IntentFilter iF = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            activity.registerReceiver(this.bluetoothStateReceiver, iF);
            // Register for GPS state intents
            iF = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
            activity.registerReceiver(this.locationStateReceiver, iF);
        }
    }


    /**
     * Standard implementation of {@link Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_settings_activate, container, false);
    }


    /**
     * Standard implementation of {@link Fragment#onDestroy()}.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister BT and GPS state intent receivers
        final Activity activity = this.getActivity();
        if (activity != null) {
            // Both receivers are removed together, mirroring how onCreate registered them.
            activity.unregisterReceiver(this.bluetoothStateReceiver);
            activity.unregisterReceiver(this.locationStateReceiver);
        }
    }


    @Override
    public void onResume() {
        // Refreshing here also catches changes made while a system settings screen was in front.
        super.onResume();

        // Update state of TXT/IMG/BTN
        this.refreshConnectionState();
    }


    /**
     * Standard implementation of {@link Fragment#onViewCreated(View, Bundle)}.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Take the back button listener from the connect activity
        OnboardingToolbar toolbar = v.findViewById(R.id.onboarding_toolbar);
        final FragmentActivity parent = getActivity();
        // The back button listener comes from the host only when it is ConnectActivity; otherwise
        // the toolbar keeps its default.
        if (parent instanceof ConnectActivity) {
            toolbar.setBackButtonListener(((ConnectActivity) parent).getBackClickListener());
        }

        // Check bt/gps state just one time
        boolean bt = BluetoothHelper.isBluetoothEnabled();
        // These two readings decide the layout mode once; later changes only update icons, title
        // and button.
        boolean gps = LocationUtils.isLocationEnabled(getActivity());
        int descriptionResId = R.string.activate_connection_bluetooth_and_gps;
        this.singleIconMode = true;
        // Example: Bluetooth on and location off gives single icon mode, the GPS description and
        // missingConnection 1. Both off gives two-icon mode with the combined description.
        if (bt && gps || !bt && !gps) {
            this.singleIconMode = false;
        } else if (!bt) {
            descriptionResId = R.string.activate_connection_bluetooth;
            missingConnection = 0;
        } else {
            descriptionResId = R.string.activate_connection_gps;
            missingConnection = 1;
        }
        // Views are looked up after the mode is chosen and before refreshConnectionState, which
        // runs in onResume after this, can use them.
        this.continueButton = v.findViewById(R.id.activate_settings_continue);
        this.openSettingsButton = v.findViewById(R.id.open_settings);
        this.singleIcon = v.findViewById(R.id.activate_settings_single_icon);
        this.btIcon = v.findViewById(R.id.activate_settings_bt_icon);
        this.gpsIcon = v.findViewById(R.id.activate_settings_gps_icon);
        this.btStatusText = v.findViewById(R.id.activate_settings_bt_text);
        this.gpsStatusText = v.findViewById(R.id.activate_settings_gps_text);
        this.descriptionText = v.findViewById(R.id.activate_settings_description);
        this.titleText = v.findViewById(R.id.activate_settings_title);


        btIcon.setVisibility(singleIconMode ? View.GONE : View.VISIBLE);
        btStatusText.setVisibility(singleIconMode ? View.GONE : View.VISIBLE);
        gpsIcon.setVisibility(singleIconMode ? View.GONE : View.VISIBLE);
        gpsStatusText.setVisibility(singleIconMode ? View.GONE : View.VISIBLE);
        singleIcon.setVisibility(singleIconMode ? View.VISIBLE : View.GONE);

        // The row containers are hidden as well, so no empty rows take space in single icon mode.
        v.findViewById(R.id.layout_bt).setVisibility(singleIconMode ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.layout_gps).setVisibility(singleIconMode ? View.GONE : View.VISIBLE);

        // The description string is parsed as HTML, so markup in the resource is rendered.
        descriptionText.setText(Html.fromHtml(this.getString(descriptionResId)));
    }


}

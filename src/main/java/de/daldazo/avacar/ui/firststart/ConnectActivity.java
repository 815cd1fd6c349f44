/*
 * Hosts the dongle connection flow in one fragment container. onCreate reads the FROM_SETTINGS
 * extra, stops and suspends ConnectionGuard, stops its service and asks DongleManager to connect;
 * finish undoes the guard stop. onResume adds the first screen only when the container is empty:
 * DonglePinFragment when GET_PIN is set, else SessionCheckFragment. replaceFragment swaps in later
 * screens and adds each one to the back stack. setPin reports a PIN as the activity result, and
 * allowFinish makes back end the activity instead of popping the stack.
 */
package de.daldazo.avacar.ui.firststart;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionGuard;

import app.core.BaseActivity;
import app.core.BaseFragment;
import app.core.DongleManager;
import app.core.ImageDisplayUtils;

public class ConnectActivity
extends BaseActivity
{
/**
 * Set only by allowFinish; while false, back uses the default handling, which pops the fragment
 * back stack.
 */
private boolean finishAllowed;
private boolean fromSettings;
String pin;
View.OnClickListener backClickListener;

public ConnectActivity() {
    this.fromSettings = false;
    // Routes view clicks through onBackPressed, so on-screen back buttons follow the same
    // finishAllowed rule as the system back key.
    this.backClickListener = view -> this.onBackPressed();
}

public boolean isFromSettings() {
    return this.fromSettings;
}

public String getPin() {
    return this.pin;
}

public void allowFinish() {
    this.finishAllowed = true;
}

void replaceFragment(Fragment fragment) {
    FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
    // Each replacement gets an unnamed back stack entry, so back restores the fragment that was
    // shown before it.
    fragmentTransaction.addToBackStack((String)null);
    fragmentTransaction.commit();
}

@Override
public void finish() {
    // The guard is resumed here, undoing the stop in onCreate. Below API 26 its service is also
    // restarted; on API 26 and above it is started again when the dongle is found.
    ConnectionGuard.instance.clearStopRequest();
    ConnectionGuard.instance.resumeGuard();
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        // Starts the service only if it is not already running, so a repeated finish does not send
        // a second start.
        if (!AvaCarApp.getInstance().isServiceRunning(ConnectionGuard.class)) {
            Intent intent = new Intent(this, ConnectionGuard.class);
            this.startService(intent);
        }
    }
    super.finish();
}

public View.OnClickListener getBackClickListener() {
    return this.backClickListener;
}

/**
 * Every call replaces the previous result. The caller gets result code 8532 with the PIN under the
 * PIN_DATA extra.
 */
public void setPin(String pin) {
    this.pin = pin;
    Intent intent = new Intent();
    intent.putExtra("PIN_DATA", this.pin);
    this.setResult(8532, intent);
}

@Override
public void onBackPressed() {
    if (this.finishAllowed) {
        this.finish();
    } else {
        // With an empty back stack, the default handling ends the activity through the finish
        // override above, so the guard is still resumed.
        super.onBackPressed();
    }
}

@Override
protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.setContentView(R.layout.activity_dongle_connection);
    // Without extras, fromSettings keeps its false default.
    if (this.getIntent().getExtras() != null) {
        this.fromSettings = this.getIntent().getExtras().getBoolean("FROM_SETTINGS");
    }
    if (!AvaCarApp.isStandardBuild()) {
        ImageDisplayUtils.setStatusBarColor(this, R.color.vwBackground);
    }
    // These steps are reversed in finish by clearStopRequest and resumeGuard.
    ConnectionGuard.instance.requestStop();
    ConnectionGuard.instance.suspendGuard();
    AvaCarApp.getInstance().flushTracking();
    DongleManager.getInstance().ensureConnected();
    this.stopService(new Intent(this, ConnectionGuard.class));
}

@Override
protected void onResume() {
    BaseFragment baseNavFragment;
    super.onResume();
    FragmentManager fragmentManager = this.getSupportFragmentManager();
    // onResume runs on every return to the foreground; a fragment already in the container means
    // the flow is in progress, so no first screen is added again.
    if (fragmentManager.findFragmentById(R.id.container) != null) return;
    if (this.getIntent().getBooleanExtra("GET_PIN", false)) {
        baseNavFragment = new DonglePinFragment();
    } else {
        baseNavFragment = new SessionCheckFragment();
    }
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    // The first screen is added without a back stack entry, so back from it finishes the activity
    // instead of leaving the container empty.
    fragmentTransaction.add(R.id.container, baseNavFragment);
    fragmentTransaction.commit();
}
}

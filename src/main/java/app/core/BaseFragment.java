/*
 * Base fragment with shared screen behavior: it inflates an optional layout resource, wires the
 * toolbar up button to the host activity's back handling, and on every resume runs a fixed series
 * of checks and popups. onPause calls DialogManager.hideAndLock and onResume schedules
 * DialogManager.unlock 500 ms later, so the two lifecycle methods work as a pair. The
 * battery-optimization check queries trips on a background thread and posts its dialog back to the
 * UI thread. When ownsBackButton is true, pause and resume also adjust the toolbar elevation of a
 * BaseVehicleActivity host.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ensighten_integration.TrackingFragment;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.MainActivity;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.profile.VWProfileActivity;
import de.daldazo.weconnect.ui.utils.DialogManager;
import de.daldazo.weconnect.ui.utils.ToolbarHelper;

public class BaseFragment extends TrackingFragment implements FeatureFlag {

    /**
     * Layout to inflate in onCreateView; 0 means none was given, and the superclass then creates
     * the view.
     */
    private int layoutResId;

    /**
     * Starts false in both constructors; while false, onPause and onResume leave the host toolbar
     * elevation alone.
     */
    private boolean ownsBackButton;

    public BaseFragment() {
        this.ownsBackButton = false;
        this.layoutResId = 0;
    }

    /**
     * Passing 0 gives the same behavior as the no-argument constructor, since 0 is the "no layout"
     * value.
     */
    public BaseFragment(final int layoutResId) {
        this.ownsBackButton = false;
        this.layoutResId = 0;
        this.layoutResId = layoutResId;
    }

    // Offers to open the battery optimization settings; the negative button stops the dialog from showing again.
    private void showBatteryOptimizationDialog() {
        // Needed because checkBatteryOptimization calls this from its worker thread, and dialogs
        // must be built on the UI thread.
        ViewUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ConfirmDialog confirmDialog = new ConfirmDialog(BaseFragment.this.getContext());
                confirmDialog.setTitle(R.string.energy_exception_dialog_title);
                confirmDialog.setMessage(R.string.energy_exception_dialog_text);
                // Cancelling sets no flag, so a dismissed dialog can appear again on a later
                // resume.
                confirmDialog.setCancelable(true);
                confirmDialog.setPositiveButton(R.string.freemium_continue, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialogInterface, final int n) {
                        final Intent intent = new Intent();
                        // The intent carries only this action and no package data, so the system
                        // list of apps opens rather than this app's entry.
                        intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                        startActivity(intent);
                    }
                });
                confirmDialog.setNegativeButton(R.string.location_services_info_do_not_show_anymore, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialogInterface, final int n) {
                        AppSettings.INSTANCE.setFlag("energy_exception_show_no_more", true);
                    }
                });
                confirmDialog.show();
            }
        });
    }

    // Runs on a background thread; the dialog is posted to the UI thread.
    private void checkBatteryOptimization() {
        // Same key the negative button writes; once it is true, no thread is started at all.
        if (!AppSettings.INSTANCE.getBoolean("energy_exception_show_no_more", false)) {
            // A new thread is started on each qualifying resume, so the trip query stays off the
            // main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The check goes ahead only when the selected car's last 10 trips qualify.
                    if (TripProcessor.isEligible(AddressDao.getInstance().getLatestInactiveTrips(CarProfileManager.getInstance().getSelectedCar(), 10))) {
                        // Checked after the query because the fragment may have been detached
                        // while the trips were loaded.
                        if (BaseFragment.this.isAdded()) {
                            final Activity activity = BaseFragment.this.getActivity();
                            if (activity != null) {
                                // "power" is the PowerManager service name; the dialog appears
                                // only when the app is not already exempt from battery
                                // optimizations.
                                final PowerManager powerManager = (PowerManager)activity.getSystemService("power");
                                if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
                                    showBatteryOptimizationDialog();
                                }
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * A plain fragment leaves back to its activity; fragments with their own back handling
     * override this.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void setupUpButton() {
        // Under REDESIGN, every resume hides all toolbar items and then shows SCORE again.
        if (FeatureToggle.REDESIGN.isEnabled()) {
            ToolbarHelper.INSTANCE.hideAll();
            ToolbarHelper.ToolbarItem.SCORE.show();
        }
        // Runs from onResume, when the fragment is attached; if the host layout lacks this image,
        // no click listener is set.
        final ImageView imageView = (ImageView)this.getActivity().findViewById(R.id.home_as_up_wrapper_image);
        if (imageView != null) {
            imageView.setImageResource(this.getUpButtonIcon());
            // The click target is a separate view from the icon, and it goes through navigateBack
            // so subclasses can change what "up" does.
            this.getActivity().findViewById(R.id.home_as_up_wrapper_click).setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    BaseFragment.this.navigateBack();
                }
            });
        }
    }

    protected void navigateBack() {
        this.getActivity().onBackPressed();
    }

    /**
     * onResume skips its session, popup, battery and dongle steps when this is false.
     */
    protected boolean isNotProfileScreen() {
        return !(this.getActivity() instanceof VWProfileActivity);
    }

    protected void notifyHostResumed() {
        if (this.getActivity() == null) {
            return;
        }
        if (this.getActivity() instanceof BaseVehicleActivity) {
            ((BaseVehicleActivity)this.getActivity()).resetToolbarElevation();
        }
    }

    /**
     * Returns true only when it navigated, so a caller can tell whether it was already on
     * MainActivity.
     */
    protected boolean navigateToHomeIfNotMain() {
        if (this.getActivity() instanceof MainActivity) {
            return false;
        }
        NavigationHelper.findNavController(this.getActivity(), R.id.main_bottom_nav_host_fragment).navigate(R.id.action_global_main_homescreen);
        return true;
    }

    protected void notifyHostPaused() {
        if (this.getActivity() == null) {
            return;
        }
        if (this.getActivity() instanceof BaseVehicleActivity) {
            ((BaseVehicleActivity)this.getActivity()).raiseToolbarElevation();
        }
    }

    public void trackScreen(final String s) {
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        if (this.layoutResId != 0) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            return layoutInflater.inflate(this.layoutResId, viewGroup, false);
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.ownsBackButton) {
            this.notifyHostPaused();
        }
        // The lock stays until the delayed unlock posted by the next onResume.
        DialogManager.INSTANCE.hideAndLock();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.ownsBackButton) {
            this.notifyHostResumed();
        }
        this.setupUpButton();
        if (this.isNotProfileScreen()) {
            // Session start handling runs only while the first-session flag is set.
            if (AppSessionManager.getInstance().isFirstSessionStart()) {
                AppSessionManager.getInstance().handleSessionStart(this.getContext());
            }
            // All three conditions must hold; the popup then appears 5000 ms after resume.
            if (FeatureToggle.REDESIGN.isEnabled() && FeatureToggle.MEV.isEnabled() && MEVUtil.Companion.shouldShowMEVPopup()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MEVUtil.showMEVPopup(BaseFragment.this.getContext());
                    }
                }, 5000L);
            }
            this.checkBatteryOptimization();
            DongleCareDialog.INSTANCE.showIfNecessary(this.getActivity(), this.getContext());
            // Set on every qualifying resume, whether or not the dongle dialog was actually shown.
            AppSettings.INSTANCE.setFlag("dongle_care_info_called", true);
        }
        // The 500 ms delay undoes the hideAndLock from onPause once the screen has settled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogManager.INSTANCE.unlock();
            }
        }, 500L);
        // These two run on every resume, the profile screen included.
        PrimaryDeviceChecker.getInstance().checkPrimaryDeviceAsync(this.getActivity());
        RateAppPrompt.getInstance().maybeShowRateDialog(this.getActivity());
    }

    @SuppressLint({ "PrivateResource" })
    protected int getUpButtonIcon() {
        return androidx.appcompat.R.drawable.abc_ic_ab_back_material;
    }
}

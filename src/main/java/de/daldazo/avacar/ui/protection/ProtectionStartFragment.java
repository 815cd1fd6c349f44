/*
 * Shows three entry rows for maintenance, warranty and insurance protection and opens the
 * protection landing screen for the row that is tapped. onClick picks the row by view id and shows
 * a disclaimer dialog on the first tap per row, recording that in AppSettings. It then calls a
 * per-row opener that passes an int type code to navigateToProtection. That method either starts
 * ProtectionLandingActivity or navigates within the NavController, and it uses the same
 * "xtra_protection_type" key either way.
 */
package de.daldazo.avacar.ui.protection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;

import app.core.BaseFragment;
import app.core.DialogHelper;
import app.core.NavigationHelper;

public class ProtectionStartFragment extends BaseFragment implements View.OnClickListener {

    LayoutViewTextInfoImage maintenanceIntent;
    LayoutViewTextInfoImage warrantyIntent;
    LayoutViewTextInfoImage insuranceIntent;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_protection_start, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inflated layout must contain all three ids, because a missing one leaves its field
        // null and the setOnClickListener call below throws.
        maintenanceIntent = view.findViewById(R.id.maintenance_intent);
        warrantyIntent = view.findViewById(R.id.warranty_intent);
        insuranceIntent = view.findViewById(R.id.insurance_intent);

        maintenanceIntent.setOnClickListener(this);
        warrantyIntent.setOnClickListener(this);
        insuranceIntent.setOnClickListener(this);
    }

    /**
     * Non-legacy builds open a separate activity with the type as an Intent extra. Legacy builds
     * navigate in place through ProtectionDirections, which puts the same key into the
     * destination's argument Bundle.
     */
    private void navigateToProtection(int type)
    {
        if (!AvaCarApp.isLegacyBuild()) {
            Intent navLandingIntent = new Intent(this.getActivity(), ProtectionLandingActivity.class);
            navLandingIntent.putExtra("xtra_protection_type", type);
            this.getActivity().startActivity(navLandingIntent);
        }
        else{
            ProtectionDirections.ProtectionToLandingAction action = ProtectionDirections.actionToProtectionLanding();
            action.setXtraProtectionType(type);
            NavigationHelper.getNavController(getView()).navigate(action);
        }
    }


    private void openMaintenance(){
        // The type codes used here are maintenance 1, warranty 0 and insurance 2.
        navigateToProtection(1);
    }

    private void openWarranty(){
        navigateToProtection(0);
    }
    private void openInsurance(){
        navigateToProtection(2);
    }

    // The disclaimer is shown only once per protection type
    @Override
    public void onClick(View v) {

        if(R.id.maintenance_intent == v.getId()) {
            // The default is false, so the disclaimer appears on the first tap when nothing has
            // been stored yet.
            boolean disclaimerShown = AppSettings.INSTANCE.getBoolean("protection_disclaimer_shown_maintenance", false);
            if (disclaimerShown) {
                openMaintenance();
            } else {
                // Navigation happens only inside the listener passed to the dialog, not directly
                // after showing it.
                DialogHelper.showDialogWithListener(getActivity(), R.string.disclaimer_vw_leasing, R.string.disclaimer, (dialog, which) -> {
                    openMaintenance();
                });
                // The flag is written right after the dialog is shown, before any answer, so the
                // next tap on this row skips the dialog.
                AppSettings.INSTANCE.setFlag("protection_disclaimer_shown_maintenance", true);
            }
        } else if(R.id.warranty_intent == v.getId()) {
            boolean disclaimerShown = AppSettings.INSTANCE.getBoolean("protection_disclaimer_shown_warranty", false);
            if (disclaimerShown) {
                openWarranty();
            } else {
                DialogHelper.showDialogWithListener(getActivity(), R.string.disclaimer_vw_versicherungsdienst, R.string.disclaimer, (dialog, which) -> {
                    openWarranty();
                });
                AppSettings.INSTANCE.setFlag("protection_disclaimer_shown_warranty", true);
            }
        } else if(R.id.insurance_intent == v.getId()) {
            boolean disclaimerShown = AppSettings.INSTANCE.getBoolean("protection_disclaimer_shown_insurance", false);
            if (disclaimerShown) {
                openInsurance();
            } else {
                DialogHelper.showDialogWithListener(getActivity(), R.string.disclaimer_vw_short_term_insurance, R.string.disclaimer, (dialog, which) -> {
                    openInsurance();
                });
                AppSettings.INSTANCE.setFlag("protection_disclaimer_shown_insurance", true);
            }
        }
    }
}

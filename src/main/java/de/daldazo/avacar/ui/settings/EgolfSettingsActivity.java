/*
 * Settings screen that wires two rows and shows an identification icon. One row hands off to
 * ProfileHelper for consent, and the other opens the privacy statement in LawfulActivity. The icon
 * depends on whether PDUManager holds a fingerprint for the selected car's model name. All views
 * are fetched through findCachedView, which memoizes findViewById per id.
 */
package de.daldazo.avacar.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.lawfull.LawfulActivity;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSettingsRowItem;

import java.util.HashMap;

import app.core.LegalText;
import app.core.PDUManager;
import app.core.ProfileHelper;
import app.core.CarProfileManager;

public final class EgolfSettingsActivity extends BaseVehicleActivity {

    /**
     * Created lazily on the first lookup; keys are view ids from the layout.
     */
    private HashMap<Integer, View> viewCache;

    // Looks up a view once and caches it by id.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null result is also stored, but get() then returns null again, so a missing view is
        // looked up anew on every call rather than being remembered as absent.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_egolf_settings);
   
        setupToolbar(true);
   
        ((LayoutViewSettingsRowItem) findCachedView(ViewIds.egolf_settings_consent_layout))
                .setOnRowClickListener(new LayoutViewSettingsRowItem.OnRowClickListener() {
                    @Override
                    public final void onRowClick(View it) {
                        // The consent row passes this screen and the key "carMeasurements" to
                        // ProfileHelper.handleAuthError, which decides what follows.
                        ProfileHelper.handleAuthError(EgolfSettingsActivity.this, "carMeasurements");
                    }
                });
   
        ((LayoutViewSettingsRowItem) findCachedView(ViewIds.egolf_settings_privacy_statement_layout))
                .setOnRowClickListener(new LayoutViewSettingsRowItem.OnRowClickListener() {
                    @Override
                    public final void onRowClick(View it) {
                        LawfulActivity.launch(EgolfSettingsActivity.this, LegalText.PRIVACY);
                    }
                });
   
        CarData vehicle = CarProfileManager.getInstance().getSelectedCar();
        // The icon uses the "yes" drawable when a fingerprint exists for this model name and the
        // "no" drawable otherwise. It is set only once, in onCreate.
        boolean fingerprintExists = PDUManager.INSTANCE.doesFingerprintExist(vehicle.getModelName());
        ((ImageView) findCachedView(ViewIds.egolf_settings_identification))
                .setImageResource(fingerprintExists ? R.drawable.electro_pdu_settings_identification_yes : R.drawable.electro_pdu_settings_identification_no);
    }
}

/*
 * Hosts LawfulFragment under a toolbar whose up arrow is turned on. The fragment is added only on
 * first creation.
 */
package de.daldazo.avacar.ui.lawfull;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.BaseVehicleActivity;

public class LawfulOverviewActivity extends BaseVehicleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawful_overview);
        LinearLayout toolBarContainer = findViewById(R.id.tool_bar_layout);
        Toolbar toolbar = toolBarContainer.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would build a second instance.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, new LawfulFragment());
            fragmentTransaction.commit();
        }
    }

}

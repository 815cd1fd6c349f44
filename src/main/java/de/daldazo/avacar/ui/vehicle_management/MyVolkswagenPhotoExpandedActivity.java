/*
 * Shows the selected car's photo full screen beneath an up-enabled toolbar, binding its bitmap in
 * onCreate once the layout is inflated.
 */
package de.daldazo.avacar.ui.vehicle_management;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.ui.BaseVehicleActivity;

import app.core.CarProfileManager;

public class MyVolkswagenPhotoExpandedActivity extends BaseVehicleActivity {

    /**
     * Read once when the activity object is constructed, before onCreate runs; a later change of
     * the selected car does not reach this screen.
     */
    private CarData vehicle = CarProfileManager.getInstance().getSelectedCar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.expanded_image_fragment);
        LinearLayout colorTool = findViewById(R.id.tool_bar_layout);
        // The toolbar is looked up inside its wrapping layout.
        Toolbar toolbar = colorTool.findViewById(R.id.tool_bar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageView myVolkswagenPhoto = findViewById(R.id.my_volkswagen_photo_expanded);
        myVolkswagenPhoto.setImageBitmap(vehicle.getImage());
    }

}

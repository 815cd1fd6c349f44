/*
 * Screen that shows a single image loaded from a file path passed in the launching intent, under a
 * toolbar with up navigation.
 */
package de.daldazo.avacar.ui.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.BaseVehicleActivity;

import java.io.File;

import app.core.ImageUtils;

public class ExpandedImageActivity extends BaseVehicleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bitmap photo = null;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expanded_image_fragment);
        Toolbar toolBar = ((LinearLayout) findViewById(R.id.tool_bar_layout)).findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The intent must carry extras; the path key itself is optional, and without it, or when
        // loading returns null, the image view keeps its layout content.
        if (getIntent().getExtras().containsKey("FILEPATH")) {
            photo = ImageUtils.loadBitmap(new File(getIntent().getExtras().getString("FILEPATH")));
        }
        if (photo != null) {
            ((ImageView) findViewById(R.id.my_volkswagen_photo_expanded)).setImageBitmap(photo);
        }
    }
}

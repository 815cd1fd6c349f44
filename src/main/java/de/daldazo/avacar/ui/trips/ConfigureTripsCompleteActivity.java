/*
 * Lets the user choose after how many idle minutes a trip is finished automatically, using a seek
 * bar whose positions 0 to 7 stand for fixed minute values. onCreate reads the stored minutes,
 * turns them into a position with indexFromMinutes and sets that progress. Every later progress
 * change maps the position back with minutesFromIndex, saves it under
 * "automatic_trip_finish_minutes" and moves the bubble view over the thumb. A one-shot layout
 * listener sizes and places the bubble once the thumb has measured bounds.
 */
package de.daldazo.avacar.ui.trips;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.views.BubbleSeekBar;
import de.daldazo.avacar.ui.views.TripProgressView;

public class ConfigureTripsCompleteActivity extends BaseVehicleActivity {

    private TripProgressView bubbleView;
    private BubbleSeekBar seekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get Views
        setContentView(R.layout.activity_configure_trips_complete);

        // configure action bar
        LinearLayout toolbarLayout = findViewById(R.id.tool_bar_layout);
        Toolbar myToolbar = toolbarLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // configure bubble view & SeekBar
        bubbleView = (TripProgressView) findViewById(R.id.configureTripsCompleteBubble);
        seekBar = (BubbleSeekBar) findViewById(R.id.configureTripsCompleteSeekbar);
        // The bubble uses the same maximum as the seek bar, so both read progress on the same
        // scale.
        bubbleView.setMax(seekBar.getMax());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                bubbleView.setProgress(ConfigureTripsCompleteActivity.this.seekBar.getProgress());
                // Thumb bounds are relative to the seek bar, so its left margin is added to get
                // the bubble's X inside the shared parent.
                int margin = ((ViewGroup.MarginLayoutParams) ConfigureTripsCompleteActivity.this.seekBar.getLayoutParams()).leftMargin;
                bubbleView.setXBounds(margin + ConfigureTripsCompleteActivity.this.seekBar.getThumbBounds().centerX());


                // Example: position 3 gives 45, which is saved at once while the user drags.
                int minutes = minutesFromIndex(progress);
                AppSettings.INSTANCE.setInt("automatic_trip_finish_minutes", minutes);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Thumb bounds are only valid after the first layout pass. The listener sets the bubble's
        // circle to half the thumb width, then removes itself so this runs only once.
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int margin = ((ViewGroup.MarginLayoutParams) ConfigureTripsCompleteActivity.this.seekBar.getLayoutParams()).leftMargin;
                bubbleView.setCircleSize(ConfigureTripsCompleteActivity.this.seekBar.getThumbBounds().width() / 2);
                bubbleView.setXBounds(margin + ConfigureTripsCompleteActivity.this.seekBar.getThumbBounds().centerX());

                seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // set initial value
        int minute = AppSettings.INSTANCE.getTripFinishMinutes();
        int startingIndex = indexFromMinutes(minute);
        // This runs after the change listener is attached, so if it changes the progress,
        // onProgressChanged positions the bubble and writes the mapped minutes back.
        seekBar.setProgress(startingIndex);

    }

    /**
     * Both 0 and 2 minutes map to position 0. Any value not listed, such as 20, falls back to
     * position 1.
     */
    int indexFromMinutes(int minutes) {
        switch (minutes) {
            case 0:
            case 2:
                return 0;
            case 15:
                return 1;
            case 30:
                return 2;
            case 45:
                return 3;
            case 60:
                return 4;
            case 75:
                return 5;
            case 90:
                return 6;
            case 120:
                return 7;
        }

        // default value
        return 1;
    }

    /**
     * Inverse of indexFromMinutes. A position outside 0 to 7 returns 15. Round trip example: a
     * stored 0 gives position 0, which is saved back as 2.
     */
    int minutesFromIndex(int index) {
        switch (index) {
            case 0:
                return 2;
            case 1:
                return 15;
            case 2:
                return 30;
            case 3:
                return 45;
            case 4:
                return 60;
            case 5:
                return 75;
            case 6:
                return 90;
            case 7:
                return 120;
        }

        // default value
        return 15;
    }

}

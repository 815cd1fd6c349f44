package app.core;

import android.content.Context;
import android.content.Intent;

import cz.skodaauto.connectlite.R;

/**
 * Shares where the car is parked as a map link, through the apps the user picks.
 */
public final class ParkingShare {

    private ParkingShare() {
    }

    public static void shareParkingLocation(Context context, double latitude, double longitude) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share));
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}

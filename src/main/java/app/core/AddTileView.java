package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.trips.provalues.TripParametersActivity;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;

/**
 * The last tile of an unfinished trip's grid: opens the choice of the pro values shown as tiles.
 * Without a listener of its own, a tap opens the pro value screen.
 */
public class AddTileView {
    private final LayoutViewTextInfoImage view;

    public AddTileView(final Activity activity, ViewGroup parent, View.OnClickListener listener) {
        this.view = new LayoutViewTextInfoImage(activity);
        this.view.setImageLogo(R.drawable.apptutorial_expertvalues_valueplus);
        this.view.setTitleText(activity.getString(R.string.provalues_add_tile));
        this.view.setOnClickListener(listener != null ? listener
                : v -> activity.startActivity(TripParametersActivity.Companion.newIntent(activity)));
    }

    public View getView() {
        return view;
    }
}

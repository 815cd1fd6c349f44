package app.core;

import android.app.Activity;

import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.ui.trips.provalues.TripValue;
import de.daldazo.avacar.ui.trips.provalues.TripValueManager;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;

/**
 * Tile that shows one read-only figure of a trip (duration, distance, speeds, costs and the pro
 * values) with its icon and title.
 */
public class DurationTile extends TripTile {
    private final LayoutViewTextInfoImage view;

    public DurationTile(Activity activity, Trip trip, TripValue kind) {
        super(activity, trip, kind);
        this.view = new LayoutViewTextInfoImage(activity);
        this.view.setTitleText(activity.getString(kind.getTitleRes()));
        this.view.setImageLogo(kind.getIconRes());
    }

    @Override
    public LayoutViewTextInfoImage getView() {
        return view;
    }

    protected LayoutViewTextInfoImage getInfoImage() {
        return view;
    }

    @Override
    public void setValue(String value) {
        view.setText(formatValue(value));
    }

    @Override
    public void update() {
        TripValueManager.updateText(this);
    }
}

/*
 * Trip tile that shows a start or end odometer value in a numeric edit field built in the
 * constructor. update lets TripValueManager fill the tile, and setValue writes the given text into
 * the field.
 */
package app.core;

import android.app.Activity;
import android.text.InputType;

import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.ui.trips.provalues.TripValue;
import de.daldazo.avacar.ui.trips.provalues.TripValueManager;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;

/**
 * Tile of the start or end odometer: an edit field, so the odometer of a finished trip can be
 * corrected in place.
 */
public class OdometerTile extends TripTile {
    private final LayoutViewEditText view;

    public OdometerTile(Activity activity, Trip trip, TripValue kind) {
        super(activity, trip, kind);
        this.view = new LayoutViewEditText(activity);
        this.view.setDescription(activity.getString(kind.getTitleRes()));
        this.view.setImageLogo(kind.getIconRes());
        // Accepts digits with an optional decimal point, so a fractional distance can be typed.
        this.view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The field starts disabled, so no value can be typed until editing is turned on.
        this.view.setEditTextEnabled(false);
    }

    @Override
    public LayoutViewEditText getView() {
        return view;
    }

    @Override
    public void setValue(String value) {
        view.setText(value);
    }

    @Override
    public void update() {
        TripValueManager.updateText(this);
    }
}

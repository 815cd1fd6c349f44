package de.daldazo.avacar.ui;

import de.daldazo.avacar.model.car.Trip;

/**
 * The drawer main screen as its fragments see it: the screen that edits a trip (for example to
 * end the active one).
 */
public interface DrawerActivity {
    void showTripEdit(Trip trip, boolean finish);
}

/*
 * Callback that receives a list of ProValue items when its caller reports a change.
 */
package app.core;

import de.daldazo.avacar.model.car.ProValue;

import java.util.List;

public interface OnItemsChangedListener {
    void onItemsChanged(List<ProValue> list);
}

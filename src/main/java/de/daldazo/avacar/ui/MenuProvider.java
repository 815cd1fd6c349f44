/*
 * Declares a single callback that receives an Android Menu to prepare.
 */
package de.daldazo.avacar.ui;

import android.view.Menu;

public interface MenuProvider {
    void onPrepareMenu(Menu menu);
}

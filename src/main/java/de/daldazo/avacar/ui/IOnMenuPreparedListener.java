package de.daldazo.avacar.ui;

import android.view.Menu;

/**
 * Told when the toolbar's menu has been prepared, so a screen can show or hide its items.
 */
public interface IOnMenuPreparedListener {
    void onPrepareMenu(Menu menu);
}

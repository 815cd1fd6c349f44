/*
 * Lists the saved dongles and lets the user delete one through a long-press context menu. Each
 * resume prunes unpaired entries, rebuilds the adapter from the database and registers the list
 * for the context menu; each pause unregisters it. Deletion is refused while the dongle is
 * connected, and this is checked both before the dialog opens and again on confirmation. The
 * screen leaves itself once no dongles remain.
 */
package de.daldazo.avacar.ui.connect.settings;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.connectivity.DongleDeviceManager;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.model.car.CarPreferences;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.BaseVehicleActivity;

import app.core.ConfirmDialog;
import app.core.ListViewUtils;
import app.core.DialogHelper;

public class DongleOverviewActivity extends BaseVehicleActivity {

  private de.daldazo.avacar.ui.connect.settings.DongleAdapter adapter;
  private ListView dongleList;

  /**
   * dongleList must already be set by onCreate. A fresh adapter is built each time, which also
   * refreshes the connected address it captures.
   */
  private void reloadDongles() {
    DongleDeviceManager.removeUnpairedCars();
    adapter = new de.daldazo.avacar.ui.connect.settings.DongleAdapter(this, AvaCarDatabase.getInstance().getDongleDao().getAll());
    dongleList.setAdapter(adapter);
    // An empty list leaves the screen, both on resume and right after the last dongle is deleted.
    if (adapter.getCount() == 0) {
      onBackPressed();
    }
  }

  @Override
  public boolean onContextItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      // Id 1 matches the single item added in onCreateContextMenu.
      case 1:
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final CarPreferences car = adapter.getItem(info.position);
        if (BluetoothDongleManager.getInstance().isConnectedTo(car)) {
          DialogHelper.showToast(R.string.delete_dataplug_error);
        } else {
          new ConfirmDialog(this).setTitle(R.string.delete_dataplug).setMessage(R.string.delete_dataplug_confirmation)
            .setNegativeButton(R.string.no, null).setPositiveButton(R.string.yes, (dialog, which) -> {
            // The connection is checked again because it may have changed while the dialog was
            // open. A delete result of -1 is treated as a failure.
            boolean success = !BluetoothDongleManager.getInstance().isConnectedTo(car)
              && AvaCarDatabase.getInstance().getDongleDao().delete(car) != -1;
            if (!success) {
              DialogHelper.showToast(R.string.delete_dataplug_error);
            }
            // The list is reloaded even after a failure, and the height is fixed again because the
            // row count may have changed.
            reloadDongles();
            ListViewUtils.fixListViewHeight(dongleList);
          }).show();
        }
        return true;
    }

    return super.onContextItemSelected(item);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dongle_overview);
    Toolbar toolbar = (Toolbar) ((LinearLayout) findViewById(R.id.tool_bar_layout)).findViewById(R.id.tool_bar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    dongleList = (ListView) findViewById(R.id.dongleList);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, view, menuInfo);
    // The arguments are group 0, item id 1 and order 0; that id is the one onContextItemSelected
    // switches on.
    menu.add(0, 1, 0, R.string.delete_dataplug);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (dongleList != null) {
      unregisterForContextMenu(dongleList);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // reloadDongles runs before the null check below and uses dongleList directly.
    reloadDongles();
    if (dongleList != null) {
      ListViewUtils.fixListViewHeight(dongleList);
      registerForContextMenu(dongleList);
    }
  }

}

/*
 * Binds the stored dongle entries to list rows, each row showing a name, a separator and a tick
 * for the connected dongle. The constructor reads the connected Bluetooth device's address once,
 * so the rows reflect whatever device was connected when the adapter was built. getView combines
 * that address with the dongle manager's current connection state for each row. Item ids come from
 * each entry's own id and are reported as stable.
 */
package de.daldazo.avacar.ui.connect.settings;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.model.car.CarPreferences;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.List;

import app.core.DongleManager;

public class DongleAdapter extends ArrayAdapter<CarPreferences> {

  private Context context;
  private List<CarPreferences> dongles;
  /**
   * This is never null: it stays empty when no device is connected or the device reports no
   * address, so the equals call in getView is safe to make.
   */
  private String connectedAddress = "";

  public DongleAdapter(Context context, List<CarPreferences> dongles) {
    super(context, R.layout.row_dongle, dongles);
    this.context = context;
    this.dongles = dongles;

    BluetoothDevice bluetoothDevice = BluetoothDongleManager.getInstance().getConnectedDevice();
    if (bluetoothDevice != null) {
      connectedAddress = bluetoothDevice.getAddress();
      connectedAddress = connectedAddress == null ? "" : connectedAddress;
    }
  }

  @Override
  public int getCount() {
    // The count comes from the same list that was handed to the ArrayAdapter superclass.
    return dongles.size();
  }

  @Override
  public long getItemId(int position) {
    // Because hasStableIds returns true, these ids must stay unique and unchanged for each entry.
    return dongles.get(position).getId();
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    // Child views are looked up only when a row is first inflated; recycled rows reuse the holder
    // stored in their tag.
    if (convertView == null) {
      holder = new ViewHolder();
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Passing the parent with attachToRoot set to false applies the parent's layout params
      // without adding the row twice.
      convertView = inflater.inflate(R.layout.row_dongle, parent, false);
      holder.nameText = convertView.findViewById(R.id.tv_dongle_name);
      holder.separator = convertView.findViewById(R.id.dongle_row_separator);
      holder.activeTick = convertView.findViewById(R.id.img_dongle_activetick);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    CarPreferences dongle = dongles.get(position);

    // getTheme must not return null because isEmpty is called on it; an empty theme falls back to
    // the display name.
    String displayName = dongle.getTheme();
    displayName = displayName.isEmpty() ? dongle.getDisplayName() : displayName;
    holder.nameText.setText(displayName);
    
    //Hide the last middle separator
    if (position + 1 == getCount()){
      holder.separator.setVisibility(View.INVISIBLE);
    } else {
      holder.separator.setVisibility(View.VISIBLE);
    }

    // A row counts as connected only when the link state is fully OK and the stored address equals
    // the entry's display name. Both branches set the colour and the tick so that recycled rows
    // never keep stale styling.
    boolean dongleConnected = DongleManager.getInstance().getConnectionState() == ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK && connectedAddress.equals(dongle.getDisplayName());
    if (dongleConnected){
      holder.nameText.setTextColor(AvaCarApp.getInstance().getResources().getColor(R.color.primaryColor));
      holder.activeTick.setVisibility(View.VISIBLE);
    } else {
      holder.activeTick.setVisibility(View.INVISIBLE);
      holder.nameText.setTextColor(AvaCarApp.getInstance().getResources().getColor(R.color.vwTextDarkGrey));
    }

    return convertView;
  }

  static class ViewHolder {

    VWTypeFaceTextView nameText;
    View separator;
    ImageView activeTick;
  }
}

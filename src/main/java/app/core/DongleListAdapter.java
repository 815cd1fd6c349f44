/*
 * Shows a list of Bluetooth devices, one row per device, and marks with a tick and a highlight
 * colour the row whose address equals the VIN value of the held car. The list is backed by the
 * devices field rather than by ArrayAdapter's own storage, so getCount and getItem read that
 * field. A row click passes the device to the listener, reads the car's VIN again and redraws the
 * list.
 */
package app.core;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.List;

public class DongleListAdapter extends ArrayAdapter<BluetoothDevice> {

    private final Context context;
    /**
     * Replaced by setDevices without a redraw, so callers must call notifyDataSetChanged
     * afterwards.
     */
    private List<BluetoothDevice> devices;
    private OnDeviceSelectedListener listener;
    private de.daldazo.avacar.model.car.CarData car;
    /**
     * Kept non-null: every null VIN is replaced by an empty string, so the equals check in getView
     * never fails on null.
     */
    private String selectedAddress = "";

    public DongleListAdapter(Context context, List<BluetoothDevice> objects) {
        super(context, R.layout.row_dongle, objects);
        this.context = context;
        this.devices = objects;
        // Starts from the car currently selected in CarProfileManager; setCar replaces it later.
        this.car = CarProfileManager.getInstance().getSelectedCar();
        this.selectedAddress = car.getVin();
        if (selectedAddress == null) {
            this.selectedAddress = "";
        }
    }

    public void setCar(de.daldazo.avacar.model.car.CarData car) {
        this.car = car;
        this.selectedAddress = car.getVin();
        if (selectedAddress == null) {
            this.selectedAddress = "";
        }
    }

    public void setDevices(List<BluetoothDevice> devices) {
        this.devices = devices;
    }

    public void setListener(OnDeviceSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public BluetoothDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int noshowPosition, View convertView, ViewGroup parent) {
        final BluetoothDevice device;
        ViewHolder holder;
        View rowView;

        // Inflates a row and caches its child views in a ViewHolder only when no recycled view is
        // given; recycled rows reuse the cached views through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row_dongle, parent, false);
            holder.nameText = rowView.findViewById(R.id.tv_dongle_name);
            holder.separator = rowView.findViewById(R.id.dongle_row_separator);
            holder.activeTick = rowView.findViewById(R.id.img_dongle_activetick);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        device = devices.get(noshowPosition);
        // Devices without a name are shown by their address
        String name = device.getName();
        if (name == null || name.isEmpty()) {
            name = device.getAddress();
        }
        holder.nameText.setText(name);
        // Hides the separator under the last row only; e.g. with 3 devices, position 2 has no
        // separator.
        if (noshowPosition + 1 == getCount()) {
            holder.separator.setVisibility(View.GONE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }
        // Both branches set colour and tick visibility, since a recycled row keeps whatever the
        // previous device left on it.
        if (selectedAddress.equals(device.getAddress())) {
            holder.nameText.setTextColor(AvaCarApp.getInstance().getResources().getColor(R.color.primaryColor));
            holder.activeTick.setVisibility(View.VISIBLE);
        } else {
            holder.activeTick.setVisibility(View.INVISIBLE);
            holder.nameText.setTextColor(AvaCarApp.getInstance().getResources().getColor(R.color.tripRowTextColor));
        }

        // The listener must be set before any click. After it runs, the VIN is read again from the
        // held car, so the tick moves only if the listener changed that car's VIN.
        rowView.setOnClickListener(v -> {
            listener.onDeviceSelected(device);
            selectedAddress = car.getVin();
            if (selectedAddress == null) {
                selectedAddress = "";
            }
            notifyDataSetChanged();
        });

        return rowView;
    }

    /**
     * Receives the device of a clicked row, before the list is redrawn.
     */
    public interface OnDeviceSelectedListener {
        void onDeviceSelected(BluetoothDevice device);
    }

    static class ViewHolder {
        VWTypeFaceTextView nameText;
        View separator;
        ImageView activeTick;
    }
}

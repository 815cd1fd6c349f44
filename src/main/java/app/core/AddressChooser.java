/*
 * Geocodes a search text in the background and lets the user pick one of the resulting addresses
 * from a dialog, reporting the choice through AddressCallback. The constructor prepares a
 * LoadAddressesTask and start runs it. doInBackground checks connectivity and geocodes, then
 * onPostExecute on the UI thread picks one outcome: cancelled, an offline dialog, a no-result
 * dialog, or the chooser list built by showAddressChooser with AddressArrayAdapter rows. The
 * callback gets null when the user cancels the chooser or dismisses the no-result dialog, and it
 * is not called in the cancelled or offline cases.
 */
package app.core;

import app.core.ConfirmDialog;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class AddressChooser {
   private static final String TAG = "Pb0rvtn8Nt";
   private final Activity activity;
   private AddressCallback callback;
   private LoadAddressesTask loadTask;
   private String dialogTitle;

   public AddressChooser(Activity activity, String searchtext, String dialogTitle, AddressCallback callback) {
      this.activity = activity;
      this.callback = callback;
      this.dialogTitle = dialogTitle;
      this.loadTask = new LoadAddressesTask(activity, searchtext);
   }

   /**
    * Joins the first two address lines with a comma. For example, lines "Main St 1" and "Berlin"
    * give "Main St 1, Berlin", a null second line leaves just the first line, and a null address
    * gives "".
    */
   public static String formatAddress(Address address) {
      String result = "";
      if (address != null) {
         StringBuilder builder = (new StringBuilder()).append(address.getAddressLine(0));
         if (address.getAddressLine(1) != null) {
            result = ", " + address.getAddressLine(1);
         }

         result = builder.append(result).toString();
      }

      return result;
   }

   /**
    * Treats the literal text "null" like an empty string, so such address lines are shown blank.
    */
   private boolean isEmptyOrNull(String text) {
      return TextUtils.isEmpty(text) || "null".equals(text);
   }

   private void showAddressChooser(List<Address> addresses) {
      ConfirmDialog builder = new ConfirmDialog(this.activity);
      builder.setTitle(this.dialogTitle);
      // The adapter is final because the item click lambda reads the chosen Address back from it
      // by position.
      final AddressChooser.AddressArrayAdapter adapter = new AddressChooser.AddressArrayAdapter(this.activity, R.layout.refuel_address_chooser_item);
      adapter.addAll(addresses);
      builder.setNegativeButton(R.string.cancel, (dialog, id) -> callback.onAddressSelected((Address)null));
      builder.setAdapter(adapter, (dialog, pos) -> callback.onAddressSelected(adapter.getItem(pos)));
      builder.show();
   }

   /**
    * An AsyncTask runs only once, so start may be called a single time per chooser; a null
    * executor falls back to AsyncTask's default execute.
    */
   public void start(Executor executor) {
      if (executor == null) {
         this.loadTask.execute(new Void[0]);
      } else {
         this.loadTask.executeOnExecutor(executor, new Void[0]);
      }

   }

   private class AddressArrayAdapter extends ArrayAdapter<Address> {
      public AddressArrayAdapter(Context context, int resource) {
         super(context, resource);
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         // Reuses the recycled row when given one, and otherwise inflates the item layout without
         // attaching it to the parent.
         View view = convertView;
         if (view == null) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.refuel_address_chooser_item, null);
         }

         Address item = this.getItem(position);
         if (item != null) {
            TextView streetView = (TextView)view.findViewById(R.id.refuelAddressChooserItemStreet);
            TextView cityView = (TextView)view.findViewById(R.id.refuelAddressChooserItemCity);
            TextView countryView = (TextView)view.findViewById(R.id.refuelAddressChooserItemCountry);
            if (streetView != null) {
               streetView.setText(item.getAddressLine(0));
            }

            if (cityView != null) {
               String addressLine = item.getAddressLine(1);
               cityView.setText(AddressChooser.this.isEmptyOrNull(addressLine) ? "" : addressLine);
            }

            if (countryView != null) {
               String addressLine = item.getAddressLine(2);
               countryView.setText(AddressChooser.this.isEmptyOrNull(addressLine) ? "" : addressLine);
            }
         }

         return view;
      }
   }

   public interface AddressCallback {
      void onAddressSelected(Address address);
   }

   private class LoadAddressesTask extends AsyncTask<Void, Void, List<Address>> {
      private final Activity activity;
      /**
       * Set in doInBackground and read in onPostExecute, so the result dispatch can tell "offline"
       * apart from "no results".
       */
      private boolean online;
      private String searchText;

      public LoadAddressesTask(Activity activity, String searchtext) {
         this.activity = activity;
         this.searchText = searchtext;
      }

      @Override
      protected List<Address> doInBackground(Void... params) {
         this.online = NetworkUtils.isConnected(this.activity.getBaseContext());
         List<Address> addresses = new ArrayList<>();
         if (this.online) {
            // On an IOException the list stays empty, which leads onPostExecute to the no-address
            // dialog rather than the offline one.
            try {
               addresses = TripRouteMapper.geocodeAddresses(this.activity.getBaseContext(), this.searchText);
            } catch (IOException e) {
               AppLogger.log(TAG, e.toString());
               addresses.clear();
            }
         }

         return addresses;
      }

      @Override
      protected void onPostExecute(final List<Address> addresses) {
         super.onPostExecute(addresses);
         if (this.isCancelled()) {
            AppLogger.log(TAG, "LoadCoordinatesTask was canceled, return");
         } else if (!this.online) {
            DialogHelper.showSimpleDialog(this.activity, R.string.refuel_stop_no_internet, R.string.refuel_stop_no_internet_title);
         } else if (addresses.size() == 0) {
            String title = this.activity.getString(R.string.refuel_stop_no_address_title);
            String text = String.format(this.activity.getString(R.string.refuel_stop_no_address_text), this.searchText);
            DialogHelper.showTextDialogWithListener(this.activity, text, title, (dialog, which) -> callback.onAddressSelected((Address)null));
         } else {
            AddressChooser.this.showAddressChooser(addresses);
         }

      }

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
      }
   }
}

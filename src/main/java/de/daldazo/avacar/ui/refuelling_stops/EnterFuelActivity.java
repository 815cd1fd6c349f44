/*
 * Lets the user enter a payment amount for the refuelling stop named by the
 * "KEY_REFUELING_STOP_ID" extra. onCreate cancels that stop's notification. If the stop already
 * has a nonzero payment, it hands off to the main activity; otherwise showRefuelDialog collects
 * the number. The dialog's button parses and rounds the input, then writes it through the refuel
 * stop DAO together with the shown and inactive flags. It finishes the activity whether or not
 * saving worked.
 */
package de.daldazo.avacar.ui.refuelling_stops;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import app.core.AutowrittenItem;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.weconnect.ui.MainActivityProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import app.core.CarProfileManager;
import app.core.AppLogger;

/**
 * Asks for the value of one refuelling stop, stores it on that stop's AutowrittenItem, then
 * closes itself.
 */
public class EnterFuelActivity extends AppCompatActivity {

    private static final String logTag = EnterFuelActivity.class.getSimpleName();
    private long refuelingStopId;

    private void showRefuelDialog() {
        final Dialog dialog = new Dialog(EnterFuelActivity.this);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_enter_refuel_dialog);

        final EditText refuelEntryView = dialog.findViewById(R.id.refuel_edittext);
        // Posting delays showSoftInput until the view has taken focus inside the dialog. The
        // requestFocus after dialog.show() triggers this.
        refuelEntryView.setOnFocusChangeListener((v, hasFocus) -> {
            refuelEntryView.post(() -> {
                InputMethodManager imm;
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(refuelEntryView, InputMethodManager.SHOW_FORCED);
            });
        });

        VWTypeFaceTextView refuelDt = dialog.findViewById(R.id.refuel_dt);
        refuelDt.setTypeface(AvaCarApp.fontTextBoldAlt);

        // Online-capable cars get the refuel-detected headline and text instead of the layout's
        // defaults.
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            TextView refuelView = dialog.findViewById(R.id.refuel_headline);
            refuelView.setText(R.string.egolf_notification_refuel_detected);
            refuelDt.setText(R.string.egolf_notification_refuel_detected_text);
        }

        dialog.findViewById(R.id.VWTypeFaceButton).setOnClickListener(v -> {
            try {
                // Commas are turned into dots so that "7,5" and "7.5" both parse. A blank or
                // non-numeric entry throws here and ends up in the catch.
                double updatedDistance = Double.parseDouble(refuelEntryView.getText().toString().replace(',', '.'));
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance();
                // Forcing "." as the separator lets Double.valueOf read the formatted text in any
                // locale. For example, 3.14159 formats to "3.14" and is stored as 3.14.
                otherSymbols.setDecimalSeparator('.');
                decimalFormat.setDecimalFormatSymbols(otherSymbols);
                updatedDistance = Double.valueOf(decimalFormat.format(updatedDistance));
                AutowrittenItem driveMeasurement = AvaCarDatabase.getInstance().getRefuelStopDao().findById(refuelingStopId);
                driveMeasurement.setPayment(updatedDistance);
                driveMeasurement.setHasBeenShown(true);
                driveMeasurement.setActive(false);
                AvaCarDatabase.getInstance().getRefuelStopDao().update(driveMeasurement);
                Toast.makeText(EnterFuelActivity.this, getString(R.string.notification_refuel_input_accepted), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(EnterFuelActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                AppLogger.log(logTag, "Error inserting price into RefuelingStopDAO.");
            }
            // This runs after both the saved and the failed path, so the activity closes whenever
            // the button is pressed.
            dialog.dismiss();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(refuelEntryView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            EnterFuelActivity.this.finish();
        });
        dialog.setCanceledOnTouchOutside(false);
        // This overrides the earlier setCancelable(false). Back cancels the dialog and the cancel
        // listener finishes the activity, while touches outside the dialog are ignored.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(dialog1 -> {
            AppLogger.log(logTag, "Dialog canceled");
            EnterFuelActivity.this.finish();
        });

        dialog.show();
        refuelEntryView.requestFocus();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of -1 means the extra was missing, and the activity closes without showing
        // anything.
        refuelingStopId = getIntent().getLongExtra("KEY_REFUELING_STOP_ID", -1);
        if (refuelingStopId == -1) {
            finish();
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the stop id plus 1000, so stop 5 cancels notification 1005.
        notificationManager.cancel((int) (refuelingStopId + 1000));

        // the refuel already has a value, so the follow-up activity is started
        final AutowrittenItem dataRefuelingStop = AvaCarDatabase.getInstance().getRefuelStopDao().findById(refuelingStopId);
        if (dataRefuelingStop.getPayment() != 0) {
            Intent refuelDetailIntent = new Intent(AvaCarApp.getInstance(), MainActivityProvider.getActivityClass());
            // finish() only schedules closing. The return below keeps showRefuelDialog from
            // running for a stop that already has a payment.
            finish();
            startActivity(refuelDetailIntent);
            return;
        }
        showRefuelDialog();
    }
}

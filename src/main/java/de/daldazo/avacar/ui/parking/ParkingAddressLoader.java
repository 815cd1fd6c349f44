/*
 * Looks up the street address of a parking location in the background and shows it in a text view.
 * doInBackground retries the lookup, saves the updated location through the parking DAO, and keeps
 * the formatted text in addressString. On the UI thread, onPostExecute then writes that address,
 * or a not-loaded message, to the view and calls the optional finish listener. addressString and
 * failCount carry state from the background step to the UI step.
 */
package de.daldazo.avacar.ui.parking;

import android.content.Context;
import android.os.AsyncTask;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.io.IOException;

import app.core.AppLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ParkingAddressLoader extends AsyncTask<Void, Void, Void>
{
    private final static String TAG = ParkingAddressLoader.class.getSimpleName();

    private final CarLocation           parking;
    private final VWTypeFaceTextView    addressTextView;
    private final Context               context;
    private final Function0<Unit>       finishListener;

    /**
     * Written only in doInBackground and read in onPostExecute; it stays empty when parking is
     * null or sits at 0,0, and that leads to the not-loaded text.
     */
    private String addressString;
    /**
     * Counts failed attempts (IO failures and too-short addresses) for this instance only; it is never reset.
     */
    private int failCount;

    public ParkingAddressLoader(CarLocation parking, VWTypeFaceTextView addressTextView, Context context)
    {
        // With no finish listener, onPostExecute only updates the text view.
        this(parking, addressTextView, context, null);
    }

    public ParkingAddressLoader(CarLocation parking, VWTypeFaceTextView addressTextView, Context context, Function0<Unit> finishListener)
    {
        super();

        this.parking = parking;
        this.addressTextView = addressTextView;
        this.context = context;
        this.finishListener = finishListener;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        addressString = "";

        // Only a position with both coordinates exactly 0.0 counts as missing and skips the
        // lookup; one zero coordinate alone still triggers it.
        if ((parking != null) && ((parking.getLatitude() != 0.0) || (parking.getLongitude() != 0.0)))
        {
            // Retry the lookup until an address of at least three characters arrives
            while ((addressString.length() == 0) || (addressString.length() < 3))
            {
                // Gives up after 10 failed attempts, and also stops when cancelled; both are checked
                // before every attempt.
                if (failCount >= 10 || isCancelled())
                {
                    return null;
                }

                try
                {
                    parking.resolveAddress(context);
                    // The location is saved right after resolveAddress, before the length check,
                    // so a result that is then judged too short is still written to the database.
                    AvaCarDatabase.getInstance().getParkingDao().update(parking);
                    addressString = parking.formatAddress(true);
                    if (addressString.length() < 3)
                    {
                        failCount++;
                    }
                }
                catch (IOException e)
                {
                    failCount++;
                    AppLogger.d("AddressLoader", "failed to load Address, will try again. Failed: " + failCount + " times.");
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);

        // A cancelled task leaves both the text view and the finish listener untouched.
        if (isCancelled())
        {
            AppLogger.d(TAG, "task was canceled, do not update park address textview");
            return;
        }

        // Only an empty string leads to the not-loaded text: after ten failed attempts that
        // returned a two-character address, that short address is still displayed.
        if ((addressString != null) && (addressString.length() != 0))
        {
            if (addressTextView != null)
            {
                // The text is formatted again from parking rather than taken from addressString.
                addressTextView.setText(parking.formatAddress(true));
            }
        }
        else if (addressTextView != null)
        {
            addressTextView.setText(context.getString(R.string.address_not_loaded));
        }

        if (finishListener != null)
        {
            finishListener.invoke();
        }
    }
}

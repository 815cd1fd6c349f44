/*
 * Runs a WarningSendTask and hands its Boolean outcome to a waiting caller through a one-element
 * array and a CountDownLatch that the caller supplies.
 */
package de.daldazo.avacar.settings;

import android.app.Activity;

import de.daldazo.avacar.backend_integration.WarningSendTask;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Warning;

import java.util.concurrent.CountDownLatch;

class ServiceLeadTask extends WarningSendTask {

    final boolean[] results;
    final CountDownLatch latch;

    ServiceLeadTask(AutoServiceLeadSendService context, CarData carData, Warning warning, Activity activity, String warningName, boolean[] results, CountDownLatch latch) {
        super(carData, warning, activity, warningName);
        this.results = results;
        this.latch = latch;
    }

    @Override
    protected void onPreExecute() {
        // NOOP.
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The result is written before countDown, so a thread released by the latch's await reads
        // the stored value.
        results[0] = result;
        latch.countDown();
    }

}

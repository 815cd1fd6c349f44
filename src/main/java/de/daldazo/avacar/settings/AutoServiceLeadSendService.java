/*
 * Runs as a scheduled job that tries to contact a service partner for the selected car about an
 * inspection or oil-service warning. onStartJob works on a new thread: it checks the car's backend
 * settings, refreshes service partners when due, builds a warning from the job's extra, runs
 * ServiceLeadTask and waits on a latch for its outcome. On success handleWarning records the lead
 * in the database and preferences and may show a notification; on failure the car's flag is
 * cleared and the job asks to be rescheduled. The car field is shared between the worker thread
 * and handleWarning.
 */
package de.daldazo.avacar.settings;

import android.app.job.JobParameters;
import android.app.job.JobService;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.ConnectivitySettingsReceiver;
import de.daldazo.avacar.backend_integration.servicepartner.ServicePartnerUpdateService;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.data_processing.CarNotificationListener;
import de.daldazo.avacar.model.car.AutomaticServiceLead;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.concurrent.CountDownLatch;

import app.core.IndicatorElement;
import app.core.LogSettings;
import app.core.AppLogger;
import app.core.CarProfileManager;
import app.core.WarningFactory;

public class AutoServiceLeadSendService extends JobService {

    private static final String TAG = AutoServiceLeadSendService.class.getSimpleName();
    private CarData car;

    /**
     * Only the exact name Service selects the inspection indicator; every other value, including
     * null when the job extra is missing, yields the oil-service indicator.
     */
    public Warning createWarning(String warningName) {
        IndicatorElement indicator;
        if ("Service".equals(warningName)) {
            indicator = new IndicatorElement("", "Service", 1d, 1, 0, "Service");
        } else {
            indicator = new IndicatorElement("", "OilService", 1d, 1, 0, "OilService");
        }
        return WarningFactory.createWarning(indicator);
    }

    public void handleWarning(Warning warning) {
        // Falls back to the selected car when the field is still unset; onStartJob sets it before
        // calling here.
        if (car == null) {
            car = CarProfileManager.getInstance().getSelectedCar();
        }
        AutomaticServiceLead automaticServiceLead;
        automaticServiceLead = AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().getLeadByVehicleAndName(car, warning.getName());
        // The first contact for this car and warning name creates and inserts the lead, so the
        // update further down has a stored row to change.
        if (automaticServiceLead == null) {
            automaticServiceLead = new AutomaticServiceLead();
            automaticServiceLead.setLastSyncTime(car.getId());
            automaticServiceLead.setName(warning.getName());
            AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().insert(automaticServiceLead);
        }
        // Stays -1 when the name matches neither type; these name checks ignore case, unlike the
        // ones in createWarning and onStartJob.
        int title = -1;
        if ("Service".equalsIgnoreCase(warning.getName())) {
            title = R.string.service_inspection;

            car.setLocked(true);
            AppSettings.INSTANCE.setFlag("FIRST_INSPECTION_PREFERENCES_KEY", true);
            AppSettings.INSTANCE.setFlag("SECOND_INSPECTION_PREFERENCES_KEY", true);
            AppSettings.INSTANCE.setFlag("THIRD_INSPECTION_PREFERENCES_KEY", true);
            AppLogger.log(TAG, "AutomaticServiceLead Inspection");
        } else if ("OilService".equalsIgnoreCase(warning.getName())) {
            title = R.string.service_oil;

            car.setTracked(true);
            AppSettings.INSTANCE.setFlag("FIRST_OIL_PREFERENCES_KEY", true);
            AppSettings.INSTANCE.setFlag("SECOND_OIL_PREFERENCES_KEY", true);
            AppSettings.INSTANCE.setFlag("THIRD_OIL_PREFERENCES_KEY", true);
            AppLogger.log(TAG, "AutomaticServiceLead Oil");
        }

        AvaCarDatabase.getInstance().getCarDataDao().deleteVehicle(car);
        automaticServiceLead.setContacted(true);
        AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().update(automaticServiceLead);

        AppSettings.INSTANCE.setString("autoSp_failure", "");
        AppSettings.INSTANCE.setString("autoSp_success_type", warning.getName());
        AppSettings.INSTANCE.setLong("autoSp_success_vehicle", car.getId());
        // The notification appears only when AutoServiceLeadPrompt reports no pending checks; the
        // success keys above are stored either way.
        final boolean hasPendingChecks = AutoServiceLeadPrompt.getInstance().hasPendingChecks();
        if (!hasPendingChecks) {
            AvaCarNotifier.getInstance().showAutoServiceLeadNotification(title);
        }
    }


    @Override
    public boolean onStartJob(final JobParameters jobParams) {
        // The job is answered at once with true while the network and database work runs on this
        // thread, which must reach jobFinished on every path.
        new Thread(() -> {
            AppLogger.log(TAG, "Trying to send ServiceLead");
            // A one-element array lets the lambda and ServiceLeadTask change the outcome while the
            // local variable stays effectively final.
            boolean result[] = {true};
            car = CarProfileManager.getInstance().getSelectedCar();
            String warningName = jobParams.getExtras().getString("AUTOMATIC_SERVICE_LEAD_TYPE");
            if (car == null) {
                // With no selected car the job asks to be rescheduled.
                jobFinished(jobParams, true);
                return;
            }
            for (LogSettings setting : ConnectivitySettingsReceiver.getInstance().loadSettings(car)) {
                // A backend setting whose key equals the warning name and whose value is not the
                // text true switches the lead off, and the job then finishes without rescheduling.
                if (setting.getKey().equals(warningName) && !setting.getValue().equals("true")) {
                    result[0] = false;
                    break;
                }
            }
            // A failed service-partner refresh also sets the result to false and so ends on the
            // same no-retry path below.
            if (result[0] && ServicePartnerUpdateService.isUpdateDue()) {
                result[0] = ServicePartnerUpdateService.updateServicePartners(ServicePartnerUpdateService.getLastUpdateTime(), null);
            }
            if (!result[0]) {
                AppLogger.log(TAG, "Setting in Backend deactivated -> not trying again");
                jobFinished(jobParams, false);
                return;
            }
            Warning warning = createWarning(warningName);
            if (car != null && warning != null) {
                // ServiceLeadTask receives the result array and this latch; the thread blocks
                // until the latch reaches zero and then reads result[0].
                CountDownLatch latch = new CountDownLatch(1);
                new ServiceLeadTask(this, car, warning, null, car.getNotes(), result, latch).executeOnExecutor(AvaCarApp.getInstance().getExecutor(), new Void[0]);
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    result[0] = false;
                    // Restores the interrupt flag that catching InterruptedException cleared; the
                    // lead then counts as failed.
                    Thread.currentThread().interrupt();
                }
                if (result[0]) {
                    AppLogger.log(TAG, "AutomaticServiceLead Contact SP Success");
                    handleWarning(warning);
                } else {
                    AppLogger.log(TAG, "Contact SP fail");
                    // Reverses the flag handleWarning would set: Service clears the locked flag,
                    // and any other name clears the tracked flag.
                    if (warning.getName().equals("Service")) {
                        car.setLocked(false);
                    } else {
                        car.setTracked(false);
                    }

                    AvaCarDatabase.getInstance().getCarDataDao().deleteVehicle(car);
                    CarProfileManager.getInstance().refreshSelectedCar();
                    CarNotificationListener.getInstance().notifyMaintenance(car);
                }
            }
            // Rescheduling is requested only when the lead failed; success finishes the job for
            // good.
            jobFinished(jobParams, !result[0]);
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to run the job again when it is stopped early; the
        // worker thread is not interrupted here.
        return true;
    }
}

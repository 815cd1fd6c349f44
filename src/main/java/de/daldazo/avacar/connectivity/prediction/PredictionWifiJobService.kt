/*
 * Schedules and runs a daily background job that sends one prediction request for the selected
 * car. `schedule` registers a periodic job that needs an unmetered network. When the system starts
 * it, `onStartJob` checks the connection and the "prediction_visited" flag, then starts a worker
 * thread. That thread calls `requestPrediction` with a callback that discards the result.
 * `buildRequest` assembles the request from the car and its service partner record before the
 * profile store sends it.
 */
package de.daldazo.avacar.connectivity.prediction

import retrofit2.Response
import okhttp3.ResponseBody

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import app.core.DeviceInfo
import app.core.NetworkUtils
import app.core.PredictionRequest
import app.core.CarProfileManager
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.model.car.CarData
import de.daldazo.avacar.persistence.AvaCarDatabase
import de.daldazo.avacar.settings.AppSettings
import java.util.concurrent.TimeUnit

/**
 * Job, der bei verfuegbarem ungemessenem Netzwerk (WLAN) einen Prediction-Start ausloest.
 */
class PredictionWifiJobService : JobService() {

    /**
     * Returning true tells the system the work continues on another thread, so the job stays alive
     * until `jobFinished` is called.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        // Nur wenn der Prediction-Bereich schon einmal besucht wurde.
        val hasVisitedPrediction = AppSettings.INSTANCE.getBoolean2("prediction_visited", false)
        // The flag defaults to false, so the job does nothing until the prediction area has been
        // visited.
        if (NetworkUtils.isConnected(applicationContext) && hasVisitedPrediction) {
            // Netzwerkaufruf nicht auf dem Main-Thread ausfuehren.
            Thread { PredictionStartTask.run(); jobFinished(params, false) }.start()
            return true
        }
        // False marks this run as already finished, so `jobFinished` must not be called for it.
        return false
    }

    /**
     * True asks the system to reschedule if the job is stopped early; the worker thread is not
     * interrupted here.
     */
    override fun onStopJob(params: JobParameters?): Boolean = true

    /**
     * Loest einen Prediction-Lauf fuer das aktuell ausgewaehlte Fahrzeug aus.
     */
    private object PredictionStartTask : Runnable {
        override fun run() {
            // The server response is ignored; only the side effect of sending matters.
            requestPrediction(NoOpPredictionCallback)
        }
    }

    companion object PredictionJobScheduler {

        /**
         * Lets Java callers use `PredictionWifiJobService.schedule(context)` directly.
         */
        @JvmStatic
        fun schedule(context: Context) {
            val jobScheduler = context.getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
            val component = ComponentName(context, PredictionWifiJobService::class.java)

            // Scheduling again with the same fixed id 12214 replaces the existing job instead of
            // adding a second one.
            val jobInfo = JobInfo.Builder(12214, component)
                .setPeriodic(periodMillis)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
                .build()

            jobScheduler.schedule(jobInfo)
        }

        /**
         * Baut die Prediction-Anfrage fuer den uebergebenen Wagen.
         */
        fun buildRequest(vehicle: CarData): PredictionRequest {
            // The time is in epoch seconds, for example 1,700,000,000,123 ms becomes 1,700,000,000
            // s. The request and its sample share this value.
            val deviceId = DeviceInfo.getDeviceId(); val nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            val vin = vehicle.modelName

            val warningDao = AvaCarDatabase.getInstance().servicePartnerDao
            // The partner is found by the key stored in the car's notes, and it supplies brand,
            // country and the kvps id. For example, key "123" gives "00123" and "1234567" gives
            // "12345".
            val servicePartner = warningDao.findByUniqueKey(vehicle.notes)

            val dealerBrand = servicePartner.displayAddress
            val dealerCountry = servicePartner.openingTimes
            // kvpsId: die ersten 5 Zeichen, kuerzere Werte links mit '0' auf 5 aufgefuellt.
            val kvpsId = servicePartner.uniqueKey.let { key ->
                if (key.length >= 5) key.take(5)
                else key.padStart(5, '0')
            }

            // Missing readings are sent as null, for example a mileage of -1 becomes null while
            // 42000 stays 42000.
            val details = PredictionRequest.Sample.Details().apply {
                mileage = vehicle.mileage.toInt().toNullIfSentinel()
                speed = vehicle.speed.toInt().toNullIfSentinel()
                power = vehicle.power.toInt().toNullIfSentinel()
                adBlueLevel = vehicle.level.toNullIfSentinel()
                level = vehicle.fuelLevel.toInt().toNullIfSentinel()
                speed = vehicle.speed.toInt().toNullIfSentinel()
                power = vehicle.power.toInt().toNullIfSentinel()
                rangeEnd = vehicle.rangeEnd.toInt().toNullIfSentinel()
                minValue = vehicle.minValue.toInt().toNullIfSentinel()
                signedVoltage = vehicle.signedVoltage.toInt().toNullIfSentinel()
                temperature = vehicle.temperature.toInt().toNullIfSentinel()
            }
            val sample = PredictionRequest.Sample().apply {
                this.details = details
                timestamp = nowSeconds
                type = "mileage"
            }

            // Arguments are positional, so their order must match the `PredictionRequest`
            // constructor.
            return PredictionRequest(arrayListOf(sample), nowSeconds, dealerBrand, dealerCountry, deviceId, kvpsId, vin)
        }

        /**
         * Sendet die Prediction-Anfrage fuer das aktuell ausgewaehlte Fahrzeug.
         */
        fun requestPrediction(callback: (Response<ResponseBody>) -> Unit) {
            // Uses whichever car is selected at the moment of the call.
            val selectedVehicle = CarProfileManager.getInstance().selectedCar
            val request = buildRequest(selectedVehicle)
            AvaCarApp.getInstance().getProfileStore().updatePredictionsData(request, callback)
        }

        /**
         * -1 und Int.MIN_VALUE gelten als fehlender Wert und werden zu null.
         */
        private fun Int.toNullIfSentinel(): Int? = if (this == -1 || this == Int.MIN_VALUE) null else this

        /** 24h zwischen zwei Laeufen. */
        private val periodMillis: Long = TimeUnit.DAYS.toMillis(1L)
    }

    /**
     * Callback, der das Ergebnis ignoriert.
     */
    private object NoOpPredictionCallback : (Response<ResponseBody>) -> Unit {
        override fun invoke(result: Response<ResponseBody>) {}
    }
}

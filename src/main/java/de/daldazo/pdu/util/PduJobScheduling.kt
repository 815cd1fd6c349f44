/*
 * Schedules the PDU background jobs (backend query, fingerprint send and ingestor) through
 * Android's JobScheduler, each one gated by an activation flag kept in PDUManager's shared
 * preferences. The query job is also skipped until the vehicle's fingerprint state reaches
 * FIRST_MEASURING_FINISHED. The query and fingerprint jobs carry the VIN as a job extra. Each job
 * uses a fixed ID, so scheduling again replaces the earlier job with that ID. The ingestor is the
 * exception: it is only scheduled when no job with its ID is pending. setActivated writes the flag
 * and isActivated reads it, defaulting to true.
 */
package de.daldazo.pdu.util

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import app.core.FingerprintManager
import app.core.PDUManager
import app.core.VwcLogger
import de.daldazo.pdu.rest.services.IngestorService
import de.daldazo.pdu.rest.services.QueryService
import de.daldazo.pdu.rest.services.SendFingerprintService

/**
 * Utils class for PDU jobs.
 */
class PduJobScheduling() {
    companion object {

        /**
         * Returns whether PDU is available.
         */
        @JvmStatic
        fun isPduEnabled(): Boolean {
            // Returns true on every call, with no condition checked.
            return true
        }

        /**
         * Schedule job to query the backend.
         */
        @SuppressLint("MissingPermission")
        fun scheduleQuery(context: Context, vin: String) {
            // While PDU mode is deactivated, no query job is scheduled.
            if (!isActivated()) {
                return
            }

            val state = FingerprintManager.INSTANCE.getState(vin)

            // Any state ordered before FIRST_MEASURING_FINISHED returns without scheduling.
            if (state < FingerprintManager.State.FIRST_MEASURING_FINISHED) {
                return
            }

            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val componentName = ComponentName(context, QueryService::class.java)
            // Because the ID is fixed, at most one query job exists, and a second call with
            // another VIN replaces the pending job's VIN.
            val builder = JobInfo.Builder(21354112, componentName)
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            val extras = PersistableBundle()
            // The VIN is passed to the job in its persistable extras under this key.
            extras.putString("QUERY_SERVICE_VIN_KEY", vin)
            builder.setExtras(extras)
            jobScheduler.schedule(builder.build())
        }

        /**
         * Schedule job to send fingerprints to the backend.
         */
        @SuppressLint("MissingPermission")
        fun scheduleFingerprintSend(context: Context, vin: String) {
            if (!isActivated()) {
                return
            }

            val componentName = ComponentName(context, SendFingerprintService::class.java)
            // Like the query job, this fixed ID keeps a single fingerprint job, holding the VIN
            // from the most recent call.
            val builder = JobInfo.Builder(1241241231, componentName)
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            val extras = PersistableBundle()
            extras.putString("SENDFINGERPRINT_SERVICE_VIN_KEY", vin)
            builder.setExtras(extras)
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.schedule(builder.build())
        }

        /**
         * Schedule the ingestor job unless it is already pending.
         */
        @SuppressLint("MissingPermission")
        fun scheduleIngestor(context: Context) {
            if (!isActivated()) {
                return
            }

            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val componentName = ComponentName(context, IngestorService::class.java)
            val jobInfo = JobInfo.Builder(2138231, componentName)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build()

            // Scheduling an existing ID would replace the pending ingestor job, so this check
            // keeps the job that was already queued.
            if (!jobScheduler.isJobPending(jobInfo)) {
                jobScheduler.schedule(jobInfo)
            }
        }

        /**
         * Flag if job is already scheduled.
         */
        fun JobScheduler.isJobPending(jobInfo: JobInfo): Boolean {
            // Only IDs are compared. For example, any pending job with ID 2138231 counts as a
            // match, whatever its other settings are.
            allPendingJobs.forEach { pendingJobInfo ->
                if (pendingJobInfo.id == jobInfo.id) {
                    return true
                }
            }
            return false
        }

        /**
         * Get PDU mode.
         * Enabled or disabled.
         */
        fun isActivated() = PDUManager.sharedPreferences.getBoolean("ACTIVATED", true)

        /**
         * Saves the PDU mode.
         */
        fun setActivated(isActive: Boolean) {
            VwcLogger.setTag("pdulib")
            VwcLogger.logDebug("PDU MODE " + if (!isActive) "DEACTIVATED" else "ACTIVATED")

            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so isActivated sees the new value right away.
            PDUManager.sharedPreferences.edit().putBoolean("ACTIVATED", isActive).apply()
        }
    }
}

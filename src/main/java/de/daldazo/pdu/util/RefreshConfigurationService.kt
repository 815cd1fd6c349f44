package de.daldazo.pdu.util

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import de.daldazo.pdu.persistence.PduDatabase
import java.util.concurrent.TimeUnit

/**
 * Weekly job that deletes the stored data collections when it runs.
 */
internal class RefreshConfigurationService : JobService() {

    /**
     * Removes the stored data collections.
     */
    private fun deleteDataCollections() {
        PduDatabase.getInstance().ecuConfigurationDao().deleteAll()
    }

    /**
     * Returning true keeps the job open while the deletion runs, until jobFinished is called.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        // onStartJob runs on the main thread, so the database delete runs on a separate thread;
        // jobFinished with false asks for no retry.
        Thread {
            deleteDataCollections()
            jobFinished(params, false)
        }.start()
        return true
    }

    override fun onStopJob(params: JobParameters?) = false

    companion object {
        // interval of job scheduling in milliseconds
        val refreshInterval = TimeUnit.DAYS.toMillis(7)

        fun schedule(context: Context) {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val cleanJob = ComponentName(context, RefreshConfigurationService::class.java)
            // Fixed id, so scheduling again replaces the earlier periodic job instead of adding
            // one.
            val builder = JobInfo.Builder(12213, cleanJob)
            // specify repeating scheduling interval
            builder.setPeriodic(refreshInterval)
            jobScheduler.schedule(builder.build())
        }

    }

}

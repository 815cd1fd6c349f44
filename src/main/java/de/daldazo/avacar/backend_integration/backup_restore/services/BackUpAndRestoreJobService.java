package de.daldazo.avacar.backend_integration.backup_restore.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.core.SessionManager;
import app.core.AppLogger;

/**
 * Job service that starts the network backup for job 1212. getInstance returns null whenever no
 * service instance is alive.
 */
public class BackUpAndRestoreJobService extends JobService {

    private static BackUpAndRestoreJobService instance;
    public static final String logTag = BackUpAndRestoreJobService.class.getSimpleName();

    JobParameters currentJob;

    public BackUpAndRestoreJobService() {

    }

    public static BackUpAndRestoreJobService getInstance() {
        return instance;
    }

    private static void setInstance(BackUpAndRestoreJobService instance) {
        BackUpAndRestoreJobService.instance = instance;
    }

    /**
     * Finishes the currently running job, if any, and asks for it to be rescheduled.
     */
    public void stopCurrentJob() {
        // if we have a job running then stop it
        if (currentJob != null) {
            AppLogger.debug(logTag, "onStopJob:" + currentJob.getJobId());

            // finish the job and ask for a reschedule
            jobFinished(currentJob, true);
            // unset the reference
            currentJob = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setInstance(null);
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        AppLogger.debug(logTag, "onStartJob:" + jobParameters.getJobId());

        // Only job 1212 is handled. Returning false for any other id tells JobScheduler there is
        // no pending work.
        if (jobParameters.getJobId() == 1212) {
            SessionManager.getInstance().scheduleNetworkBackUp();
            currentJob = jobParameters;
            // we are working on it
            return true;
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        AppLogger.debug(logTag, "onStopJob:" + jobParameters.getJobId());
        if (currentJob != null) {
            // A stop for a different job id leaves the current reference untouched.
            if (currentJob.getJobId() == jobParameters.getJobId()) {
                currentJob = null;
            }
        }
        // ask for a reschedule
        return true;
    }
}

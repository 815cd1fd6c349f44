package app.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

/**
 * Helpers around the system job scheduler.
 */
public final class JobUtils {

    private JobUtils() {
    }

    /**
     * Tells whether a job with this id is pending with the scheduler.
     */
    public static boolean isJobScheduled(JobScheduler jobScheduler, int jobId) {
        for (JobInfo job : jobScheduler.getAllPendingJobs()) {
            if (job.getId() == jobId) {
                return true;
            }
        }
        return false;
    }
}

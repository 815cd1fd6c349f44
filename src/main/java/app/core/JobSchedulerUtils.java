package app.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

public final class JobSchedulerUtils {

    private JobSchedulerUtils() {
    }

    /** True when a job with this id is pending in the scheduler. */
    public static boolean isJobScheduled(JobScheduler jobScheduler, int jobId) {
        for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
            if (jobInfo.getId() == jobId) {
                return true;
            }
        }
        return false;
    }
}

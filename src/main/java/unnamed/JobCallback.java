package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

/**
 * Callback interface for a job.
 */
public interface JobCallback {
    /**
     * @param intent which intent the job is interested.
     */
    void onReceiveIntent(Intent intent);

    /**
     * @param jobParameters current jobParameters that this callback got invoked for.
     * @param needsReschedule is the job should be rescheduled.
     */
    void onJobFinished(JobParameters jobParameters, boolean needsReschedule);

    /**
     * @param type type of the Job.
     */
    boolean isValidType(int type);
}

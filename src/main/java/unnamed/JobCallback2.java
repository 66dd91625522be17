/*
 * Reports which job ids it handles and is told when a job finishes, with a reschedule flag.
 */
package unnamed;

import android.app.job.JobParameters;

public interface JobCallback2 {

    boolean handlesJobId(int jobId);

    void onJobFinished(JobParameters params, boolean mustBeRescheduled);
}

/*
 * Queued on an AppMeasurement instance; when run, it reports the wrapped activity's resume, with
 * the task's inherited timestamp, to that instance's lifecycle listener.
 */
package unnamed;

import android.app.Activity;

public final class OnResumedTask extends AppMeasurement.MeasurementTask {
    public final Activity activity;
    public final AppMeasurement.ActivityHolder holder;

    public OnResumedTask(AppMeasurement.ActivityHolder activityHolder, Activity activity) {
        // Qualified super call: the holder's AppMeasurement becomes the inner superclass's
        // enclosing instance.
        activityHolder.appMeasurement.super();
        this.holder = activityHolder;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppMeasurement.getLifecycleListener(this.holder.appMeasurement).onActivityResumed(ActivityUtils2.wrap(this.activity), this.timestamp);
    }
}

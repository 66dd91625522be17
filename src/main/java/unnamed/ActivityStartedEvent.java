/*
 * Holds an activity for a Kd0 measurement task; a() passes it through ActivityUtils2.q to
 * onActivityStarted on the result of Kd0.J.
 */
package unnamed;

import android.app.Activity;

public final class ActivityStartedEvent extends Kd0.MeasurementTask {
    public final Kd0.ActivityHolder owner;
    public final Activity activity;

    public ActivityStartedEvent(Kd0.ActivityHolder owner, Activity activity) {
        // The qualified super call is required because MeasurementTask is an inner class that
        // needs an enclosing Kd0.
        owner.outer.super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void a() {
        Kd0.J(owner.outer).onActivityStarted(ActivityUtils2.q(activity), e);
    }
}

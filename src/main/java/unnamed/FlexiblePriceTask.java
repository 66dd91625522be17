/*
 * Runnable that, on each run, has the controller's task runner prepare and then write the given
 * task and callback through it, either as an insert or as an update.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

public final class FlexiblePriceTask implements Runnable {
    public FlexiblePriceTask(AppComponent controller, zzw task, zzn callback) {
        this.controller = controller;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AppComponent.getTaskRunner(this.controller).prepare();
        // A null task.f.k() result picks insertTask; any other value picks updateTask, with the
        // same callback in both cases.
        if (task.f.k() == null) {
            AppComponent.getTaskRunner(this.controller).insertTask(this.task, this.callback);
        } else {
            AppComponent.getTaskRunner(this.controller).updateTask(this.task, this.callback);
        }

    }

    public final zzw task;
    public final AppComponent controller;
    public final zzn callback;
}

/*
 * Runnable that captures a TaskRunner together with its options, settings and listener. On run it
 * passes all four to the static TaskRunner.execute, so the call can be deferred or queued; create
 * builds one typed as Runnable.
 */
package unnamed;

public final class TaskRunnable implements Runnable {
    public final TaskRunner target;
    public final Options options;
    public final Settings2 settings;
    public final Listener listener;

    public TaskRunnable(TaskRunner target, Options options, Settings2 settings, Listener listener) {
        this.target = target;
        this.options = options;
        this.settings = settings;
        this.listener = listener;
    }

    public static Runnable create(TaskRunner target, Options options, Settings2 settings, Listener listener) {
        return new TaskRunnable(target, options, settings, listener);
    }

    @Override
    public void run() {
        TaskRunner.execute(target, options, settings, listener);
    }
}

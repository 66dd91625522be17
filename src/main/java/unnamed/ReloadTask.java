/*
 * Runnable that defers one call to the static TaskOwner.execute, passing the owner and duration
 * captured at construction.
 */
package unnamed;

public final class ReloadTask implements Runnable {
    public final TaskOwner taskOwner;
    public final long durationMs;

    @Override
    public final void run() {
        TaskOwner.execute(taskOwner, durationMs);
    }

    public ReloadTask(TaskOwner taskOwner, long durationMs) {
        this.taskOwner = taskOwner;
        this.durationMs = durationMs;
    }
}

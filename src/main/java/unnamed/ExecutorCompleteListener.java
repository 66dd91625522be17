/*
 * Forwards task completion to a CompleteListener on a given executor. onComplete ignores tasks
 * whose isComplete is false, checks under lock that a listener is still set, and then posts a
 * NotifyListenerRunnable built from this object.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorCompleteListener<TResult> implements TaskCallback<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    public CompleteListener listener;

    public ExecutorCompleteListener(Executor executor, CompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static Object getLock(ExecutorCompleteListener completeListener) {
        return completeListener.lock;
    }

    public static CompleteListener getListener(ExecutorCompleteListener completeListener) {
        return completeListener.listener;
    }

    @Override
    public final void onComplete(TaskState task) {
        if (!task.isComplete()) {
            return;
        }
        // The listener check happens while holding lock, but execute is called after the lock is
        // released.
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new NotifyListenerRunnable(this));
    }
}

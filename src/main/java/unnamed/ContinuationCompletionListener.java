/*
 * Runs a continuation once a task completes. onComplete wraps this listener and the finished task
 * in a ContinuationRunnable and submits it to the stored executor. The executor, continuation and
 * target task source are fixed at construction, and the static getters return the continuation and
 * the task source.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ContinuationCompletionListener<TResult, TContinuationResult>
        implements TaskCompleteListener<TResult> {
    public final Executor executor;

    public final TaskContinuation<TResult, TContinuationResult> continuation;

    public final ResultTask<TContinuationResult> taskSource;

    public ContinuationCompletionListener(
            Executor executor,
            TaskContinuation<TResult, TContinuationResult> continuation,
            ResultTask<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    public static ResultTask getTaskSource(ContinuationCompletionListener listener) {
        return listener.taskSource;
    }

    public static TaskContinuation getContinuation(ContinuationCompletionListener listener) {
        return listener.continuation;
    }

    @Override
    public final void onComplete(TaskHandle<TResult> task) {
        executor.execute(new ContinuationRunnable(this, task));
    }
}

package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs a continuation on an executor and forwards results to a chained task.
 *
 * @param <TResult> the type of result produced by the original task
 * @param <TContinuationResult> the type of result produced by the continuation
 */
public final class TaskContinuation<TResult, TContinuationResult> implements CompleteListener, ContinuationTask, OnSuccessListener<TContinuationResult>, TaskCompletionListener<TResult> {
    // the executor to run the task on
    public final Executor mExecutor;
    // the object representing the task and its continuation
    public final Continuation<TResult, Task<TContinuationResult>> mContinuation;
    // the source for the chained task
    public final SettableTask<TContinuationResult> mTaskSource;

    /**
     * Default Constructor.
     *
     * @param executor the executor to run the task on
     * @param continuation the object representing the task and its continuation
     * @param taskSource the source for the chained task
     */
    public TaskContinuation(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation,
                     SettableTask<TContinuationResult> taskSource) {
        mExecutor = executor;
        mContinuation = continuation;
        mTaskSource = taskSource;
    }

    /**
     * Static accessors give the runnable, which holds this instance, access to the continuation
     * and the chained source.
     */
    public static Continuation getContinuation(TaskContinuation taskContinuation) {
        return taskContinuation.mContinuation;
    }

    public static SettableTask getTaskSource(TaskContinuation taskContinuation) {
        return taskContinuation.mTaskSource;
    }

    /**
     * Completion only schedules work; the continuation itself never runs on the thread that
     * completed the task.
     */
    @Override
    public final void onComplete(Task<TResult> task) {
        // arrange for the continuation to be run on the appropriate executor
        mExecutor.execute(new ContinuationRunnable(this, task));
    }

    /**
     * These three callbacks settle the chained task from whatever task the continuation returned,
     * so it is settled once by cancel, failure or success.
     */
    @Override
    public final void onCanceled() {
        // propagate cancellation to the chained task
        mTaskSource.setCanceled();
    }

    @Override
    public final void onFailure(Exception e) {
        // propagate exceptions to the chained task
        mTaskSource.setException(e);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        // propagate successful results to the chained task
        mTaskSource.setResult(result);
    }

}

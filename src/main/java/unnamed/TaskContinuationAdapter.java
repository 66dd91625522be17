/*
 * Connects a finished task to a continuation run on a chosen executor, and forwards outcomes to a
 * completion source. a() wraps this adapter and the task in a ContinuationRunnable2 and submits it
 * to the executor. onSuccess, onFailure and b() pass their outcome straight to the completion
 * source's q, p and t.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskContinuationAdapter<TResult, TContinuationResult> implements CompleteListener, ContinuationTask, OnSuccessListener<TContinuationResult>, mt0<TResult> {
	public final Executor executor;
	public final Continuation2<TResult, TContinuationResult> continuation;
	public final pt0<TContinuationResult> completionSource;

	public TaskContinuationAdapter(Executor executor, Continuation2<TResult, TContinuationResult> continuation, pt0<TContinuationResult> completionSource) {
		this.executor = executor;
		this.continuation = continuation;
		this.completionSource = completionSource;
	}

	public static Continuation2 getContinuation(TaskContinuationAdapter adapter) {
		return adapter.continuation;
	}

	@Override
	public final void a(Task<TResult> task) {
		this.executor.execute(new ContinuationRunnable2(this, task));
	}

	@Override
	public final void b() {
		this.completionSource.t();
	}

	@Override
	public final void onFailure(Exception exception) {
		this.completionSource.p(exception);
	}

	@Override
	public final void onSuccess(TContinuationResult successResult) {
		this.completionSource.q(successResult);
	}
}

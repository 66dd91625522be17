/*
 * Listener whose method a hands the notified object to the stored executor, wrapped in a
 * CompletionRunnable. This happens only when both m() and k() return false and a continuation is
 * still set. The continuation is checked under lock, but the executor call runs outside it. Static
 * accessors expose the lock and the continuation to other code.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CompletionListener<TResult> implements mt0<TResult> {
    public final Executor executor;
    public ContinuationTask continuation;
    public final Object lock;

    public static Object getLock(CompletionListener listener) {
        return listener.lock;
    }

    public static ContinuationTask getContinuation(CompletionListener listener) {
        return listener.continuation;
    }

    @Override
    public final void a(Us0<TResult> it) {
        if(!it.m() && !it.k()) {
            synchronized(this.lock) {
                ContinuationTask current = this.continuation;
                if(current == null) {
                    return;
                }
            }
            this.executor.execute(new CompletionRunnable(this, it));
        }
    }

    public CompletionListener(Executor executor, ContinuationTask continuation) {
        this.executor = executor;
        this.continuation = continuation;
        this.lock = new Object();
    }
}

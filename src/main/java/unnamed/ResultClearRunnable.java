/*
 * Applies a stored CallbackResult to its ResultManager with a false flag and the stored timestamp,
 * then clears the manager's currentResult and dispatches null, so the result is applied before it
 * is cleared.
 */
package unnamed;

public final class ResultClearRunnable implements Runnable {
    public final ResultManager owner;
    public final CallbackResult result;
    public final long timestamp;

    public ResultClearRunnable(ResultManager resultManager, CallbackResult callbackResult, long callbackResultTime) {
        this.owner = resultManager;
        this.result = callbackResult;
        this.timestamp = callbackResultTime;
    }

    @Override
    public final void run() {
        ResultManager.applyResult(this.owner, this.result, false, this.timestamp);
        ResultManager owner = this.owner;
        owner.currentResult = null;
        owner.getDispatcher().dispatch(null);
    }
}

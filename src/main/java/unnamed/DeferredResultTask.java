/*
 * Runs a request later: ConnectionManager.process handles it for the target, then the target is
 * notified with request.result as it stands after that call.
 */
package unnamed;

public final class DeferredResultTask implements Runnable {

    public final ConnectionManager target;
    public final ResultRequest request;

    public DeferredResultTask(ConnectionManager connectionManager, ResultRequest resultRequest) {
        target = connectionManager;
        request = resultRequest;
    }

    @Override
    public final void run() {
        ConnectionManager.process(target, request);
        target.notifyResult(request.result);
    }
}

/*
 * A lazily created single dispatcher that, once its initialized flag is set, hands each dispatch
 * request to its executor as a new DispatchTask.
 */
package unnamed;

public final class PlayerDispatcher extends DispatcherBase {

    public volatile TaskExecutor executor;
    public TaskQueue queue;
    public static PlayerDispatcher sInstance;
    public boolean initialized = false;

    public static TaskQueue getQueue(PlayerDispatcher dispatcher) {
        return dispatcher.queue;
    }

    public static PlayerDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerDispatcher();
        }
        return sInstance;
    }

    @Override
    public final synchronized void dispatch() {
        // Before initialized is set, dispatch returns after logging and does not use the executor.
        if (!initialized) {
            Logger3.log("Dispatch call queued. Dispatch will run once initialization is complete.");
            return;
        }

        executor.execute(new DispatchTask(this));
    }
}

/*
 * Stores a result in the runtime's result store under the given key: a null value stores null for
 * that key, otherwise the name, value and timestamp are first wrapped in a new CallbackResult.
 */
package unnamed;

public final class ResultDispatchRunnable implements Runnable {
    public final AppComponent appComponent;
    public final String value;
    public final String key;
    public final String name;
    public final long timestamp;

    public ResultDispatchRunnable(AppComponent appComponent, String value, String key, String name, long timestamp) {
        this.appComponent = appComponent;
        this.value = value;
        this.key = key;
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        String value = this.value;
        // A null value skips building a CallbackResult and writes null under the key instead.
        if (value == null) {
            AppComponent.getRuntime(this.appComponent).getServices().getResultStore().put(this.key, null);
            return;
        }
        CallbackResult callbackResult = new CallbackResult(this.name, value, this.timestamp);
        AppComponent.getRuntime(this.appComponent).getServices().getResultStore().put(this.key, callbackResult);
    }
}

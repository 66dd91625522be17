/*
 * Holds one response's URL, status, error, body and headers, and when run hands all of them to a
 * callback in a single call; as a Runnable it can be queued on any executor.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ResponseDeliveryTask implements Runnable {
    public final ResponseCallback callback;
    public final int statusCode;
    public final Throwable error;
    public final byte[] responseBody;
    public final String url;
    public final Map<String, List<String>> responseHeaders;

    public ResponseDeliveryTask(String url, ResponseCallback callback, int statusCode, Throwable error, byte[] responseBody, Map<String, List<String>> responseHeaders) {
        Preconditions2.checkNotNull(callback);
        this.callback = callback;
        this.statusCode = statusCode;
        this.error = error;
        this.responseBody = responseBody;
        this.url = url;
        this.responseHeaders = responseHeaders;
    }

    @Override
    public final void run() {
        // Passes on the same body array and header map references given to the constructor,
        // without copying them.
        this.callback.onResponse(this.url, this.statusCode, this.error, this.responseBody, this.responseHeaders);
    }
}

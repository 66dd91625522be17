/*
 * Adapts a response callback to EventContext.handleResponse: status, error and body are passed on
 * together with the stored request tag, and the URL and headers are dropped.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ErrorCallbackAdapter implements ResponseCallback {
    public final EventContext handler;
    public final String requestTag;

    public ErrorCallbackAdapter(EventContext eventContext, String requestTag) {
        this.handler = eventContext;
        this.requestTag = requestTag;
    }

    @Override
    public final void onResponse(String url, int status, Throwable error, byte[] body, Map<String, List<String>> headers) {
        this.handler.handleResponse(status, error, body, this.requestTag);
    }
}

/*
 * Runs one server call off the main thread and delivers its text reply back on the main thread,
 * tagged with the task's key so a screen can tell its calls apart. Each public constructor sets
 * one receiver form: a Listener, a ResponseHandler wrapped into a Listener, or an ApiCallback. The
 * private constructor stores that receiver with the api, method, request body and timeout. execute
 * then takes a pooled worker thread, blocks on HttpClientFactory.sendSync, and posts the result
 * through a main-looper Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * A web-service call for the older screens: execute(url) posts the request on a worker thread and
 * hands the reply text (null when the call failed) to the listener or callback on the main
 * thread, under the task's key. Replies are never cached, so the cached flag only passes through;
 * with compress the server may gzip its reply, which OkHttp unpacks.
 */
public class ApiRequestTask {

    /**
     * The timeout given to sendSync when the caller names none.
     */
    public static final int DEFAULT_TIMEOUT = 15000;

    /**
     * A cached pool reuses idle worker threads and starts a new one when none is free, so
     * concurrent calls are not queued behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** The screens that receive replies by task key. */
    public interface Listener {
        void getASKAsyncTaskFinishedResponseString(String key, String response);

        void getASKAsyncTaskFinishedResponseStream(String key, InputStream stream);
    }

    /** ASKTabActivity's form of the listener. */
    public interface ResponseHandler {
        void handleAsyncResponse(String key, String response);

        void handleResponseStream(String key, InputStream stream);
    }

    public interface ApiCallback {
        void onASKAsyncTaskFinishedResponseString(String key, String response);

        void onASKAsyncTaskFinishedResponseStream(String key, InputStream stream);
    }

    /**
     * The key is returned unchanged with the reply so one receiver can route replies from several
     * tasks.
     */
    private final String key;
    private final String api;
    private final String method;
    private final JSONObject request;
    private final Listener listener;
    private final ApiCallback callback;
    private final int timeout;

    /**
     * Every constructor path ends here with exactly one receiver argument set and the other passed
     * as null.
     */
    private ApiRequestTask(String key, String api, String method, JSONObject request, Listener listener,
                           ApiCallback callback, boolean compress, int timeout) {
        this.key = key;
        this.api = api;
        this.method = method;
        this.request = request;
        this.listener = listener;
        this.callback = callback;
        this.timeout = timeout;
    }

    public ApiRequestTask(String key, String api, String method, JSONObject request, Listener listener, Boolean cached) {
        this(key, api, method, request, listener, (ApiCallback) null, false, DEFAULT_TIMEOUT);
    }

    public ApiRequestTask(String key, String api, String method, JSONObject request, Listener listener, Boolean cached, int timeout) {
        this(key, api, method, request, listener, (ApiCallback) null, false, timeout);
    }

    public ApiRequestTask(String key, String api, String method, JSONObject request, Listener listener, Boolean cached,
                          boolean compress, int timeout) {
        this(key, api, method, request, listener, (ApiCallback) null, compress, timeout);
    }

    public ApiRequestTask(String key, String api, String method, JSONObject request, ResponseHandler handler, Boolean cached) {
        this(key, api, method, request, handler, cached, DEFAULT_TIMEOUT);
    }

    /**
     * Adapts the handler into a Listener, so execute only ever needs to know the Listener and
     * ApiCallback forms.
     */
    public ApiRequestTask(String key, String api, String method, JSONObject request, ResponseHandler handler, Boolean cached, int timeout) {
        this(key, api, method, request, new Listener() {
            @Override public void getASKAsyncTaskFinishedResponseString(String k, String response) { handler.handleAsyncResponse(k, response); }

            @Override public void getASKAsyncTaskFinishedResponseStream(String k, InputStream stream) { handler.handleResponseStream(k, stream); }
        }, cached, timeout);
    }

    public ApiRequestTask(String key, String api, String method, JSONObject request, ApiCallback callback, Boolean cached) {
        this(key, api, method, request, (Listener) null, callback, false, DEFAULT_TIMEOUT);
    }

    public ApiRequestTask(String key, String api, String method, JSONObject request, ApiCallback callback, Boolean cached, int timeout) {
        this(key, api, method, request, (Listener) null, callback, false, timeout);
    }

    public ApiRequestTask(String key, String api, String method, JSONObject request, ApiCallback callback, Boolean cached,
                          boolean compress, int timeout) {
        this(key, api, method, request, (Listener) null, callback, compress, timeout);
    }

    /** Posts to the first URL given. */
    public void execute(String... urls) {
        // Only the first URL is used; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException on the caller's thread.
        final String url = urls[0];
        // The Handler is tied to the main looper, not the caller's thread, so replies always
        // arrive on the main thread wherever execute was called.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            // Blocks this worker thread until the server answers or the call fails.
            String reply = HttpClientFactory.sendSync(url, api, method, request, timeout);
            // An empty reply is turned into null, so receivers test a single case for failure: ""
            // and null both arrive as null.
            final String response = reply == null || reply.isEmpty() ? null : reply;
            // Both receivers run in the same main-thread message, listener first; at most one of
            // them is set by the constructors.
            main.post(() -> {
                if (listener != null) {
                    listener.getASKAsyncTaskFinishedResponseString(key, response);
                }
                if (callback != null) {
                    callback.onASKAsyncTaskFinishedResponseString(key, response);
                }
            });
        });
    }
}

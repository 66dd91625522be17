package unnamed;

import com.belroto.meb.asynctask.webservice.OkHttpClientHelperKt;
import android.util.Log;


import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HTTP transport of the web service (OkHttp). A call to the API is a POST to the URL given
 * (the API's index.php) carrying the API name, the method name and the request's JSON:
 * by default as form fields {@code api}, {@code method}, {@code data} (the JSON text); with
 * useMediaTypeJson as the JSON body {@code {"api": ..., "method": ..., "data": {...}}}.
 * A reply with an HTTP error status fails with an IOException whose message is
 * "Connection Failure client error = CODE" (4xx) or "Connection Failure server error = CODE"
 * (5xx); the synchronous calls answer "" for any failure.
 */
public final class HttpClientFactory {

    public static final String FIELD_API = "api";
    public static final String FIELD_METHOD = "method";
    public static final String FIELD_DATA = "data";

    private static final MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=utf-8");
    private static final String CLIENT_ERROR = "Connection Failure client error = ";
    private static final String SERVER_ERROR = "Connection Failure server error = ";

    private static final String TAG = "HttpClientFactory";

    private static OkHttpClient baseClient;

    /** Receives the body of a reply, or the failure. */
    public interface ResponseListener {
        void onResponse(String jsonResponse);

        void onFailure(IOException e);
    }

    public interface StringCallback {
        void onResponse(String responseStr);

        void onFailure(IOException e);
    }

    public interface BytesCallback {
        void onResponse(byte[] bytes);

        void onFailure(IOException e);
    }

    private HttpClientFactory() {
    }

    private static synchronized OkHttpClient baseClient() {
        if (baseClient == null) {
            baseClient = OkHttpClientHelperKt.applyFixHandshakeExceptionForOldAndroid(new OkHttpClient.Builder()).build();
        }
        return baseClient;
    }

    private static OkHttpClient client(int timeoutMs) {
        return baseClient().newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * A client builder for file downloads: the given timeout, at most maxRequests calls at once
     * (maxRequestsPerHost to one host), and the retry policy's retries of a failed call.
     */
    public static OkHttpClient.Builder newBuilder(int timeoutMs, int maxRequests, int maxRequestsPerHost, RetryPolicy retryPolicy) {
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(maxRequests);
        dispatcher.setMaxRequestsPerHost(maxRequestsPerHost);
        return client(timeoutMs).newBuilder().dispatcher(dispatcher).addInterceptor(retryPolicy);
    }

    /** The POST request of an API call, in the envelope described above. */
    public static Request buildApiRequest(String url, String api, String method, JSONObject data, boolean useMediaTypeJson) {
        String json = data == null ? "{}" : data.toString();
        RequestBody body;
        if (useMediaTypeJson) {
            JSONObject envelope = new JSONObject();
            try {
                envelope.put(FIELD_API, api);
                envelope.put(FIELD_METHOD, method);
                envelope.put(FIELD_DATA, data == null ? new JSONObject() : data);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            body = RequestBody.create(envelope.toString(), MEDIA_TYPE_JSON);
        } else {
            body = new FormBody.Builder()
                    .add(FIELD_API, api == null ? "" : api)
                    .add(FIELD_METHOD, method == null ? "" : method)
                    .add(FIELD_DATA, json)
                    .build();
        }
        return new Request.Builder().url(url).post(body).build();
    }

    private static void checkStatus(Response response) throws IOException {
        if (!response.isSuccessful()) {
            int code = response.code();
            throw new IOException((code >= 500 ? SERVER_ERROR : CLIENT_ERROR) + code);
        }
    }

    private static String readString(Response response) throws IOException {
        checkStatus(response);
        okhttp3.ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }

    private static byte[] readBytes(Response response) throws IOException {
        checkStatus(response);
        okhttp3.ResponseBody body = response.body();
        return body == null ? new byte[0] : body.bytes();
    }

    private static void enqueueString(Call call, StringCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try (Response r = response) {
                    text = readString(r);
                } catch (IOException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onResponse(text);
            }
        });
    }

    // ---------------------------------------------------------------- POST to the API

    public static void callPost(String url, String api, String method, JSONObject request, int timeout,
                                boolean isCompress, boolean useMediaTypeJson, StringCallback callback) {
        // OkHttp asks for and unpacks a gzip reply on its own, so isCompress needs no header.
        enqueueString(client(timeout).newCall(buildApiRequest(url, api, method, request, useMediaTypeJson)), callback);
    }

    /**
     * Asynchronous API call; the listener runs on OkHttp's thread. A POST is never served from a
     * cache, so the cache flags only pass through.
     */
    public static void send(String url, String api, String method, JSONObject request, int timeout,
                            boolean useCachedResults, boolean cacheable, ResponseListener listener) {
        callPost(url, api, method, request, timeout, false, false, new StringCallback() {
            @Override
            public void onResponse(String responseStr) {
                listener.onResponse(responseStr);
            }

            @Override
            public void onFailure(IOException e) {
                listener.onFailure(e);
            }
        });
    }

    /** Blocking API call: the reply's body, or "" when the call failed. */
    public static String sendSync(String url, String api, String method, JSONObject request, int timeout) {
        try (Response response = client(timeout).newCall(buildApiRequest(url, api, method, request, false)).execute()) {
            return readString(response);
        } catch (IOException e) {
            Log.w(TAG, api + ": " + method + " " + e);
            return "";
        }
    }

    public static String postSync(String url, String api, String method, JSONObject request, int timeout) {
        return sendSync(url, api, method, request, timeout);
    }

    public static String executeRequest(String url, String api, String method, JSONObject request, int timeout) {
        return sendSync(url, api, method, request, timeout);
    }

    // ---------------------------------------------------------------- GET

    private static Request buildGet(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder.build();
    }

    public static void callGet(String url, StringCallback callback) {
        Call call;
        try {
            call = client(15000).newCall(buildGet(url, null));
        } catch (IllegalArgumentException e) {
            callback.onFailure(new IOException(e));
            return;
        }
        enqueueString(call, callback);
    }

    public static void getAsync(String url, ResponseListener listener) {
        callGet(url, new StringCallback() {
            @Override
            public void onResponse(String responseStr) {
                listener.onResponse(responseStr);
            }

            @Override
            public void onFailure(IOException e) {
                listener.onFailure(e);
            }
        });
    }

    public static void callGetBytes(String url, BytesCallback callback) {
        Call call;
        try {
            call = client(15000).newCall(buildGet(url, null));
        } catch (IllegalArgumentException e) {
            callback.onFailure(new IOException(e));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                byte[] bytes;
                try (Response r = response) {
                    bytes = readBytes(r);
                } catch (IOException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onResponse(bytes);
            }
        });
    }

    /** Blocking GET: the reply's body, or null when the call failed. */
    public static String get(String url, Map<String, String> headers) {
        try (Response response = client(15000).newCall(buildGet(url, headers)).execute()) {
            return readString(response);
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "GET " + url + " " + e);
            return null;
        }
    }
}

/*
 * Builds JSON requests from plain objects, hands them to HttpClientFactory, and turns the answers
 * into success or failure callbacks that run on the main thread. The callAPI overloads fill in
 * defaults (no caching, no cached results, DEFAULT_TIMEOUT) and all funnel into the full overload,
 * which converts dataObj to a JSONObject and sends it. The typed overloads add a parse step
 * through GsonHelper on top of the String result. Empty bodies and network exceptions are mapped
 * to Status codes before they reach a failure callback. callGetAPI follows the same mapping for a
 * request with no body, and callAPISync blocks and returns the raw response text instead of using
 * callbacks.
 */
package com.belroto.meb.asynctask.webservice;

import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import com.belroto.meb.util.NetworkUtil;
import com.dorvoza.lib.gsonx.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.GsonHelper;
import unnamed.HttpClientFactory;
import unnamed.Logger;

public class APIConnector {

    /**
     * Passed to HttpClientFactory by the callAPI overloads that take no timeout; callAPISync
     * defaults to the shorter DEFAULT_TIMEOUT_SYNC.
     */
    public final static int DEFAULT_TIMEOUT = 15000;
    public final static int DEFAULT_TIMEOUT_SYNC = 4000;

    private static final String TAG = "APIConnector";

    public static final String MEB_API_URL;
    public static final String MEB_SECURE_API_URL;

    static {
        // Both URLs are computed once, when the class initialises, so a later change to
        // AppConfig.apiHost does not change them.
        String domain =  AppConfig.apiHost;
        MEB_API_URL = "https://" + domain + "/private/meb/api/released/index.php";
        MEB_SECURE_API_URL = "https://" + domain + "/private/meb/api/released/index.php";
    }

    public static final String TITLE_API_SERVER = "https://review.bookstore.example/api/mebtitle/private/released/index.php";

    public static <T> void callAPI(String apiRequestURL, String api, String method, Object dataObj, Type responseDataClass,
                                   OnSuccessCallback<T> onSuccessCallback, OnFailureCallback onFailureCallback) {
        // Same as the next overload with DEFAULT_TIMEOUT filled in.
        callAPI(apiRequestURL, api, method, dataObj, responseDataClass, DEFAULT_TIMEOUT, onSuccessCallback, onFailureCallback);
    }

    /////////////////////////////////////////////////////
    //  call API
    /////////////////////////////////////////////////////
    public static <T> void callAPI(String apiRequestURL, String api, String method, Object dataObj, Type responseDataClass,
                                   int timeout, OnSuccessCallback<T> onSuccessCallback, OnFailureCallback onFailureCallback) {
        // Sends through the String overload with caching off, then parses the raw body into
        // responseDataClass. That overload already runs this lambda on the main thread, and only
        // for a non-empty body; postResult queues the parse and the callbacks as one more
        // main-thread message.
        callAPI(apiRequestURL, api, method, dataObj, false, timeout,
                jsonResponse -> postResult(() -> {
                    Status status = Status.getDefault();
                    Object responseObj = null;
                    if (jsonResponse == null || jsonResponse.isEmpty()) {
                        status = Status.getInvalidResponseStatus();
                    } else {
                        try {
                            // The cast to T is unchecked, so a responseDataClass that does not
                            // match T fails only later, where the callback uses the value.
                            responseObj = (T) GsonHelper.fromJson(jsonResponse, responseDataClass);
                        } catch (JsonParseException e) {
                            status = Status.getGsonExceptionStatus(api + "/" + method, GsonHelper.toJson(dataObj), e);
                        }
                    }
                    // A null result comes either from a parse exception (code -2) or from
                    // GsonHelper returning null without throwing, which reports the default
                    // status: code -1, "Connection timeout".
                    if (responseObj == null) {
                        onFailureCallback.onFailure(status.getErrorCode(), status.getDescription(), null);
                    } else {
                        onSuccessCallback.onSuccess((T) responseObj);
                    }
                }), onFailureCallback);
    }

    public static String callAPISync(String apiRequestURL, String api, String method, Object dataObj) {
        return callAPISync(apiRequestURL, api, method, dataObj, DEFAULT_TIMEOUT_SYNC);
    }

    public static String callAPISync(String apiRequestURL, String api, String method, Object dataObj, int timeout) {
        JSONObject request;
        // org.json accepts only JSON object text here, so a dataObj that serialises to an array,
        // for example a List, throws JSONException and nothing is sent.
        try {
            String json = GsonHelper.toJson(dataObj);
            request = new JSONObject(json);
        } catch (JSONException e) {
            Logger.logTimingTagged(TAG, "callAPISync "+ api + ": " + method + " JSONException" );
            // Returns this fixed text in place of a response body, so callers get a non-JSON
            // string on this path.
            return "GsonUtil toJson JSONException";
        }
        // Permits all StrictMode checks on the current thread so the blocking send below is not
        // flagged when it runs on the main thread; the policy remains set on that thread after
        // this method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        return HttpClientFactory.sendSync(apiRequestURL, api, method, request, timeout);
    }

    public static void callGetAPI(String api, OnSuccessCallback<String> onSuccessCallback, OnFailureCallback onFailureCallback) {
        // Unlike callAPI, no request object is built: only the api string goes to
        // HttpClientFactory.getAsync, with no timeout argument.
        HttpClientFactory.getAsync(api, new HttpClientFactory.ResponseListener() {
            @Override
            public void onResponse(String jsonResponse) {
                // A null or empty body becomes a failure with code -100, "Invalid Response", so
                // onSuccess only ever receives non-empty text.
                if (jsonResponse == null || jsonResponse.isEmpty()) {
                    Status status = Status.getInvalidResponseStatus();
                    postResult(() -> onFailureCallback.onFailure(status.getErrorCode(), status.getDescription(), null));
                    Logger.logTimingTagged(TAG,"callGetAPI "+ api  + " onResponse no result " + status.getDescription());
                } else {
                    postResult(() -> onSuccessCallback.onSuccess(jsonResponse));
                }
            }

            @Override
            public void onFailure(IOException e) {
                Status status = Status.getNetworkExceptionStatus(e);
                // An unknown host while no network is available is reported as no internet (code
                // -7) instead of -98.
                if (status.getErrorCode() == Status.ERROR_CODE_CALL_API_FAILURE_UNKNOWN_HOST && !NetworkUtil.isNetworkAvailable()) {
                    status = Status.getNoInternetStatus();
                }
                // The lambda below needs an effectively final copy of status.
                Status finalStatus = status;
                postResult(() -> onFailureCallback.onFailure(finalStatus.getErrorCode(), finalStatus.getDescription(), e));
                Logger.logTimingTagged(TAG,"callGetAPI "+ api  + " onFailure " + e.getMessage());
            }
        });
    }

    public static void callAPI(String apiRequestURL, String api, String method, Object dataObj, OnSuccessCallback<String> onSuccessCallback, OnFailureCallback onFailureCallback) {
        // Chain of defaults: caching off here, then DEFAULT_TIMEOUT, then useCachedResults false
        // in the full overload.
        callAPI(apiRequestURL, api, method, dataObj, false, onSuccessCallback, onFailureCallback);
    }

    public static void callAPI(String apiRequestURL, String api, String method, Object dataObj, boolean cacheable,
                               OnSuccessCallback<String> onSuccessCallback, OnFailureCallback onFailureCallback) {
        callAPI(apiRequestURL, api, method, dataObj, cacheable, DEFAULT_TIMEOUT, onSuccessCallback, onFailureCallback);
    }

    public static <T> void callAPI(String apiRequestURL, String api, String method, Object dataObj, BaseCallback<T> callback) {
        // The callback supplies both the target type and the failure handler.
        callAPI(apiRequestURL, api, method, dataObj, false, DEFAULT_TIMEOUT, callback);
    }

    public static <T> void callAPI(String apiRequestURL, String api, String method, Object dataObj,  boolean cacheable, int timeout, BaseCallback<T> callback) {
        // Parsing runs directly in the success lambda, which the full overload already posts to
        // the main thread. An empty body never gets here because it is routed to
        // callback.onFailure as code -100.
        callAPI(apiRequestURL, api, method, dataObj, cacheable, timeout,
                jsonResponse -> {
                    Status status = Status.getDefault();
                    Object responseObj = null;
                    try {
                        responseObj = GsonHelper.fromJson(jsonResponse, callback.getResponseDataClass());
                    } catch (JsonParseException e) {
                        status = Status.getGsonExceptionStatus(api + "/" + method, GsonHelper.toJson(dataObj), e);
                    }

                    // A null result without an exception reports the default status, code -1.
                    if(responseObj != null) {
                        callback.onSuccess((T) responseObj);
                    } else {
                        callback.onFailure(status.getErrorCode(), status.getDescription(), null);
                    }
                }, callback::onFailure);
    }

    /////////////////////////////////////////////////////
    //  call API with json response
    /////////////////////////////////////////////////////

    public static void callAPI(String apiRequestURL, String api, String method, Object dataObj,  boolean cacheable, int timeout,
                               OnSuccessCallback<String> onSuccessCallback, OnFailureCallback onFailureCallback) {
        // Starts with useCachedResults set to false.
        callAPI(apiRequestURL, api, method, dataObj,false, cacheable, timeout, onSuccessCallback, onFailureCallback);
    }

    public static void callAPI(String apiRequestURL, String api, String method, Object dataObj, boolean useCachedResults, boolean cacheable, int timeout,
                               OnSuccessCallback<String> onSuccessCallback, OnFailureCallback onFailureCallback) {
        // Every other async callAPI overload ends here; the caching flags and the timeout pass
        // straight through to HttpClientFactory.send.
        JSONObject request;
        try {
            String json = GsonHelper.toJson(dataObj);
            request = new JSONObject(json);
        } catch (JSONException e) {
            // A request-building failure is reported with code -1 on the caller's thread and
            // nothing is sent, while every other failure is posted to the main thread.
            onFailureCallback.onFailure(-1, "GsonUtil toJson JSONException ", e);
            Logger.logTimingTagged(TAG, "callAPI " + api + ": " + method + " create request JSONException");
            return;
        }

        HttpClientFactory.send(apiRequestURL, api, method, request, timeout, useCachedResults, cacheable,
                new HttpClientFactory.ResponseListener() {
                    @Override
                    public void onResponse(String jsonResponse) {
                        // A null or empty body is a failure with code -100, so success callbacks
                        // always get non-empty text.
                        if (jsonResponse == null || jsonResponse.isEmpty()) {
                            Status status = Status.getInvalidResponseStatus();
                            postResult(() -> onFailureCallback.onFailure(status.getErrorCode(), status.getDescription(), null));
                            Logger.logTimingTagged(TAG,"callAPI "+ api + ": " + method + " onResponse no result " + status.getDescription());
                        } else {
                            postResult(() -> onSuccessCallback.onSuccess(jsonResponse));
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        Status status = Status.getNetworkExceptionStatus(e);
                        // Same no-internet substitution as in callGetAPI: code -98 becomes -7 when
                        // no network is available.
                        if (status.getErrorCode() == Status.ERROR_CODE_CALL_API_FAILURE_UNKNOWN_HOST && !NetworkUtil.isNetworkAvailable()) {
                            status = Status.getNoInternetStatus();
                        }
                        Status finalStatus = status;
                        postResult(() -> onFailureCallback.onFailure(finalStatus.getErrorCode(), finalStatus.getDescription(), e));
                        Logger.logTimingTagged(TAG, "callAPI " + api + ": " + method + " onFailure " + e.getMessage());
                    }
                });
    }

    /**
     * Creates a Handler on the main looper for each post, so each wrapped callback runs on the
     * main thread, in posting order.
     */
    private static void postResult(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

}

package com.belroto.meb.asynctask.webservice;

/**
 * Receives a failed web-service call: a Status code (negative for client-side failures), its
 * description, and the cause when there is one.
 */
public interface OnFailureCallback {
    void onFailure(int errorCode, String failureDescription, Throwable throwable);
}

package com.belroto.meb.asynctask.webservice;

/**
 * Receives the result of a web-service call that reached the server and could be read.
 */
public interface OnSuccessCallback<T> {
    void onSuccess(T response);
}

package com.belroto.meb.asynctask.webservice;

/**
 * Told the result of an asynchronous task: its value, or a failure code, description and cause.
 */
public interface IGenericCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String failureDescription, Throwable e);
}

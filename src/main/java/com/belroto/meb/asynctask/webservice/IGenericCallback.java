package com.belroto.meb.asynctask.webservice;

/**
 * A success and a failure callback in one object.
 */
public interface IGenericCallback<T> extends OnSuccessCallback<T>, OnFailureCallback {
}

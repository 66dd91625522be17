/*
 * Generic reply wrapper; status and data stay null when the reply omits them, and each getter
 * returns its field.
 */
package com.belroto.meb.asynctask.webservice;

/**
 * The server's reply: {"status": {...}, "data": ...}.
 */
public class ResponseBody<T> {
    public Status status;
    public T data;

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}

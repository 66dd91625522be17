package com.belroto.meb.asynctask.webservice;

/**
 * A reply that carries only {"status": {...}}.
 */
public class StatusOnlyResponse {
    public Status status;

    public Status getStatus() {
        return status;
    }
}

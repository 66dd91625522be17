package com.belroto.meb.asynctask.webservice;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Typed callback for APIConnector: a subclass names the response type as its type argument, e.g.
 * {@code new BaseCallback<ResponseBody<X>>() {...}}, and the reply is parsed into that type.
 */
public abstract class BaseCallback<T> implements IGenericCallback<T> {

    private final Type responseDataClass;

    protected BaseCallback() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("BaseCallback needs its type argument");
        }
        responseDataClass = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getResponseDataClass() {
        return responseDataClass;
    }
}

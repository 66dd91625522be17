package com.belroto.meb.asynctask.webservice;

/**
 * A paged review reply: the body plus the number of pages.
 */
public class ReviewResponseBody<T> extends ResponseBody<T> {
    public Integer page_count;
}

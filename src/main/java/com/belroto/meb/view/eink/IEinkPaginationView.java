package com.belroto.meb.view.eink;

/**
 * A screen that pages its list with the e-ink page keys; screens without such a list have none.
 */
public interface IEinkPaginationView {
    default EinkPaginationRecyclerView getEinkPaginationRecyclerView() {
        return null;
    }
}

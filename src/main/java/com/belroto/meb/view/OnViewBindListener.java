package com.belroto.meb.view;

/**
 * Told after an adapter has bound a row.
 */
public interface OnViewBindListener {
    void onViewBind(BindableViewHolder holder, int position);
}

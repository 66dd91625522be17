package com.belroto.meb.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row view holder that shows a {@link Listable}.
 */
public abstract class BindableViewHolder extends RecyclerView.ViewHolder {

    public BindableViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Listable dataitem, int position);
}

package com.belroto.meb.view;

/**
 * An item that a list adapter can show: every row model handed to a {@link BindableViewHolder}.
 */
public interface Listable {
}

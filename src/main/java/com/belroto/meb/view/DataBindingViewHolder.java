/*
 * Wraps a data binding so a list holder can push an item, a listener and a presenter into numbered
 * binding variables of its layout. The inflating constructor builds the binding unattached, hands
 * its root view to BindableViewHolder, and sets the presenter only when one is given. Every setter
 * calls executePendingBindings so the views update immediately instead of on the next frame.
 */
package com.belroto.meb.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public class DataBindingViewHolder extends BindableViewHolder {

    public final ViewDataBinding binding;

    public DataBindingViewHolder(int layoutId, LayoutInflater inflater, ViewGroup parent, Object presenter) {
        this(createViewBinding(layoutId, inflater, parent), presenter);
    }

    private static ViewDataBinding createViewBinding(int layoutId, LayoutInflater inflater,
                                                     ViewGroup parent) {
        // Passing false returns the root unattached; the parent is used only to build its layout
        // parameters.
        return DataBindingUtil.inflate(inflater, layoutId, parent, false);
    }

    public DataBindingViewHolder(ViewDataBinding binding) {
        this(binding, null);
    }

    public DataBindingViewHolder(ViewDataBinding binding, Object presenter) {
        super(binding.getRoot());
        this.binding = binding;

        // A null presenter leaves the variable untouched rather than binding null.
        if (presenter != null) {
            setPresenter(presenter);
        }
    }

    @Override
    public void bind(Listable dataitem, int position) {
        // binding variable id of the data item
        this.binding.setVariable(57, dataitem);
        this.binding.executePendingBindings();
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public void setListener(Object listener) {
        // binding variable id of the listener
        this.binding.setVariable(27, listener);
        this.binding.executePendingBindings();
    }

    public void setPresenter(Object presenter) {
        // binding variable id of the presenter
        this.binding.setVariable(30, presenter);
        this.binding.executePendingBindings();
    }
}

package com.belroto.meb.view.viewmodel;

import com.belroto.meb.view.Listable;

/**
 * A row model that names the data binding layout it is shown with; the layout id is also the
 * row's view type.
 */
public interface IBaseAdapterItemViewModel extends Listable {
    int getLayoutId();
}

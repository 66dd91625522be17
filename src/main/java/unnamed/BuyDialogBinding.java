/*
 * Holds the presenter and checkout view model for a buy dialog layout. It keeps no view references
 * of its own.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.buybook.IBuyDialogPresenter;

public abstract class BuyDialogBinding extends ViewDataBinding {
    public IBuyDialogPresenter presenter;
    public CheckoutDialogViewModel viewModel;

    public BuyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

/*
 * Data-binding base with no views of its own that holds a buffet-button presenter and a BuffetItem
 * view model as public fields, which nothing here assigns.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.mainstore.buffet.viewmodel.IBuffetButtonPresenter;

public abstract class BuffetButtonBinding extends ViewDataBinding {

    public IBuffetButtonPresenter presenter;

    public BuffetItem viewModel;

    public BuffetButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}

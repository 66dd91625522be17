/*
 * Binds a layout that has a container and a rounded button to the shelf presenter and page view
 * model. Concrete subclasses implement the setters that attach them.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.view.RoundRectButton;

public abstract class BuyActionBinding extends ViewDataBinding {

    /**
     * This view and the button are fixed at construction. The presenter and view model are
     * supplied later.
     */
    public final LinearLayout container;
    public final RoundRectButton button;
    public MyShelfPresenter presenter;
    public MyShelfPageViewModel viewModel;

    public BuyActionBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, RoundRectButton button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.button = button;
    }

    public abstract void setPresenter(MyShelfPresenter presenter);

    public abstract void setViewModel(MyShelfPageViewModel viewModel);
}

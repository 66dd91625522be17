/*
 * Holds a presenter and a view-model variable for a layout with no fixed views. Both are public
 * fields, and abstract setters leave it to a subclass to store each value and apply it.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter;

/**
 * Data binding base of RedeemSuccessBinding: its views and variables.
 */
public abstract class BaseRedeemSuccessBinding extends ViewDataBinding {
    public IBuyOrRedeemDialogPresenter presenter;
    public NumberLabel viewModel;

    public BaseRedeemSuccessBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(IBuyOrRedeemDialogPresenter presenter);

    public abstract void setViewModel(NumberLabel viewModel);
}

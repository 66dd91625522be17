/*
 * Holds a message model and a presenter for a layout with no fixed views. Both are public fields
 * with abstract setters that a subclass implements.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter;

/**
 * Data binding base of BuyOrRedeemDialogBinding: its views and variables.
 */
public abstract class BaseViewBinding extends ViewDataBinding {
    public MessageViewModel model;
    public IBuyOrRedeemDialogPresenter presenter;

    public BaseViewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(IBuyOrRedeemDialogPresenter presenter);

    public abstract void setModel(MessageViewModel model);
}

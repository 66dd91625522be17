/*
 * Abstract data binding holding two layout variables, a PurchaseItem and a buy-or-redeem dialog
 * presenter, in public fields. Subclasses implement the setters that receive them.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter;

/**
 * Data binding base of DialogBuyOrRedeemTheOneBinding: its views and variables.
 */
public abstract class BindingBase extends ViewDataBinding {
    public PurchaseItem item;
    public IBuyOrRedeemDialogPresenter presenter;

    public BindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(IBuyOrRedeemDialogPresenter Presenter);

    public abstract void setItem(PurchaseItem Item);
}

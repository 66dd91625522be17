/*
 * Gives the confirm-buy dialog layout no view fields, only the IBuyOrRedeemDialogPresenter and
 * BuyOrRedeemViewModel variables; the concrete binding implements both abstract setters.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter;

/**
 * Data binding base of DialogConfirmBuyWithTheOneBinding: its views and variables.
 */
public abstract class BaseBuyDialogBinding extends ViewDataBinding {
    public IBuyOrRedeemDialogPresenter presenter;
    public BuyOrRedeemViewModel viewModel;

    public BaseBuyDialogBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(IBuyOrRedeemDialogPresenter presenter);

    public abstract void setViewModel(BuyOrRedeemViewModel viewModel);
}

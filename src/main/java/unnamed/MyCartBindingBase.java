package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mycart.IMyCartPresenter;

/**
 * Data binding base of MyCartBinding: its views and variables.
 */
public abstract class MyCartBindingBase extends ViewDataBinding {
    public final CartItemViewModel bottomMenu;
    public final View lineLayout;
    public final LinearLayout rootLayout;
    public final CartSummaryModel recyclerViewFragment;
    public IMyCartPresenter mPresenter;
    public CartSummaryViewModel mViewModel;

    public MyCartBindingBase(Object bindingComponent, View root, int localFieldCount, CartItemViewModel bottomMenu, View lineLayout, LinearLayout rootLayout, CartSummaryModel recyclerViewFragment) {
        super(bindingComponent, root, localFieldCount);
        this.bottomMenu = bottomMenu;
        this.lineLayout = lineLayout;
        this.rootLayout = rootLayout;
        this.recyclerViewFragment = recyclerViewFragment;
    }

    /** The included list page that shows the cart's summary rows. */
    public CartSummaryModel getSummary() {
        return recyclerViewFragment;
    }

    /** The bottom menu, whose list shows the cart's stamp and total rows. */
    public CartItemViewModel getItemModel() {
        return bottomMenu;
    }

    public abstract void setPresenter(IMyCartPresenter presenter);

    public abstract void setViewModel(CartSummaryViewModel viewModel);
}

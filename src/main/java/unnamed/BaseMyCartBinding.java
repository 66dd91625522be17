/*
 * Holds one TextView and two variables, an IMyCartPresenter and a MyCartViewModel. The view is
 * fixed at construction, while the variables start null until a subclass's setters assign them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mycart.IMyCartPresenter;

/**
 * Data binding base of MyCartSeeAllBinding: its views and variables.
 */
public abstract class BaseMyCartBinding extends ViewDataBinding {
    public final TextView seeAllText;
    public IMyCartPresenter presenter;
    public MyCartViewModel viewModel;

    /**
     * Only one view is passed here, and everything else goes straight to ViewDataBinding.
     */
    public BaseMyCartBinding(Object bindingComponent, View root, int localFieldCount, TextView seeAllText) {
        super(bindingComponent, root, localFieldCount);
        this.seeAllText = seeAllText;
    }

    public abstract void setPresenter(IMyCartPresenter newPresenter);

    public abstract void setViewModel(MyCartViewModel newViewModel);
}

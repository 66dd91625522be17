package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of ArticleActionsBinding: its views and variables.
 */
public abstract class ArticleActionsBindingBase extends ViewDataBinding {
    public StampInfoDialogPresenter presenter;
    public StampInfoDialogText viewModel;

    public ArticleActionsBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(StampInfoDialogText viewModel);

    public abstract void setPresenter(StampInfoDialogPresenter presenter);

    // The subclass writes ViewDataBinding's pending, invalidate, rebind and execute steps under these names.
    public abstract boolean N();

    public abstract void O();

    public abstract void y();

    protected void c0() { requestRebind(); }

    @Override
    public boolean hasPendingBindings() { return N(); }

    @Override
    public void invalidateAll() { O(); }

    @Override
    protected void executeBindings() { y(); }
}

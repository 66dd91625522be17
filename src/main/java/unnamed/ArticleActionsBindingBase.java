package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of ArticleActionsBinding: its views and variables.
 */
public abstract class ArticleActionsBindingBase extends ViewDataBinding {
    public ArticlePresenter2 presenter;
    public StampInfoDialogText viewModel;

    public ArticleActionsBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(StampInfoDialogText viewModel);

    public abstract void setPresenter(ArticlePresenter2 presenter);
}

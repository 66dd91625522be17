package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.store.serie.IManageWishAndShareButtonPresenter;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class BookDetailMenuBinding extends ViewDataBinding {
    public Object presenter;
    public Object viewModel;

    public BookDetailMenuBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public void setPresenter(IManageWishAndShareButtonPresenter presenter) {
        setVariable(BR.presenter, presenter);
    }

    public void setViewModel(BookDetailMenuItem viewModel) {
        setVariable(BR.viewModel, viewModel);
    }
}

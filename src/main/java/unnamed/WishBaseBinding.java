/*
 * Abstract binding base for the wish-and-share buttons layout: it holds the presenter and menu
 * item model, and leaves their setters to the subclass, which decides how each change rebinds.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.serie.IManageWishAndShareButtonPresenter;

/**
 * Data binding base of WishShareBinding: its views and variables.
 */
public abstract class WishBaseBinding extends ViewDataBinding {
    public IManageWishAndShareButtonPresenter presenter;
    public BookDetailMenuItem viewModel;

    public WishBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(IManageWishAndShareButtonPresenter Presenter);

    public abstract void setViewModel(BookDetailMenuItem ViewModel);
}

/*
 * Declares a bookmark item and a reader bookmark listener as this binding's variables, with no
 * view fields. The generated subclass implements both setters.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of SearchInputBinding: its views and variables.
 */
public abstract class SearchInputBase extends ViewDataBinding {
    public ReaderBookmarkListener mPresenter;
    public BookmarkAdapterItem mViewModel;

    public SearchInputBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(BookmarkAdapterItem viewModel);

    public abstract void setPresenter(ReaderBookmarkListener presenter);
}

package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class TabletReaderBinding extends ViewDataBinding {
    public Object backButtonModel;
    public Object bookmarkListener;

    public TabletReaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public void setBackButtonModel(CartTotal backButtonModel) {
        setVariable(57, backButtonModel);
    }

    public void setBookmarkListener(ReaderBookmarkListener bookmarkListener) {
        setVariable(30, bookmarkListener);
    }
}

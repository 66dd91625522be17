package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class LoadingIndicatorBinding extends ViewDataBinding {

    public LoadingIndicatorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** The indicator's layout: its root. */
    public View getLoadingLayout() { return getRoot(); }
}

package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class DetailItemBinding extends ViewDataBinding {

    public DetailItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

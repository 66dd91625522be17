/*
 * Abstract base of a data binding for an end-of-book section row: it keeps a public
 * ReaderEndOfBookItemViewModel item and leaves setItem for each subclass to implement.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of RecyclerSectionBinding: its views and variables.
 */
public abstract class RecyclerSectionBindingBase extends ViewDataBinding {
    public ReaderEndOfBookItemViewModel item;

    public RecyclerSectionBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(ReaderEndOfBookItemViewModel item);
}

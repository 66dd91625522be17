/*
 * Abstract data-binding base for a text row: a subclass implements both setters, taking the click
 * handler and the ItemModel the row shows.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of ItemTextBinding: its views and variables.
 */
public abstract class ItemTextBindingBase extends ViewDataBinding {
    public ItemClickListener mClickHandler;
    public ItemModel mItemModel;

    public ItemTextBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setClickHandler(ItemClickListener clickHandler);

    public abstract void setItemModel(ItemModel itemModel);
}

/*
 * Abstract data binding base for a shelf filter row. It keeps the FilterItem being shown and the
 * filter dialog's presenter, passes construction straight to ViewDataBinding, and leaves both
 * setters for the concrete binding to implement.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.myshelf.view.dialog.ShelfFilterDialog;

/**
 * Data binding base of ShelfFilterItemBinding: its views and variables.
 */
public abstract class ShelfFilterItemBindingBase extends ViewDataBinding {
    public FilterItem model;
    public ShelfFilterDialog.ShelfFilterDialogPresenter presenter;

    public ShelfFilterItemBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(ShelfFilterDialog.ShelfFilterDialogPresenter shelfFilterDialogPresenter);

    public abstract void setModel(FilterItem filterItem);
}

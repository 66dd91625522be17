/*
 * Holds the text row's title view and two variables, a tag view model and a tag click listener.
 * The generated subclass sets the variables through the abstract setters.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of TextRowBinding: its views and variables.
 */
public abstract class RowBindingBase extends ViewDataBinding {
    public final android.widget.TextView titleView;
    public StoreSearchAssignTagViewModel item;
    public TagClickListener presenter;

    public RowBindingBase(Object bindingComponent, View root, int localFieldCount, android.widget.TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setPresenter(TagClickListener presenter);

    public abstract void setItem(StoreSearchAssignTagViewModel item);
}

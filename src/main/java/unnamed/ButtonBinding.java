/*
 * Abstract base with no view references of its own: it only holds a ButtonHandler and a
 * SelectCategoryItem, whose setters a concrete binding supplies.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of ButtonBindingImpl: its views and variables.
 */
public abstract class ButtonBinding extends ViewDataBinding {
    public ButtonHandler handler;
    public SelectCategoryItem viewModel;

    public ButtonBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setHandler(ButtonHandler Handler);

    public abstract void setViewModel(SelectCategoryItem viewModel);
}

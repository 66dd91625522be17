/*
 * Declares the model and presenter of the create-collection row, for a subclass to set through the
 * two abstract setters.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of DialogManageBookRecyclerviewItemCreateCollectionBinding: its views and variables.
 */
public abstract class LinkBindingBase extends ViewDataBinding {
    /**
     * The row's create-collection entry, as setModel gives it.
     */
    public CreateCollectionItem model;
    public ActionListener presenter;

    public LinkBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(ActionListener presenter);

    public abstract void setModel(CreateCollectionItem model);
}

/*
 * Abstract binding for a book-management list: keeps the empty view and recycler view a subclass
 * passes in, with presenter and view-model fields that the abstract setters are declared for.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of BookManageDialogBindingImpl: its views and variables.
 */
public abstract class ManageBookBindingBase extends ViewDataBinding {
    public final android.widget.LinearLayout emptyView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public ActionListener mPresenter;
    public MyShelfManageMenu mViewModel;

    /**
     * Both views are final, so they are fixed once here; localFieldCount goes straight to
     * ViewDataBinding.
     */
    public ManageBookBindingBase(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout emptyView, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    public abstract void setPresenter(ActionListener Presenter);

    public abstract void setViewModel(MyShelfManageMenu ViewModel);
}

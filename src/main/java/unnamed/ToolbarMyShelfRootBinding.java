package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout toolbar_my_shelf_root: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class ToolbarMyShelfRootBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    public final android.widget.Button actionButton;
    /** The title the menu model (viewModel) holds. */
    public final android.widget.TextView titleText;

    public ToolbarMyShelfRootBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ToolbarMyShelfRootBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        this.actionButton = (android.widget.Button) bindings[1];
        this.titleText = root.findViewById(com.belroto.meb.R.id.myShelfToolbarTitle);
        // The option menu button: the shelf's presenter lists the current page's menu (LibraryPresenter.hideProgress)
        this.actionButton.setOnClickListener(v -> {
            if (presenter instanceof ILibraryPresenter) ((ILibraryPresenter) presenter).hideProgress();
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /** The toolbar's model (slot 57, the same as item). */
    public Object getViewModel() {
        return item;
    }

    public void setViewModel(Object viewModel) {
        setVariable(BR.viewModel, viewModel);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            this.item = variable;
            variableChanged(BR.item);
        } else if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else {
            return false;
        }
        return true;
    }

    private void variableChanged(int variableId) {
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The bar follows the shelf's menu model: its title, and the option button while the current page has menu items
        // (MyShelfRootFragment sets showOptionMenuButton from them) and takes taps while optionMenuButtonEnabled.
        OptionMenuViewModel menu = item instanceof OptionMenuViewModel ? (OptionMenuViewModel) item : null;
        updateRegistration(0, menu == null ? null : menu.getTitle());
        updateRegistration(1, menu == null ? null : menu.getShowOptionMenuButton());
        updateRegistration(2, menu == null ? null : menu.getOptionMenuButtonEnabled());
        if (menu == null) {
            return;
        }
        titleText.setText(menu.getTitle().get());
        actionButton.setVisibility(menu.getShowOptionMenuButton().get() ? View.VISIBLE : View.GONE);
        actionButton.setEnabled(menu.getOptionMenuButtonEnabled().get());
    }
}

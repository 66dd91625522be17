/*
 * Sizes the loading cell from the bound item. When item is a LoadingAdapterItemViewModel,
 * executeBindings sets cellView's layout width from its horizontal spacing and its height from its
 * vertical spacing through MyBindingAdapter. No observable fields are registered, so a spacing
 * change reaches the view only when setVariable or invalidateAll requests another rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout new_store_loading_book_cell_adapter_item: a loading wheel in a box of a book cell's size
 * (horizontalSpacing by verticalSpacing) while the next page is asked for.
 */
public class NewStoreLoadingBookCellAdapterItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * All bits set until the constructor's invalidateAll sets the mask to 1, so hasPendingBindings
     * is true from the start.
     */
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    public final View cellView;

    public NewStoreLoadingBookCellAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public NewStoreLoadingBookCellAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The view comes from the root by id and stays the same for the life of this binding.
        cellView = root.findViewById(com.belroto.meb.R.id.loadingBookCell);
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

    /**
     * Bit 2 is added to the mask, the change is announced, and a rebind is requested.
     */
    private void variableChanged(int variableId) {
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a field change never schedules a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // For any other item type, or a null item, cellView keeps the size it had from the last
        // bind.
        if (item instanceof LoadingAdapterItemViewModel) {
            LoadingAdapterItemViewModel loading = (LoadingAdapterItemViewModel) item;
            com.belroto.meb.view.MyBindingAdapter.setLayoutWidth(cellView, loading.getHorizontalSpacing());
            com.belroto.meb.view.MyBindingAdapter.setLayoutHeight(cellView, loading.getVerticalSpacing());
        }
    }
}

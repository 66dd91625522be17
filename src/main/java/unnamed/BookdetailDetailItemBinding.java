/*
 * Binds a list row that includes a nested book-details layout, by handing the row's info and the
 * presenter down to that nested binding. The nested binding comes from slot 2 of the mapped views.
 * Setting either variable ORs in dirty bit 2 and requests a rebind. executeBindings then clears
 * the flags, pushes the values into the nested binding and runs it at once.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout bookdetail_detail_item: the info row hands its book details to the included details layout. Its variables are kept
 * for the screen that sets them.
 */
public class BookdetailDetailItemBinding extends DetailItemBinding {

    /**
     * Sized for the three slots that mapBindings fills: the root, view 1 holding the include, and
     * slot 2 where the included binding lands.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    public static final SparseIntArray sViewsWithIds = null;

    static {
        // The book's details (bookdetail_detail) sit in view 1 and land at slot 2.
        sIncludes.setIncludes(1, new String[]{"bookdetail_detail"}, new int[]{2}, new int[]{com.belroto.meb.R.layout.bookdetail_detail});
    }
    /**
     * Starts with every bit set, though the constructor's invalidateAll narrows it to 1; any
     * non-zero value means a rebind is pending.
     */
    public long mDirtyFlags = -1L;
    public final BookDetailInfoBinding detailBinding;
    public Object item;
    public Object presenter;

    public BookdetailDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root using sIncludes and returns a three-element array that the
        // next constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public BookdetailDetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The cast assumes slot 2 holds the binding inflated for bookdetail_detail, as registered
        // in the static block.
        detailBinding = (BookDetailInfoBinding) bindings[2];
        setContainedBinding(detailBinding);
        ((View) bindings[1]).setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds the initial (null) variables.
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
        // Any id other than item or presenter returns false, telling the caller this layout has no
        // such variable.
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
        // No observable fields are registered here (localFieldCount is 0), so no field change ever
        // calls for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared before binding, so a variable set while binding runs marks the
            // binding dirty again.
            mDirtyFlags = 0;
        }
        // The info row's book details, shown by the details layout.
        detailBinding.setViewModel(item instanceof BookDetailInfoAdapterItem ? ((BookDetailInfoAdapterItem) item).getInfo() : null);
        // A presenter of another type, or null, is not forwarded, so the nested binding keeps
        // whatever presenter it had; the view model, by contrast, is reset to null.
        if (presenter instanceof com.belroto.meb.store.bookdetail.IBookDetailPresenter) {
            detailBinding.setPresenter((com.belroto.meb.store.bookdetail.IBookDetailPresenter) presenter);
        }
        // Runs the nested binding's pending work now, so its views show the new values in this
        // same pass.
        executeBindingsOn(detailBinding);
    }
}

/*
 * Shows one page of a similar-book dialog: when item is a BookPackageItem, the requested book's
 * name and the similar book's name go into two TextViews. Setting item or presenter marks the
 * binding dirty and schedules a rebind, and executeBindings reads both names afresh each time. The
 * presenter is stored but not used by any binding here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout dialog_similar_book_page: one page of the similar-book dialog, the wanted book's name and the
 * name of the one like it on the shelf (its item, a BookPackageItem).
 */
public class DialogSimilarBookPageBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    /**
     * Only a BookPackageItem here changes what the page shows.
     */
    public Object item;
    public Object presenter;
    public final TextView requestBookName;
    public final TextView similarBookName;

    public DialogSimilarBookPageBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots are requested because the text views sit at indices 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public DialogSimilarBookPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        requestBookName = (TextView) bindings[1];
        similarBookName = (TextView) bindings[2];
        // Clearing the tags removes the markers by which mapBindings located these views.
        requestBookName.setTag(null);
        similarBookName.setTag(null);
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

    private void variableChanged(int variableId) {
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Flags are cleared before the views are written, so a variable set during the writes leaves
     * the binding pending again.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Any other item, null included, leaves both texts as they were; a new BookPackageItem
        // replaces both on the next rebind.
        if (item instanceof BookPackageItem) {
            requestBookName.setText(((BookPackageItem) item).getRequestBook().getBookName());
            similarBookName.setText(((BookPackageItem) item).getSimilarBook().getBookName());
        }
    }
}

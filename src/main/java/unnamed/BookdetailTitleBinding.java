/*
 * Binds a title text view to the item's observable title and keeps it current. The constructor
 * passes the text view from mapped slot 1 to BookDetailRowBinding, which holds it as titleView,
 * then invalidates. setItem stores the item, sets bit 2 and requests a rebind. executeBindings
 * reads item.getTitle(), registers that field in slot 0 so its later changes come back through
 * onFieldChange, and writes the field's current value.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout bookdetail_title: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class BookdetailTitleBinding extends BookDetailRowBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object presenter;

    public BookdetailTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public BookdetailTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[1]);
        titleView.setTag(null);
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
            // The value is cast before setItem, so an object that is not a BookDetailTitleItem
            // throws ClassCastException; null passes.
            setItem((unnamed.BookDetailTitleItem) variable);
        } else if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(unnamed.BookDetailTitleItem value) {
        this.item = value;
        variableChanged(BR.item);
    }

    private void variableChanged(int variableId) {
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    /** The item's title field changed (local field 0). */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Neither the slot nor the field id is checked, so any change reported for the title
            // sets bit 4; returning true lets ViewDataBinding schedule the rebind.
            mDirtyFlags |= 4L;
        }
        return true;
    }

    /** The title: the item's title field, which the loaded detail replaces. */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<String> title = item == null ? null : item.getTitle();
        // Re-registered on each rebind, so a new item's title replaces the old listener. A null
        // item registers null, which drops the old listener so the old title no longer triggers
        // rebinds.
        updateRegistration(0, title);
        titleView.setText(title == null ? null : title.get());
    }
}

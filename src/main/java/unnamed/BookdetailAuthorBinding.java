/*
 * Binds the author row of a book detail page. The second constructor takes the flow layout from
 * binding slot 1. setVariable stores the author or the presenter and schedules a rebind.
 * executeBindings then turns the author object into views inside that flow layout. mDirtyFlags
 * only records whether a rebind is pending, because executeBindings clears it and rebuilds the
 * flow whatever bits were set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout bookdetail_author: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class BookdetailAuthorBinding extends BookDetailAuthorBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1 before the first
     * pass.
     */
    public long mDirtyFlags = -1L;
    public final com.belroto.meb.view.FlowLayout authorFlow;

    public BookdetailAuthorBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a two-slot array, and the second constructor reads only slot 1 from
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public BookdetailAuthorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        authorFlow = (com.belroto.meb.view.FlowLayout) bindings[1];
        // Clearing the tag removes the binding marker from the flow layout once it has been mapped
        // to its slot.
        authorFlow.setTag(null);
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
        // Variable id 57 is stored in author. Any id other than that and the presenter returns
        // false and leaves both fields unchanged.
        if (57 == variableId) {
            this.author = variable;
            variableChanged(57);
        } else if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Sets bit 2 under the lock, notifies listeners of the changed variable id, and schedules
     * executeBindings.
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
        // No observable fields are registered (local field count 0), so field changes never
        // request a rebind.
        return false;
    }

    /** The author names, one view each (commas between), as the authors item inflates them. */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // When author is null or not a FlowLayoutItem, a null list is passed to the binding
        // adapter.
        java.util.List<View> views = author instanceof FlowLayoutItem ? ((FlowLayoutItem) author).inflateViews(authorFlow) : null;
        com.belroto.meb.view.MyBindingAdapter.flowLayoutAddListView(authorFlow, views, true);
    }
}

/*
 * Fills a flow layout with one view per tag of the bound item. The constructor takes the flow
 * layout from mapped slot 1 of two, clears its tag, tags the root and invalidates. setVariable
 * stores the item or the presenter and requests a rebind. Each rebind asks the item, when it is a
 * FlowLayoutItem, to inflate its views against the flow layout, and hands the list to
 * MyBindingAdapter.flowLayoutAddListView.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout bookdetail_tags_item: the book's genre tags in a flow. Its variables are kept
 * for the screen that sets them.
 */
public class BookdetailTagsItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public final com.belroto.meb.view.FlowLayout tagFlow;
    public Object item;
    public Object presenter;

    public BookdetailTagsItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public BookdetailTagsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        tagFlow = (com.belroto.meb.view.FlowLayout) bindings[1];
        // Clears the tag by which mapBindings found this view, leaving the view's tag unset after
        // binding.
        tagFlow.setTag(null);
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
        // A new item is not inflated here; its tag views are built only when the scheduled rebind
        // runs executeBindings.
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

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // One view a tag, each handed the presenter as the tags item inflates them.
        java.util.List<View> views = item instanceof FlowLayoutItem ? ((FlowLayoutItem) item).inflateViews(tagFlow) : null;
        // Called on every rebind with a freshly built list; when the item is not a FlowLayoutItem,
        // the list passed is null.
        com.belroto.meb.view.MyBindingAdapter.flowLayoutAddListView(tagFlow, views, true);
    }
}

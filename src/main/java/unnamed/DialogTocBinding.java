/*
 * Shows a table-of-contents list whose layout manager and adapter come from a
 * LinearRecyclerViewHolder passed as item. The binding observes one local field. executeBindings
 * registers the holder's adapter container as field 0, and a change to it reaches onFieldChange,
 * which marks the binding dirty so the next rebind installs the new adapter.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout dialog_toc: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class DialogTocBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    /** The chapters' list, laid out and filled by the holder (item). */
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public DialogTocBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public DialogTocBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved here for the adapter registration made in executeBindings.
        super(bindingComponent, root, 1);
        recyclerView = root.findViewById(com.belroto.meb.R.id.tocRecyclerView);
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
        // Every field change sets bit 4 and returns true, which ViewDataBinding takes as a request
        // to rebind.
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
        LinearRecyclerViewHolder holder = item instanceof LinearRecyclerViewHolder ? (LinearRecyclerViewHolder) item : null;
        // Registration happens before the null check so that a missing holder unregisters the
        // previous adapter container instead of leaving it observed.
        updateRegistration(0, holder == null ? null : holder.getAdapter());
        if (holder == null) {
            return;
        }
        // Identity checks skip the setters when nothing changed; calling setAdapter again with the
        // same adapter would still make the RecyclerView recycle and rebind all its views.
        if (recyclerView.getLayoutManager() != holder.getLayoutManager()) {
            recyclerView.setLayoutManager(holder.getLayoutManager());
        }
        // getAdapter() returns the observed container and get() the adapter it currently holds.
        if (recyclerView.getAdapter() != holder.getAdapter().get()) {
            recyclerView.setAdapter(holder.getAdapter().get());
        }
    }
}

/*
 * Binds the download list screen: the views at slots 1 to 4 of the mapped array become final
 * fields for a not-found view, the list, its pull-to-refresh layout and the content frame. The
 * view model and presenter are kept untyped. Setting either one marks bit 2 of the dirty flags,
 * notifies that id and requests a rebind. executeBindings only clears the flags and writes nothing
 * to the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout fragment_download_list: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class FragmentDownloadListBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: no view is looked up by id, so all four views come from their tags through
     * mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object viewModel;
    public Object presenter;
    public final android.view.View contentNotFoundView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    public final android.widget.FrameLayout contentContainer;

    public FragmentDownloadListBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots hold the four views at indices 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public FragmentDownloadListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view found at that slot, or construction fails with
        // ClassCastException.
        this.contentNotFoundView = (android.view.View) bindings[1];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.swipeRefreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3];
        this.contentContainer = (android.widget.FrameLayout) bindings[4];
        setRootTag(root);
        // Runs last, so the rebind it requests sees every final field assigned.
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
        // Returns true only for the two known ids; any other id leaves both fields untouched.
        if (BR.viewModel == variableId) {
            this.viewModel = variable;
            variableChanged(BR.viewModel);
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
            // Bit 2 joins bit 1 if invalidateAll has not yet been executed.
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
    }
}

/*
 * Binds the pull-to-refresh list: slots 1 and 2 of the mapped array go to the parent as the
 * refresh layout and the list. On each pass the view model's loading observable is registered as
 * local field 0, and its value is copied into the refresh spinner. A change to that observable
 * sets bit 1 and rebinds. Setting the view model or presenter sets bit 2, notifies that id and
 * rebinds.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belroto.meb.BR;
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel;

/**
 * Binding of layout fragment_recycler_view: the pull-to-refresh list; the refresh spinner follows
 * the page's loading flag.
 */
public class FragmentRecyclerViewBindingImpl extends FragmentRecyclerViewBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;

    public FragmentRecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FragmentRecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, for the loading observable.
        super(bindingComponent, root, 1, (SwipeRefreshLayout) bindings[1], (RecyclerView) bindings[2]);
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
        if (BR.viewModel == variableId) {
            // A value of another type throws ClassCastException; null is accepted and removes the
            // spinner's source.
            setViewModel((BaseRecyclerViewFragmentViewModel) variable);
        } else if (BR.presenter == variableId) {
            setPresenter(variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(BaseRecyclerViewFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        variableChanged(BR.viewModel);
    }

    @Override
    public void setPresenter(Object presenter) {
        this.mPresenter = presenter;
        variableChanged(BR.presenter);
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
        // Only field 0 is tracked; any other id returns false and schedules nothing.
        if (localFieldId == 0) {
            synchronized (this) {
                // Bit 1, the same bit invalidateAll sets.
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Copied to a local so that the null check and the reads below use one reference even if
        // setViewModel runs meanwhile.
        BaseRecyclerViewFragmentViewModel viewModel = mViewModel;
        // Registering on each pass moves the listener to the current view model's loading flag, or
        // drops it when the view model is null.
        updateRegistration(0, viewModel != null ? viewModel.isLoading() : null);
        if (viewModel != null) {
            // With no view model this is skipped, and the spinner keeps whatever state it last
            // had.
            swipeRefreshLayout.setRefreshing(viewModel.isLoading().get());
        }
    }
}

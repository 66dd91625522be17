/*
 * Binds the series detail page: two views found by id fill the parent type's pull-to-refresh and
 * list fields, while the parent's other twelve view arguments are passed as null. Variable id 57
 * is split by runtime type into the view model or the series row. The presenter id goes through
 * the parent's typed setter. Every accepted variable then marks the dirty flags and requests a
 * rebind, and executeBindings only clears them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.store.serie.DetailSeriesAdapterItem;
import com.belroto.meb.store.serie.IDetailSeriesPresenter;

/**
 * Binding of layout fragment_detail_series, the series page: its list and pull-to-refresh frame
 * (found by id) under the series page's binding type, and the variables the page sets.
 */
public class FragmentDetailSeriesBinding extends SeriesDetailBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each id to its index in the array mapBindings returns: the refresh layout to 1 and
        // the list to 2. The constructor reads the same indices.
        sViewsWithIds.put(R.id.pullToRefreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    public long mDirtyFlags = -1L;

    public FragmentDetailSeriesBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots, so indices 1 and 2 from sViewsWithIds fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FragmentDetailSeriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, null, null, null, null, null, null, null, null, null, null, null, null);
        // Assigned after super because the parent received null for these two views.
        this.pullToRefreshLayout = (SwipeRefreshLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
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
        // BR.item and BR.viewModel share the id 57: the page's state or the series row.
        if (57 == variableId) {
            // A BuffetViewModel goes to the view model setter. Any other value, null included, is
            // cast to DetailSeriesAdapterItem, so a value of a third type throws
            // ClassCastException.
            if (variable instanceof BuffetViewModel) {
                setViewModel((BuffetViewModel) variable);
            } else {
                this.item = (DetailSeriesAdapterItem) variable;
            }
        } else if (BR.presenter == variableId) {
            // A presenter of another type throws ClassCastException here, before any flag changes.
            setPresenter((IDetailSeriesPresenter) variable);
        } else {
            return false;
        }
        // Runs for both accepted ids with the id as given, so listeners hear 57 whether the view
        // model or the row was set.
        variableChanged(variableId);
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
    }
}

/*
 * Binds the settings list and a loading indicator. The list comes from slot 1 of the tag-mapped
 * bindings and the progress bar is found by id. When viewModel is a
 * BaseRecyclerViewFragmentViewModel, executeBindings registers its isLoading observable as local
 * field 0 and turns it into the progress bar's visibility. Setting a variable, or a change in
 * isLoading, marks the binding dirty and leads to another pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout fragment_setting: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class FragmentSettingBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1 so the binding reads as pending until the constructor's invalidateAll sets it
     * to 1.
     */
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    public Object viewModel;
    public final androidx.recyclerview.widget.RecyclerView settingList;
    /** Shown while the screen works (viewModel's isLoading: logging out, linking an account). */
    public final android.widget.ProgressBar loadingView;

    public FragmentSettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public FragmentSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Exactly one local field is used: the isLoading observable at id 0.
        super(bindingComponent, root, 1);
        this.settingList = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        // Looked up by id rather than by tag; executeBindings calls setVisibility on it on every
        // pass.
        this.loadingView = root.findViewById(com.belroto.meb.R.id.settingLoading);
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
        // Both variables are stored untyped and followed by a rebind request.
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
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // isLoading changed: rebind.
        synchronized (this) {
            // With a single registration, any call here means isLoading changed.
            mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Any view model of another type gives null, so updateRegistration(0, null) drops the old
        // observer.
        androidx.databinding.ObservableBoolean loading = viewModel instanceof com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
                ? ((com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel) viewModel).isLoading() : null;
        updateRegistration(0, loading);
        // A missing observable is treated as not loading, so the bar is GONE.
        loadingView.setVisibility(loading != null && loading.get() ? View.VISIBLE : View.GONE);
    }
}

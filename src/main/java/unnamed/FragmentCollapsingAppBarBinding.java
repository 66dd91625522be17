/*
 * Binds a collapsing app bar layout: six views from slots 1 to 6 of the seven-slot array that
 * mapBindings returns go to the parent binding type, and two loosely typed variables are stored as
 * they are set. A single long of dirty bits records pending work and is written only under the
 * binding's own lock. invalidateAll sets it to 1, each variable change ORs in 2, and
 * executeBindings clears it without writing to any view. hasPendingBindings is therefore true only
 * between a change and the next pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout fragment_collapsing_app_bar: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class FragmentCollapsingAppBarBinding extends CollapsingAppBarBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object viewModel;
    public Object presenter;

    public FragmentCollapsingAppBarBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots are requested; the constructor below passes only indices 1 to 6 to the
        // parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public FragmentCollapsingAppBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, and onFieldChange
        // returns false regardless of its arguments.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (android.widget.FrameLayout) bindings[2]
                , (com.google.android.material.appbar.AppBarLayout) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[4]
                , (androidx.appcompat.widget.Toolbar) bindings[5]
                , (android.widget.FrameLayout) bindings[6]);
        setRootTag(root);
        // Runs last, so the first rebind is scheduled only after the root tag and all six views
        // are in place.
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
        // An unknown id returns false and leaves both fields unchanged, so the caller can tell the
        // variable does not belong to this layout.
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
            // OR rather than assignment keeps bit 1 from a pending invalidateAll, e.g. 1 | 2 gives
            // 3.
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

package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_advance_search: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class FragmentAdvanceSearchBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object presenter;
    public Object viewModel;
    public final android.widget.EditText minEditText;
    public final android.widget.EditText maxEditText;
    public final com.belroto.meb.search.advance.MebRangeSeekBar<?> rangeSeekBar;

    public FragmentAdvanceSearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FragmentAdvanceSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.minEditText = (android.widget.EditText) bindings[1];
        this.maxEditText = (android.widget.EditText) bindings[2];
        this.rangeSeekBar = (com.belroto.meb.search.advance.MebRangeSeekBar<?>) bindings[3];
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
        if (30 == variableId) {
            this.presenter = variable;
            variableChanged(30);
        } else if (57 == variableId) {
            this.viewModel = variable;
            variableChanged(57);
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
    }
}

/*
 * Data binding for the no-background tap-to-retry layout that keeps the inherited model and a
 * presenter, recording pending rebinds in a dirty-flag word. Setting a known variable sets bit 2,
 * notifies property listeners and requests a rebind. invalidateAll resets the word to 1, and
 * executeBindings clears it to 0 so hasPendingBindings turns false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout tap_to_retry_no_background: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class TapToRetryNoBackgroundBinding extends TapToRetryNoBackgroundBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Begins at -1, all bits dirty, until the constructor's invalidateAll narrows it to 1.
     */
    public long mDirtyFlags = -1L;
    public Object presenter;

    public TapToRetryNoBackgroundBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public TapToRetryNoBackgroundBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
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
        // Id 57 is the id the base class's setModel passes, so setModel lands here and fills the
        // inherited model field.
        if (57 == variableId) {
            this.model = variable;
            variableChanged(57);
        } else if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else {
            // Unknown ids are refused with false and change no field.
            return false;
        }
        return true;
    }

    private void variableChanged(int variableId) {
        // The flag word is read and written only under this object's lock.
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

/*
 * Binds one TextView whose color follows an integer from a CommaItem view model. setViewModel
 * marks the change and requests a rebind, and executeBindings applies the value through
 * MyBindingAdapter.setSlashColor.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;

public class SlashColorBinding extends SlashBindingBase {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Bit 1 means the view model changed and bit 2 a full rebind. Reads and writes happen inside
     * synchronized(this).
     */
    public long dirtyFlags;
    public final TextView slashView;
    public static final SparseIntArray viewsWithIds = null;

    public SlashColorBinding(DataBindingComponent bindingComponent, View root) {
        // Maps one root view with no includes and no extra ids, so bindings[0] is the TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    public SlashColorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.slashView = (TextView) bindings[0];
        this.slashView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id is ignored and reported with false.
        if (BR.viewModel == variableId) {
            setViewModel((CommaItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CommaItem viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int viewModelValue = 0;
        synchronized(this) {
            // Flags are taken and cleared together under the lock, so a change made during binding
            // sets a bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommaItem viewModel = this.viewModel;
        // Mask 3 covers both bits. Example: after setViewModel the flags are 1, and 1 & 3 is
        // nonzero, so the color is applied; a null view model applies 0.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelValue = viewModel.getValue();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            MyBindingAdapter.setSlashColor(this.slashView, viewModelValue);
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

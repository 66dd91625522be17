/*
 * Binds a colour-picker dialog's RecyclerView to a view model passed in as item. setVariable
 * stores item or presenter, marks the binding dirty and schedules a rebind. executeBindings then
 * hands the presenter to the view model and installs the view model's adapter on the list. Each
 * rebind repeats both steps, so setting the presenter after the item still reaches the view model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.store.shortcut.settingshortcut.selectcolordialog.DialogSelectColorViewModel;
import com.belroto.meb.view.MyBindingAdapter;

/**
 * Binding of layout dialog_select_color: the shortcut colour dialog's palette (the view model's adapter of colour
 * cells), whose taps go to the presenter.
 */
public class DialogSelectColorBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    public final RecyclerView colorList;

    public DialogSelectColorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public DialogSelectColorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The list is found by its resource id under the root, not taken from the bindings array.
        colorList = root.findViewById(com.belroto.meb.R.id.selectColorList);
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // An item of any other type, null included, skips both steps and leaves the list's current
        // adapter in place.
        if (item instanceof DialogSelectColorViewModel) {
            DialogSelectColorViewModel colors = (DialogSelectColorViewModel) item;
            // A null presenter is skipped, so setPresenter is never called with null from here.
            if (presenter != null) {
                colors.setPresenter(presenter);
            }
            // The adapter is read fresh from the view model on every rebind, so a replaced adapter
            // is picked up the next time any variable changes.
            MyBindingAdapter.setRecyclerViewAdapter(colorList, colors.getAdapter());
        }
    }
}

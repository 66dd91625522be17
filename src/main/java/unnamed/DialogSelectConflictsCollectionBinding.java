/*
 * Holds references to four views of a conflict-selection layout, a plain View and three TextViews,
 * alongside the item and presenter variables. setVariable stores either variable, marks the
 * binding dirty and schedules a rebind, while executeBindings only clears the flags. This class
 * never writes text or state to the four views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout dialog_select_conflicts_collection: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class DialogSelectConflictsCollectionBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    public final android.view.View btnLocalVersion;
    public final android.widget.TextView textCollectionDetailLocalVersion;
    public final android.widget.TextView textCollectionDetailServerVersion;
    public final android.widget.TextView txtCount;

    public DialogSelectConflictsCollectionBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for five slots because the constructor reads indices 1 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public DialogSelectConflictsCollectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 4 holds the plain View and slots 1 to 3 the text views; each cast throws
        // ClassCastException if a different view type is at that index.
        this.btnLocalVersion = (android.view.View) bindings[4];
        this.textCollectionDetailLocalVersion = (android.widget.TextView) bindings[1];
        this.textCollectionDetailServerVersion = (android.widget.TextView) bindings[2];
        this.txtCount = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Sets the flags to 1, so hasPendingBindings is true right after construction even before
        // any variable is set.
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
        // Nothing is bound here, so clearing the flags is the whole rebind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

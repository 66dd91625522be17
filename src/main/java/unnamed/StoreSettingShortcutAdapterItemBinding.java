/*
 * Binds one row of the store settings shortcut list: a name text whose text and background colour
 * come from a StoreSettingShortcutItem, and a row root whose alpha and visibility come from the
 * same item. Screens hand in the item and presenter through setVariable, which stores the value,
 * sets dirty bit 2 and asks for a rebind. executeBindings then reads the item's four observable
 * values and registers on each, so a later change to any of them reaches onFieldChange. The dirty
 * flags are shared by all of these methods and are only read or written under the binding's own
 * lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout store_setting_shortcut_adapter_item: a shortcut of the settings list, its name on its colour, dimmed or
 * hidden as its item says; its variables are kept for the screen that sets them.
 */
public class StoreSettingShortcutAdapterItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 1, and
     * executeBindings clears it to 0, which is the state hasPendingBindings reports as nothing
     * pending.
     */
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    public final TextView nameText;

    public StoreSettingShortcutAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public StoreSettingShortcutAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, which matches registration slots 0 to 3
        // used in executeBindings.
        super(bindingComponent, root, 4);
        // Index 1 of the 2 views that mapBindings found in the layout.
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the single bit 1 instead of OR-ing, so a bit 2 left by setVariable is
            // dropped; hasPendingBindings is true either way.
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
        // Any other variable id returns false, which tells the caller this layout has no such
        // variable; both known ids go through variableChanged.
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
        // The item's name, colour, alpha or visibility changed: bind again.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Any other item type, null included, leaves the views as they were, even though the flags
        // have already been cleared above.
        if (item instanceof StoreSettingShortcutItem) {
            StoreSettingShortcutItem shortcut = (StoreSettingShortcutItem) item;
            // Each slot keeps one observable; registering the same slot again moves its listener
            // to the new item's observable, so changes on an item that was replaced no longer
            // reach onFieldChange.
            updateRegistration(0, shortcut.getCategoryNameData());
            updateRegistration(1, shortcut.getColor());
            updateRegistration(2, shortcut.getAlpha());
            updateRegistration(3, shortcut.getVisibility());
            nameText.setText(shortcut.getCategoryNameData().get());
            nameText.setBackgroundColor(shortcut.getColor().get());
            // Alpha and visibility go on the row root, not only on the text, so a hidden shortcut
            // hides its whole cell.
            getRoot().setAlpha(shortcut.getAlpha().get());
            getRoot().setVisibility(shortcut.getVisibility().get());
        }
    }
}

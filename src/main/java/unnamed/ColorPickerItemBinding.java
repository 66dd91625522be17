/*
 * Binds one color choice in a picker to its views: the item's color tints the container, an
 * observable int sets the check icon's visibility, and a click on the root reports the item to a
 * listener. Setters and observable callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings then takes the bits under the lock and refreshes only the views whose masks
 * overlap them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.shortcut.settingshortcut.selectcolordialog.IColorItemListener;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;

public class ColorPickerItemBinding extends BaseColorPickerItemBinding implements com.belroto.meb.generated.callback.OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * any binding runs.
     */
    public long mDirtyFlags = -1L;
    // views
    public final RelativeLayout rootLayout;
    public final LinearLayout colorContainer;
    public final ImageView selectedIcon;
    // listeners
    public final View.OnClickListener colorClickListener;

    public ColorPickerItemBinding(DataBindingComponent bindingComponent, View root) {
        // Maps the layout's three views into an array whose slots 0, 1 and 2 the other constructor
        // casts in order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ColorPickerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base binding there is one observable slot, the one updateRegistration
        // fills as slot 0.
        super(bindingComponent, root, 1
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.colorContainer = (LinearLayout) bindings[1];
        this.colorContainer.setTag(null);
        this.selectedIcon = (ImageView) bindings[2];
        this.selectedIcon.setTag(null);
        setRootTag(root);
        // listeners
        this.colorClickListener = new OnClickListener(this, 1);
        // Marks the binding dirty so the first executeBindings sets the click listener, the color
        // and the icon visibility.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: 0x8 alone is enough because every mask tested in
            // executeBindings includes it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds the item's observable int; any other slot is ignored.
                return onChangeSelected((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onViewClicked(int sourceViewId, android.view.View eventView) {
        final IColorItemListener listenerOnClickColorItemColorItemLocal = listener;
        final ColorShortcutItem colorItemLocal = colorItem;
        // With no listener the click is dropped; the item is passed even when null.
        boolean listenerJavaLangObjectNull = (listenerOnClickColorItemColorItemLocal) != (null);
        if (listenerJavaLangObjectNull) {
            listenerOnClickColorItemColorItemLocal.onClickColorItem(colorItemLocal);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Ids 30 and 57 are the only variables this layout accepts; any other id leaves the
        // binding unchanged and returns false.
        if (30 == variableId) {
            setListener((IColorItemListener) variable);
            variableSet = true;
        } else if (57 == variableId) {
            setColorItem((ColorShortcutItem) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public final boolean onChangeSelected(androidx.databinding.ObservableInt subject, int fieldId) {
        switch (fieldId) {
            // Only a BR._all notification marks 0x1; any other field id is reported as unhandled.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public void setListener(IColorItemListener listener) {
        this.listener = listener;
        synchronized (this) {
            // No mask in executeBindings tests 0x2, because clicks read the listener field
            // directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public void setColorItem(ColorShortcutItem colorItem) {
        this.colorItem = colorItem;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means changes arriving during the update set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt colorItemSelected = null;
        ColorShortcutItem colorItem = this.colorItem;
        int colorItemColorRootLayoutSetBackgroundResourceRound = 0;
        int colorItemSelectedSelectedIconAndroidVisibility = 0;

        // 0xd is 0x8|0x4|0x1, so a full rebind, a new item or a change to the item's observable
        // re-reads it. For example, after only the observable changes the flags are 0x1, so
        // visibility is refreshed while the 0xc color branch is skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            if (colorItem != null) {
                // read colorItem.getSelected()
                colorItemSelected = colorItem.getVisibility();
            }
            // Registers the current observable as slot 0, or clears the slot when the item or its
            // observable is null, so later changes reach onFieldChange.
            updateRegistration(0, colorItemSelected);

            // A null item or observable leaves visibility at 0, which is View.VISIBLE.
            if (colorItemSelected != null) {
                // read colorItem.getSelected().get()
                colorItemSelectedSelectedIconAndroidVisibility = colorItemSelected.get();
            }
            if ((dirtyFlags & 0xcL) != 0 && colorItem != null) {
                // read colorItem.getColor()
                colorItemColorRootLayoutSetBackgroundResourceRound = colorItem.getColor();
            }
        }
        // Only a full invalidation installs the click listener; it is a fixed field, so it never
        // needs resetting.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(colorClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null item tints the container with color 0.
            MyBindingAdapter.setBackgroundFilterColor(this.colorContainer, colorItemColorRootLayoutSetBackgroundResourceRound);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.selectedIcon.setVisibility(colorItemSelectedSelectedIconAndroidVisibility);
        }
    }
    /* flag mapping
        flag 0 (0x1L): colorItem.getSelected()
        flag 1 (0x2L): listener
        flag 2 (0x4L): colorItem
        flag 3 (0x8L): null
    flag mapping end*/
}

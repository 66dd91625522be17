/*
 * Binds a shortcut button's name text to one of two item types. setVariable stores the item or
 * presenter, marks the binding dirty and schedules a rebind. executeBindings then shows either a
 * ShortcutCategory's name on a background of its colour, or a ShortcutCategoryItem's name with a
 * tap that goes to an IShortcutListviewPresenter. Any other item type leaves the text untouched.
 */
package unnamed;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.store.shortcut.seeallshortcut.adapteritem.presenter.IShortcutListviewPresenter;

/**
 * Binding of layout shortcut_category_list_view_adapter_item: a shortcut button showing its item's name (a store shortcut in its
 * colour, or a category of the see-all shortcut page); its variables are kept for the screen that sets them.
 */
public class ShortcutCategoryListViewAdapterItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    public final TextView nameText;

    public ShortcutCategoryListViewAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns a two-slot array of the layout's tagged views; the other constructor
        // takes slot 1 as the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ShortcutCategoryListViewAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.nameText = (TextView) bindings[1];
        // The tag only served to find the view during mapping, so it is cleared afterwards.
        this.nameText.setTag(null);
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
        if (item instanceof ShortcutCategory) {
            nameText.setText(((ShortcutCategory) item).getShortCutName());
            // The stored code has no '#', so one is prefixed: "FF8800" becomes "#FF8800".
            // Color.parseColor throws IllegalArgumentException for text it cannot read, such as a
            // code that already starts with '#'.
            nameText.setBackgroundColor(Color.parseColor("#" + ((ShortcutCategory) item).getColorHexCode()));
        } else if (item instanceof ShortcutCategoryItem) {
            nameText.setText(((ShortcutCategoryItem) item).getShortcutName());
            // Without a matching presenter no listener is set, so a listener from an earlier bind
            // stays. The lambda reads the item field when the row is tapped, not when it is bound.
            if (presenter instanceof IShortcutListviewPresenter) {
                getRoot().setOnClickListener(v -> ((IShortcutListviewPresenter) presenter).onClickShortcutListview((ShortcutCategoryItem) item));
            }
        }
    }
}

/*
 * Binds a selectable text row: the title comes from the item's name, the background switches
 * between the item's selected and not-selected drawables, and a click reports the item's id and
 * name to the presenter. The item's selected flag is an observable registered as local field 0, so
 * toggling it marks a dirty bit through onFieldChange and triggers a rebind without the item being
 * set again. executeBindings picks the drawable in two stages using extra local bits.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class TextRowBinding extends RowBindingBase implements OnClickListener.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;
    /**
     * Bits: 0x1 selected flag changed, 0x2 presenter, 0x4 item, 0x8 full invalidation; 0x10 and
     * 0x20 are only added to the local copy in executeBindings.
     */
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;
    public final View.OnClickListener clickCallback;

    public TextRowBinding(DataBindingComponent j, View view) {
        this(j, view, ViewDataBinding.mapBindings(j, view, 2, includes, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSelectedFlag((ObservableBoolean)object, fieldId);
        }
        return false;
    }

    @Override
    public final void onViewClicked(int index, View view) {
        // presenter
        TagClickListener presenter = this.presenter;
        // item
        ClickInfo item = this.item;

        boolean presenterJavaLangObjectNull = false;
        boolean itemJavaLangObjectNull = false;

        // Both presenter and item must be non-null; otherwise the click is dropped without any
        // call.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {



                presenter.onResult(item.getId(), item.getName());
            }
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((TagClickListener) variable);
        }
        else if (BR.item == variableId) {
            setItem((StoreSearchAssignTagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final boolean onChangeSelectedFlag(ObservableBoolean SelectedFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(TagClickListener presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Nothing in executeBindings tests 0x2, so the presenter matters only when a click
            // reads it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    public void setItem(StoreSearchAssignTagViewModel item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean selectedDerivedSelectedJavaLangBooleanTrue = false;
        java.lang.String itemJavaLangStringNull = null;
        android.graphics.drawable.Drawable selectedDerivedSelectedItemRowSelectedDrawableItemRowNotSelectedDrawable = null;
        android.graphics.drawable.Drawable selectedDerivedSelectedItemRowNotSelectedDrawable = null;
        android.graphics.drawable.Drawable selectedDerivedSelectedItemRowSelectedDrawable = null;
        ObservableBoolean selected = null;
        StoreSearchAssignTagViewModel item = this.item;

        // Mask 0xd is selection (0x1), item (0x4) or full invalidation (0x8): any of them may
        // change which drawable applies.
        if ((dirtyFlags & 0xdL) != 0) {


                if (item != null) {
                    // read item.selected
                    selected = item.getSelected();
                }
            // Re-points local field 0 at the current item's flag, or at null when the item or its
            // flag is null, so later toggles arrive through onFieldChange.
            updateRegistration(0, selected);


            if ((dirtyFlags & 0xdL) != 0) {
                if (selected != null) {
                    // read item.selected.get()
                    selectedDerivedSelectedJavaLangBooleanTrue = selected.get();
                }
                // The chosen bit decides which drawable getter runs below: 0x20 for selected, 0x10
                // for not selected; a null flag counts as not selected.
                if((dirtyFlags & 0xdL) != 0) {
                    if(selectedDerivedSelectedJavaLangBooleanTrue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
        }

        // Mask 0xc is item or full invalidation; a flag toggle alone (0x1) leaves the title
        // untouched.
        if (((dirtyFlags & 0xcL) != 0)) {



                    if (item != null) {
                        // read item.name
                        itemJavaLangStringNull = item.getName();
                    }
        }

        // Only the drawable for the current state is read; e.g. setting an item whose flag is true
        // gives flags 0x4|0x20, so selectedDrawable is read and notSelectedDrawable is skipped.
        if((dirtyFlags & 0x20L) != 0) {

                if (item != null) {
                    // read item.selectedDrawable
                    selectedDerivedSelectedItemRowSelectedDrawableItemRowNotSelectedDrawable = item.getSelectedDrawable();
                }
        }

        if((dirtyFlags & 0x10L) != 0) {

                if (item != null) {
                    // read item.notSelectedDrawable
                    selectedDerivedSelectedItemRowNotSelectedDrawable = item.getNotSelectedDrawable();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

                // With a null item neither getter ran, so the background is set to null.
                if(selectedDerivedSelectedJavaLangBooleanTrue) {
                    selectedDerivedSelectedItemRowSelectedDrawable = selectedDerivedSelectedItemRowSelectedDrawableItemRowNotSelectedDrawable;
                }
                else {
                    selectedDerivedSelectedItemRowSelectedDrawable = selectedDerivedSelectedItemRowNotSelectedDrawable;
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.titleView, itemJavaLangStringNull);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingAdapter.setBackground(this.rootLayout, selectedDerivedSelectedItemRowSelectedDrawable);
        }
        // Attached only on a full invalidation, which the constructor triggers.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(clickCallback);
        }
    }

    public TextRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for the selected observable; bindings[1] is the title view
        // passed to the base, whose tag is cleared next.
        super(bindingComponent, root, 1
            ,(android.widget.TextView) bindings[1]
            );
        this.titleView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

}

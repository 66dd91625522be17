/*
 * Binds a NotificationItemViewModel and a presenter to one notification settings row made of a
 * checkbox layout, two text views, a switch and a progress bar. Setters and observable callbacks
 * only OR bits into mDirtyFlags under the lock and request a rebind. executeBindings later takes
 * and clears those bits, re-reads just the affected observables, re-registers them by local field
 * id and pushes the values into the views. Bits 0x1 to 0x10 are the five observed fields, 0x20 the
 * presenter, 0x40 the item and 0x80 a full invalidation. Clicks return through two numbered
 * callbacks into _internalCallbackOnClick.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.notification.settings.NotificationSettingsContract;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Implementing ClickHandler lets the two numbered OnClickListener instances hand their source id
 * back to _internalCallbackOnClick.
 */
public class NotificationSettingsItemBinding extends BaseNotificationSettingsItemBinding implements com.belroto.meb.generated.callback.OnClickListener.ClickHandler {
    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // checkboxLayout is found by resource id rather than by binding tag and lands in slot 5 of
        // the bindings array, which the constructor passes to the superclass as a RelativeLayout.
        sViewsWithIds.put(com.belroto.meb.R.id.checkboxLayout, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mCheckboxLayout;
    @NonNull
    public final android.widget.TextView mTitleView;
    @NonNull
    public final android.widget.ProgressBar mProgressBar;
    // listeners
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback1;
    // dirty flags
    public long mDirtyFlags = -1L;

    /**
     * Six slots: indices 0 to 4 come from tagged views and index 5 from the id-mapped view above.
     */
    public NotificationSettingsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public NotificationSettingsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local observable fields, matching ids 0 to 4 in onFieldChange and in
        // the updateRegistration calls.
        super(bindingComponent, root, 5
            , (android.widget.RelativeLayout) bindings[5]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mCheckboxLayout = (android.widget.LinearLayout) bindings[0];
        // Each bound view's lookup tag is cleared once its reference has been captured.
        this.mCheckboxLayout.setTag(null);
        this.mTitleView = (android.widget.TextView) bindings[2];
        this.mTitleView.setTag(null);
        this.mProgressBar = (android.widget.ProgressBar) bindings[4];
        this.mProgressBar.setTag(null);
        this.switchButton.setTag(null);
        this.titleView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.belroto.meb.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.belroto.meb.generated.callback.OnClickListener(this, 1);
        // Forces the first executeBindings to run every block, including the one that attaches the
        // switch listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; 0x80 alone makes every block in executeBindings run,
                // because every mask includes it (for example 0x80 & 0xc2 is nonzero).
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * mDirtyFlags starts as -1 from its initializer, so pending work is reported even before
     * invalidateAll; any nonzero bit means executeBindings has something to apply.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller can tell this layout has no such variable.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((NotificationSettingsContract.NotificationSettingsPresenter) variable);
        }
        else if (BR.item == variableId) {
            setItem((NotificationItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The presenter is read only at click time, so its bit 0x20 is left out of the 0xdf mask and
     * setting it recomputes no view.
     */
    public void setPresenter(@Nullable NotificationSettingsContract.NotificationSettingsPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    /**
     * 0x40 is part of every sub-mask in executeBindings (0xc1, 0xc2, 0xc4, 0xc8, 0xd0), so a new
     * item re-reads all five observables and moves the registrations to its instances.
     */
    public void setItem(@Nullable NotificationItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration; ids 0 and 4 are both registered with
        // item.isLoading(), so one loading change sets both 0x1 and 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeItemLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemTitle((ObservableValue<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeItemDescription((ObservableValue<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeItemSelected((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeItemEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeItemLoading(ObservableBoolean ItemLoading, int fieldId) {
        // Only a whole-object change (BR._all) is tracked; returning true tells the base binding
        // to schedule a rebind, while false leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemTitle(ObservableValue<java.lang.String> ItemTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemDescription(ObservableValue<java.lang.String> ItemDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemSelected(ObservableBoolean ItemSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Reached through local field 4, which executeBindings registers with item.isLoading(); bit
     * 0x10 drives the progress bar, the switch visibility and whether titleView is enabled.
     */
    public final boolean onChangeItemEnabled(ObservableBoolean ItemEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so bits set by another thread while
        // views are being updated stay in mDirtyFlags for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is copied into a local so every block in this pass works on the same reference.
        NotificationItemViewModel item = mItem;
        java.lang.String itemTitle = null;
        java.lang.String itemDescription = null;
        boolean itemEnabledItemLoading = false;
        boolean itemSelected = false;
        int itemViewVISIBLEItemEnabledViewGONE = 0;
        boolean itemLoadingGetInt0In = false;
        int itemLoadingViewGONEItemEnabledViewVISIBLEError = 0;
        boolean titleEnabled = false;

        // 0xdf is every bit except the presenter's 0x20, so a pass caused only by setPresenter
        // skips all reads.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Each sub-mask is one field bit plus 0x40 and 0x80; for example, after only the title
            // observable fires, dirtyFlags is 0x2 and only the 0xc2 block runs.
            if ((dirtyFlags & 0xc1L) != 0) {
                        // read item.loading
                        ObservableBoolean itemLoading = item != null ? item.isLoading() : null;
                        // Registering under id 0 replaces whatever observable id 0 watched before,
                        // so switching items stops listening to the old one, and a null item
                        // removes the registration.
                        updateRegistration(0, itemLoading);
                        // read !item.loading.get()
                        itemLoadingGetInt0In = !(itemLoading != null ? itemLoading.get() : false);
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                        // read item.title
                        ObservableValue<java.lang.String> itemTitleValue = item != null ? item.getTitle() : null;
                        updateRegistration(1, itemTitleValue);
                        itemTitle = itemTitleValue != null ? itemTitleValue.get() : null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                        // read item.description
                        ObservableValue<java.lang.String> itemDescriptionValue = item != null ? item.getDescription() : null;
                        updateRegistration(2, itemDescriptionValue);
                        itemDescription = itemDescriptionValue != null ? itemDescriptionValue.get() : null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                        // read item.selected
                        ObservableBoolean itemSelectedValue = item != null ? item.isSelected() : null;
                        updateRegistration(3, itemSelectedValue);
                        itemSelected = itemSelectedValue != null ? itemSelectedValue.get() : false;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                        // read item.loading.get()
                        ObservableBoolean itemLoadingState = item != null ? item.isLoading() : null;
                        updateRegistration(4, itemLoadingState);
                        // Example: loading true gives progress bar VISIBLE, switch GONE and
                        // titleView disabled; loading false gives the reverse.
                        itemEnabledItemLoading = itemLoadingState != null ? itemLoadingState.get() : false;
            if((dirtyFlags & 0xd0L) != 0) {
                if(itemEnabledItemLoading) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }
                        titleEnabled = !itemEnabledItemLoading;
                        // read item.loading.get() ? View.GONE : View.VISIBLE
                        itemViewVISIBLEItemEnabledViewGONE = ((itemEnabledItemLoading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read item.loading.get() ? View.VISIBLE : View.GONE
                        itemLoadingViewGONEItemEnabledViewVISIBLEError = ((itemEnabledItemLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc1L) != 0) {
            // Passes mCallback1 and the negated loading flag to the project adapter for the
            // checkbox layout; this is the only place mCallback1 is attached.
            DimensionBindingAdapter.setGoneUnless(this.mCheckboxLayout, mCallback1, itemLoadingGetInt0In);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // item.description is written into mTitleView, while item.title goes into titleView
            // further down.
            TextViewBindingAdapter.setText(this.mTitleView, itemDescription);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.mProgressBar.setVisibility(itemLoadingViewGONEItemEnabledViewVISIBLEError);
            this.titleView.setEnabled(titleEnabled);
            this.switchButton.setVisibility(itemViewVISIBLEItemEnabledViewGONE);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The switch listener does not depend on any data, so it is attached only on a full
            // invalidation, which the constructor triggers once.
            this.switchButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Runs for a new item or a selected change; a null item or observable leaves the
            // switch unchecked.
            com.belroto.meb.view.MyBindingAdapter.setCheckedImmediately(this.switchButton, itemSelected);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        NotificationSettingsContract.NotificationSettingsPresenter itemPresenter = null;
        boolean itemPresenterNotNull = false;
        // Item and presenter are read when the click arrives, so the latest values set are used; a
        // null item is passed to the presenter as is.
        NotificationItemViewModel item = mItem;
        NotificationSettingsContract.NotificationSettingsPresenter presenter = mPresenter;


        // Both source ids call onClickItem, so the checkbox layout and the switch act the same,
        // and a null presenter makes either click do nothing.
        switch(sourceId) {
            case 2: {
                // presenter != null
                itemPresenterNotNull = presenter != null;
                // presenter != null
                if (itemPresenterNotNull) {


                                itemPresenter = presenter;
                                // presenter method call
                                itemPresenter.onClickItem(item);
                }
                break;
            }
            case 1: {
                // presenter != null
                itemPresenterNotNull = presenter != null;
                // presenter != null
                if (itemPresenterNotNull) {


                                itemPresenter = presenter;
                                // presenter method call
                                itemPresenter.onClickItem(item);
                }
                break;
            }
        }
    }
}

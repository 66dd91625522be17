/*
 * Shows a detail item's order data in one text view and follows the item as an observable. setItem
 * registers the item at local slot 0, so its property changes come back through onFieldChange to
 * onChangeItemData, which sets a dirty bit. executeBindings then reads and clears the flags under
 * the lock and rewrites the text. The presenter is stored but takes no part in binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.bookdetail.IBookDetailPresenter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Shows the item's order data. Bits are: 1 item replaced or all of its fields changed, 4 field 28
 * changed, 8 full pass from invalidateAll().
 */
public class RecyclerviewItemCommentSystemMessageBinding extends RecyclerviewItemCommentSystemMessageBindingBase {
    public long mDirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout mRootView;
    public final TextView mTitleView;

    public RecyclerviewItemCommentSystemMessageBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }

    public RecyclerviewItemCommentSystemMessageBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 reserves one observed local field, slot 0, which updateRegistration uses in
        // setItem.
        super(component, view, 1);
        mRootView = (LinearLayout) bindings[0];
        mRootView.setTag(null);
        mTitleView = (TextView) bindings[1];
        mTitleView.setTag(null);
        setRootTag(view);
        this.invalidateAll();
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
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeItemData((BookDetailItem) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeItemData(BookDetailItem ItemData, int fieldId) {
        // Returning true marks the change as needing a rebind. Field ids other than all-fields and
        // 28 return false and change no bits.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IBookDetailPresenter) variable);
        } else if (BR.item == variableId) {
            setItem((BookDetailItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets no dirty bit and requests no rebind, since nothing in executeBindings reads the
     * presenter.
     */
    public void setPresenter(IBookDetailPresenter Presenter) {
        this.presenter = Presenter;
    }

    public void setItem(BookDetailItem Item) {
        // Registering before storing moves the listener from the old item to the new one, so
        // changes on a replaced item no longer mark this binding dirty.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        BookDetailItem ItemData = this.item;
        String ItemDataOrderData = null;
        // Mask 13 is 1 + 4 + 8. A change to field 28 gives flags 4, and 4 & 13 = 4, so the order
        // data is read again. With a null item the text is set to null.
        long dirtyItemData = dirtyFlags & 13L;

        if (dirtyItemData != 0) {
            if (ItemData != null) {
                ItemDataOrderData = ItemData.getOrderData();
            }
        }
        if (dirtyItemData != 0) {
            TextViewBindingAdapter.setText(this.mTitleView, ItemDataOrderData);
        }
    }

}

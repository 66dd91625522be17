/*
 * Binds a retry row: the item's message observable to the text view, its state and index
 * observables to the container's height and width, and a container click to the presenter. Each
 * observable is registered under a local id, so its change ORs one dirty bit through
 * onFieldChange. setItem and setPresenter OR their own bits, and invalidateAll sets the full-pass
 * bit. executeBindings takes and clears the flags under the lock, re-reads and re-registers only
 * the observables whose masks match, and writes only the views those bits touch.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.notification.TapToRetryPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Retry row. Bits are: 1 local field 0, 2 local field 1, 4 local field 2, 8 presenter, 16 item, 32
 * full pass.
 */
public class RecyclerviewItemTapToRetryBinding extends TapToRetryBindingBase implements OnClickListener.ClickHandler {

    /**
     * All bits at first; the constructor's invalidateAll narrows this to 32, the full pass.
     */
    public long mDirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout mContainer;
    public final TextView mMessageView;
    public final View.OnClickListener mCallback;

    public RecyclerviewItemTapToRetryBinding(DataBindingComponent component, View view) {
        // Two slots are mapped: index 0 is the container and index 1 the message view, which the
        // next constructor casts.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }

    public RecyclerviewItemTapToRetryBinding(DataBindingComponent component, View view, Object[] bindings) {
        // 3 observed local fields, ids 0 to 2.
        super(component, view, 3);
        mContainer = (LinearLayout) bindings[0];
        mContainer.setTag(null);
        mMessageView = (TextView) bindings[1];
        mMessageView.setTag(null);
        setRootTag(view);
        // The id 1 given here comes back as viewId in onViewClicked, which does not look at it.
        this.mCallback = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checked under the same lock the setters and executeBindings use, so a bit set on another
        // thread is seen here.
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
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id, not the object's type, picks the dirty bit. Id 1 sets bit 2 and id 2 sets
        // bit 4.
        switch (localFieldId) {
            case 0:
                return onChangeItemMessage((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeItemCount((ObservableInt) object, fieldId);
            case 2:
                return onChangeItemRetry((ObservableInt) object, fieldId);
        }
        return false;
    }


    @Override
    public final void onViewClicked(int viewId, View view) {
        // The presenter is read at click time, which is why bit 8 is in no mask below.
        TapToRetryPresenter presenter = this.presenter;
        // With no presenter set, a tap does nothing.
        boolean presenterAttached = (presenter != null);
        if (presenterAttached) {
            presenter.onClickRecyclerViewItemTapToRetry();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((TapToRetryPresenter) variable);
        } else if (BR.item == variableId) {
            setItem((TapToRetryItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeItemCount(ObservableInt ItemCount, int fieldId) {
        // Only a whole-object notification (BR._all) marks the bit, and any other field id returns
        // false so the change is ignored; the two handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeItemMessage(ObservableField<String> ItemMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeItemRetry(ObservableInt ItemRetry, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(TapToRetryPresenter Presenter) {
        // The rebind this requests still runs executeBindings, but with only bit 8 set every mask
        // misses and no view is touched.
        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing in one locked step means a change arriving during the pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once, so the whole pass works from one item even if setItem runs meanwhile.
        TapToRetryItemViewModel item = this.item;
        String ItemMessageGet = null;
        int ItemRetryGet = 0;
        int ItemCountGet = 0;
        ObservableField<String> ItemMessage = null;
        ObservableInt ItemRetry = null;
        ObservableInt ItemCount = null;
        // Mask 55 = 1|2|4|16|32: any observable, a new item, or the full pass.
        long dirtyItem = dirtyFlags & 55L;

        // Example: only the state observable fires, so flags are 2; 2 & 55 enters, 2 & 49 is 0 so
        // the message is skipped, 2 & 50 re-reads the state and sets the height, and 2 & 52 is 0
        // so the width is left alone.
        if (dirtyItem != 0) {
            // Mask 49 = 1|16|32. Registration is redone even with a null item, which drops the
            // previous listener.
            if ((dirtyFlags & 49L) != 0) {
                if (item != null) {
                    ItemMessage = item.getMessage();
                }
                // updateRegistration moves local id 0 from the previous observable to this one, so
                // later message changes reach onFieldChange as id 0.
                updateRegistration(0, ItemMessage);
                if (ItemMessage != null) {
                    ItemMessageGet = ItemMessage.get();
                }
            }
            // Mask 50 = 2|16|32. The state observable is registered under local id 1, so its
            // changes set bit 2.
            if ((dirtyFlags & 50L) != 0) {
                if (item != null) {
                    ItemRetry = item.getState();
                }
                updateRegistration(1, ItemRetry);
                if (ItemRetry != null) {
                    ItemRetryGet = ItemRetry.get();
                }
            }
            // Mask 52 = 4|16|32. The index observable uses local id 2, so its changes set bit 4.
            if ((dirtyFlags & 52L) != 0) {
                if (item != null) {
                    ItemCount = item.getIndex();
                }
                updateRegistration(2, ItemCount);
                if (ItemCount != null) {
                    ItemCountGet = ItemCount.get();
                }
            }
        }
        if ((dirtyFlags & 50L) != 0) {
            // A null item or observable gives 0 for both height and width.
            MyBindingAdapter.setBindingHeight(this.mContainer, ItemRetryGet);
        }
        if ((dirtyFlags & 52L) != 0) {
            MyBindingAdapter.setBindingWidth(this.mContainer, ItemCountGet);
        }
        // Full pass only: the listener does not change.
        if ((dirtyFlags & 32L) != 0) {
            this.mContainer.setOnClickListener(this.mCallback);
        }
        if ((dirtyFlags & 49L) != 0) {
            // ItemMessageGet stays null when the item or its message observable is missing.
            TextViewBindingAdapter.setText(this.mMessageView, ItemMessageGet);
        }
    }

    public void setItem(TapToRetryItemViewModel Item) {
        // Bit 16 is in all three item masks, so a new item re-reads and re-registers every
        // observable on the next pass.
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

}

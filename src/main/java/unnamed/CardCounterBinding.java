/*
 * Binds a card's count badge to a CardState held in the inherited state field. setItem and two
 * observable callbacks set bits in mDirtyFlags (1 count, 2 visible, 4 state, 8 full refresh) and
 * request a rebind. executeBindings snapshots and clears the bits, reads only the observables
 * whose bits are set, and updates the views under the matching masks. The count fills countView
 * and also decides whether the whole root layout is gone.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;

public class CardCounterBinding extends CardBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final RelativeLayout mRootLayout;
    public final ImageView mBadgeImage;
    public final RelativeLayout mCountLayout;
    public final ImageView mArrowImage;
    public final ImageView mIconImage;
    public long mDirtyFlags = -1L;

    public CardCounterBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots; slot 2 is the TextView passed to the base class as countView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public CardCounterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two registration slots used for the count and visible observables.
        super(bindingComponent, root, 2, (TextView) bindings[2]);
        mRootLayout = (RelativeLayout) bindings[0];
        mRootLayout.setTag(null);
        mBadgeImage = (ImageView) bindings[1];
        mBadgeImage.setTag(null);
        mCountLayout = (RelativeLayout) bindings[3];
        mCountLayout.setTag(null);
        mArrowImage = (ImageView) bindings[4];
        mArrowImage.setTag(null);
        mIconImage = (ImageView) bindings[5];
        mIconImage.setTag(null);
        countView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is in every mask tested in executeBindings (15, 13, 14 and 8), so a full refresh
            // updates everything.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((CardState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(CardState state) {
        this.state = state;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the count and slot 1 the visible flag, matching the updateRegistration calls.
        // Any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeCount((ObservableInt) object, fieldId);
            case 1:
                return onChangeVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeCount(ObservableInt count, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeVisible(ObservableBoolean visible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a change that arrives while binding sets a new bit for
            // the next pass.
            mDirtyFlags = 0L;
        }
        CardState state = this.state;
        ObservableBoolean visible = null;
        String countText = null;
        boolean hasCount = false;
        boolean visibleGet;
        // 15 means any bit. The inner masks are 13 (count, state or full refresh) and 14 (visible,
        // state or full refresh).
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 13) != 0) {
                ObservableInt count;
                if (state != null) {
                    count = state.getCount();
                } else {
                    count = null;
                }
                updateRegistration(0, count);
                int countGet;
                if (count != null) {
                    countGet = count.get();
                } else {
                    countGet = 0;
                }
                hasCount = countGet > 0;
                // Example: count 3 gives text "3" and hasCount true. A null state or count gives
                // "0" and hasCount false, so goneUnless hides the root layout.
                countText = "" + countGet;
            } else {
                countText = null;
                hasCount = false;
            }
            if ((dirtyFlags & 14) != 0) {
                if (state != null) {
                    visible = state.getVisible();
                }
                updateRegistration(1, visible);
                if (visible != null) {
                    visibleGet = visible.get();
                } else {
                    visibleGet = false;
                }
            } else {
                visibleGet = false;
            }
        } else {
            visibleGet = false;
        }
        if ((dirtyFlags & 13) != 0) {
            MyBindingAdapter.goneUnless(this.mRootLayout, hasCount);
            TextViewBindingAdapter.setText(this.countView, countText);
        }
        if ((dirtyFlags & 8) != 0) {
            MyBindingAdapterKt.setEnableThemeFilter(this.mBadgeImage, Boolean.TRUE);
            MyBindingAdapterKt.setEnableThemeFilter(this.mArrowImage, Boolean.TRUE);
            MyBindingAdapterKt.setEnableThemeFilterBackground(this.countView, Boolean.TRUE);
            // setImageTintList exists only from API 21, so older builds leave the icon untinted.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.mIconImage.setImageTintList(Converters.convertColorToColorStateList(ThemeBindingHelper.cardBackgroundColor()));
            }
        }
        if ((dirtyFlags & 14) != 0) {
            // The same visible value goes to goneUnless for mCountLayout and showUnless for
            // countView, so both change in the same pass.
            MyBindingAdapter.goneUnless(this.mCountLayout, visibleGet);
            MyBindingAdapter.showUnless(this.countView, visibleGet);
        }
    }
}

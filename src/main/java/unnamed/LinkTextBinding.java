/*
 * Binds one tappable row made of a LinearLayout, an ImageView and a TextView. The text shows the
 * observable label returned by MyCloudBackItem.getBackButtonLabel(), and a tap on the row calls
 * ReviewListPresenter.showReviewList with the current item. Setters and onFieldChange only set
 * dirty bits under synchronized(this) and request a rebind: 0x1 means the label observable
 * changed, 0x2 the presenter, 0x4 the item and 0x8 a full invalidation. executeBindings later
 * snapshots and clears those bits, then updates only the parts they cover.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LinkTextBinding extends BaseLinkTextBinding implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public LinkTextBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the size of the bindings array, which covers indices 0 to 2 as cast in the other
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public LinkTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots, matching slot 0 in onFieldChange and
        // updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        // Runs after the field initializer, so the all-ones value of mDirtyFlags is replaced by
        // 0x8 and the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in every mask executeBindings tests, so this single bit is
                // enough to force a full rebind.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 30 and 57 are the generated ids of the presenter and item variables
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((ReviewListPresenter) variable);
        }
        else if (57 == variableId) {
            setItemModel((MyCloudBackItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 is in neither mask used by executeBindings, so a new presenter changes no view.
     * onViewClicked reads mPresenter at tap time instead.
     */
    public void setPresenter(ReviewListPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    /**
     * Example: setting only the item leaves dirtyFlags at 0x4. Since 0x4 & 0xd is nonzero the
     * label is re-read and the text is set. Since 0x4 & 0x8 is zero the listener and colors are
     * left untouched.
     */
    public void setItemModel(MyCloudBackItem ItemModel) {
        this.mItemModel = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((ObservableValue<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1 and returns true. Any other field id is
     * ignored and returns false.
     */
    public final boolean onChangeVmTitle(ObservableValue<String> VmTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a change that arrives during this pass
            // sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmTitleGet = null;
        ObservableValue<String> vmTitle = null;
        MyCloudBackItem itemModel = mItemModel;

        // 0xd is 0x1 | 0x4 | 0x8: the label changed, the item changed, or everything was
        // invalidated.
        if ((dirtyFlags & 0xdL) != 0) {



                    if (itemModel != null) {
                        // read ItemModel.title
                        vmTitle = itemModel.getBackButtonLabel();
                    }
                    // Uses slot 0 so that later label changes reach onFieldChange case 0 and set
                    // 0x1. With a null item it is called with null and the text becomes null.
                    updateRegistration(0, vmTitle);


                    if (vmTitle != null) {
                        // read ItemModel.title.get()
                        vmTitleGet = vmTitle.get();
                    }
        }
        // The click listener, the theme filter and the link color are applied only on a full
        // invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
            MyBindingAdapterKt.setEnableThemeFilter(this.mboundView1, Boolean.TRUE);
            this.mboundView2.setTextColor(ThemeBindingHelper.linkColor());
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, vmTitleGet);
        }
    }
    // Listener Stub Implementations
    public final android.view.View.OnClickListener mCallback;
    // callback impls
    @Override
    public final void onViewClicked(int sourceId , android.view.View callbackArg_0) {
        ReviewListPresenter presenter = mPresenter;
        MyCloudBackItem itemModel = mItemModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxPresenter = false;

        // Only the presenter is null-checked, so showReviewList may receive a null item. With no
        // presenter the tap does nothing.
        androidxDatabindingViewDataBindingSafeUnboxPresenter = (presenter) != (null);
        if (androidxDatabindingViewDataBindingSafeUnboxPresenter) {


            presenter.showReviewList(itemModel);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

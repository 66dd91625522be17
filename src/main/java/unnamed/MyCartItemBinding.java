/*
 * Binds one cart row. executeBindings copies values from a CartRowItem into the row's text, image
 * and visibility views, and two click listeners forward taps to an IMyCartPresenter. The only
 * state is one long of dirty bits guarded by synchronized(this). Bits 0x1 to 0x800 mark the twelve
 * observables the item exposes, registered in slots 0 to 11; 0x1000 marks the presenter, 0x2000
 * the item and 0x4000 a full invalidation. Setters and onFieldChange only set bits and request a
 * rebind. executeBindings then snapshots and clears the bits and touches only the views they
 * cover.
 */
package unnamed;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.mycart.IMyCartPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MyCartItemBinding extends BaseMyCartItemBinding implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These five views carry no binding expressions. The map lets mapBindings place them by
        // view id at indices 13 to 17 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.belroto.meb.R.id.imageLayout, 13);
        sViewsWithIds.put(com.belroto.meb.R.id.spinner, 14);
        sViewsWithIds.put(com.belroto.meb.R.id.titleLayout, 15);
        sViewsWithIds.put(com.belroto.meb.R.id.buyDescriptionLayout, 16);
        sViewsWithIds.put(com.belroto.meb.R.id.lineLayout, 17);
    }
    public MyCartItemBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is the size of the bindings array, covering indices 0 to 17 as cast in the other
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public MyCartItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observable slots, matching cases 0 to 11 in onFieldChange and the
        // updateRegistration calls in executeBindings. Each cast relies on mapBindings having put
        // that view type at that index.
        super(bindingComponent, root, 12
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings read to locate each bound view.
        this.title.setTag(null);
        this.mboundView1.setTag(null);
        this.bundleText.setTag(null);
        this.packageView.setTag(null);
        this.priceView.setTag(null);
        this.quantityButton.setTag(null);
        this.mboundView4.setTag(null);
        this.mboundView5.setTag(null);
        this.mboundView9.setTag(null);
        this.mboundView8.setTag(null);
        this.extraTextView.setTag(null);
        this.bookNameView.setTag(null);
        this.selected.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Runs after the field initializer, replacing the all-ones value with 0x4000, so the first
        // pass reads every item property and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x4000 is part of every mask executeBindings
                // tests, so this bit alone refreshes every view.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a presenter-only change (0x1000) that
            // updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 30 and 57 are the generated ids of the presenter and item variables
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Stores nothing and returns false for any other variable id. A value of the wrong type
        // for a known id fails its cast.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IMyCartPresenter) variable);
        }
        else if (57 == variableId) {
            setItemModel((CartRowItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1000 is in no mask of executeBindings, so a new presenter changes no view.
     * onViewClicked reads mPresenter when a tap happens.
     */
    public void setPresenter(IMyCartPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 is in every item mask of executeBindings, so a new item re-reads all its
     * properties and re-registers all twelve observable slots against it.
     */
    public void setItemModel(CartRowItem ItemModel) {
        this.mItemModel = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from slot n to the handler that sets bit 1 << n. For example, slot 9 is
        // registered from isSelected(), reaches onChangeVmBoolean512 and sets 0x200. Unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSpannable((ObservableValue<SpannableString>) object, fieldId);
            case 1 :
                return onChangeVmBoolean((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmBoolean4((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmString8((ObservableValue<String>) object, fieldId);
            case 4 :
                return onChangeVmBoolean16((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeVmBoolean32((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeVmString64((ObservableValue<String>) object, fieldId);
            case 7 :
                return onChangeVmBoolean128((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeVmString256((ObservableValue<String>) object, fieldId);
            case 9 :
                return onChangeVmBoolean512((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeVmString1024((ObservableValue<String>) object, fieldId);
            case 11 :
                return onChangeVmBoolean2048((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 is the getTitle() observable and maps to bit 0x1. This handler and the ten below set
     * their bit and return true only for a whole-object change (BR._all); any other field id
     * returns false.
     */
    public final boolean onChangeVmSpannable(ObservableValue<SpannableString> VmSpannable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is the isDescriptionVisible() flag and maps to bit 0x2.
     */
    public final boolean onChangeVmBoolean(androidx.databinding.ObservableBoolean VmBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is the isSubTextVisible() flag and maps to bit 0x4.
     */
    public final boolean onChangeVmBoolean4(androidx.databinding.ObservableBoolean VmBoolean4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is the getStatusText() observable and maps to bit 0x8.
     */
    public final boolean onChangeVmString8(ObservableValue<String> VmString8, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is the isStatusVisible() flag and maps to bit 0x10.
     */
    public final boolean onChangeVmBoolean16(androidx.databinding.ObservableBoolean VmBoolean16, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 is the isPackageVisible() flag and maps to bit 0x20.
     */
    public final boolean onChangeVmBoolean32(androidx.databinding.ObservableBoolean VmBoolean32, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 is the getImageUrl() observable and maps to bit 0x40.
     */
    public final boolean onChangeVmString64(ObservableValue<String> VmString64, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is the isBundleTextVisible() flag and maps to bit 0x80.
     */
    public final boolean onChangeVmBoolean128(androidx.databinding.ObservableBoolean VmBoolean128, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is the getSubText() observable and maps to bit 0x100.
     */
    public final boolean onChangeVmString256(ObservableValue<String> VmString256, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 is the isSelected() flag and maps to bit 0x200.
     */
    public final boolean onChangeVmBoolean512(androidx.databinding.ObservableBoolean VmBoolean512, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 is the getPrice() observable and maps to bit 0x400.
     */
    public final boolean onChangeVmString1024(ObservableValue<String> VmString1024, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 is the isExtraTextVisible() flag and maps to bit 0x800.
     */
    public final boolean onChangeVmBoolean2048(androidx.databinding.ObservableBoolean VmBoolean2048, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a change that arrives while views are being
        // updated sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CartRowItem itemModel = mItemModel;
        String vmDescription = null;
        String vmBundleText = null;
        SpannableString vmTitleGet = null;
        boolean vmSubTextVisible = false;
        String vmStatusTextGet = null;
        boolean vmStatusVisible = false;
        String vmImageUrlGet = null;
        String vmSubTextGet = null;
        boolean vmPackageVisible = false;
        boolean vmSelected = false;
        String vmPriceGet = null;
        boolean vmDescriptionVisible = false;
        boolean vmBundleTextVisible = false;
        String bookName = null;
        String vmExtraText = null;
        boolean vmExtraTextVisible = false;

        // 0x6fff is every bit except the presenter's 0x1000, so a presenter-only change skips all
        // reads.
        if ((dirtyFlags & 0x6fffL) != 0) {
            // Description, bundle text, extra text and book name are plain values with no
            // observable. They refresh only when the item is replaced or everything is
            // invalidated. A null item or null book model leaves them null, and null is then
            // passed to setText.
            if ((dirtyFlags & 0x6000L) != 0) {
                Book2 vmBookModel = null;
                if (itemModel != null) {
                    vmDescription = itemModel.getDescription();
                    vmBundleText = itemModel.getBundleText();
                    vmBookModel = itemModel.getBookModel();
                    vmExtraText = itemModel.getExtraText();
                }
                if (vmBookModel != null) {
                    bookName = vmBookModel.getBookName();
                }
            }
            // Each block below re-reads one observable when the item changed, everything was
            // invalidated, or that observable alone fired. It registers the observable in the slot
            // that onFieldChange maps back to the same bit.
            if ((dirtyFlags & 0x6001L) != 0) {
                ObservableValue<SpannableString> vmTitle = null;
                if (itemModel != null) {
                    vmTitle = itemModel.getTitle();
                }
                // Called even when vmTitle is null, so slot 0 always reflects the current item.
                updateRegistration(0, vmTitle);
                if (vmTitle != null) {
                    vmTitleGet = vmTitle.get();
                }
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                // When the item or the flag is null the visibility stays false, and false is what
                // goneUnless receives.
                ObservableBoolean vmBoolean = null;
                if (itemModel != null) {
                    vmBoolean = itemModel.isDescriptionVisible();
                }
                updateRegistration(1, vmBoolean);
                if (vmBoolean != null) {
                    vmDescriptionVisible = vmBoolean.get();
                }
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                ObservableBoolean vmBoolean4 = null;
                if (itemModel != null) {
                    vmBoolean4 = itemModel.isSubTextVisible();
                }
                updateRegistration(2, vmBoolean4);
                if (vmBoolean4 != null) {
                    vmSubTextVisible = vmBoolean4.get();
                }
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                ObservableValue<String> vmString8 = null;
                if (itemModel != null) {
                    vmString8 = itemModel.getStatusText();
                }
                updateRegistration(3, vmString8);
                if (vmString8 != null) {
                    vmStatusTextGet = vmString8.get();
                }
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                ObservableBoolean vmBoolean16 = null;
                if (itemModel != null) {
                    vmBoolean16 = itemModel.isStatusVisible();
                }
                updateRegistration(4, vmBoolean16);
                if (vmBoolean16 != null) {
                    vmStatusVisible = vmBoolean16.get();
                }
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                ObservableBoolean vmBoolean32 = null;
                if (itemModel != null) {
                    vmBoolean32 = itemModel.isPackageVisible();
                }
                updateRegistration(5, vmBoolean32);
                if (vmBoolean32 != null) {
                    vmPackageVisible = vmBoolean32.get();
                }
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                ObservableValue<String> vmString64 = null;
                if (itemModel != null) {
                    vmString64 = itemModel.getImageUrl();
                }
                updateRegistration(6, vmString64);
                if (vmString64 != null) {
                    vmImageUrlGet = vmString64.get();
                }
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                ObservableBoolean vmBoolean128 = null;
                if (itemModel != null) {
                    vmBoolean128 = itemModel.isBundleTextVisible();
                }
                updateRegistration(7, vmBoolean128);
                if (vmBoolean128 != null) {
                    vmBundleTextVisible = vmBoolean128.get();
                }
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                ObservableValue<String> vmString256 = null;
                if (itemModel != null) {
                    vmString256 = itemModel.getSubText();
                }
                updateRegistration(8, vmString256);
                if (vmString256 != null) {
                    vmSubTextGet = vmString256.get();
                }
            }
            // Example: only isSelected fires, so dirtyFlags is 0x200. 0x200 & 0x6200 is nonzero,
            // but 0x200 & 0x6001 and every other block mask give zero, so only this read and the
            // goneUnless on selected run.
            if ((dirtyFlags & 0x6200L) != 0) {
                ObservableBoolean vmBoolean512 = null;
                if (itemModel != null) {
                    vmBoolean512 = itemModel.isSelected();
                }
                updateRegistration(9, vmBoolean512);
                if (vmBoolean512 != null) {
                    vmSelected = vmBoolean512.get();
                }
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                ObservableValue<String> vmString1024 = null;
                if (itemModel != null) {
                    vmString1024 = itemModel.getPrice();
                }
                updateRegistration(10, vmString1024);
                if (vmString1024 != null) {
                    vmPriceGet = vmString1024.get();
                }
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                ObservableBoolean vmBoolean2048 = null;
                if (itemModel != null) {
                    vmBoolean2048 = itemModel.isExtraTextVisible();
                }
                updateRegistration(11, vmBoolean2048);
                if (vmBoolean2048 != null) {
                    vmExtraTextVisible = vmBoolean2048.get();
                }
            }
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            TextViewBindingAdapter.setText(this.title, vmTitleGet);
        }
        // Listeners are attached only on a full invalidation, which the constructor triggers. They
        // need no rebinding afterwards because each one dispatches through onViewClicked, which
        // reads the current presenter and item at tap time.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.quantityButton.setOnClickListener(mCallback2);
        }
        // These four texts share the 0x6000 condition because their values were read in the same
        // plain-value block above.
        if ((dirtyFlags & 0x6000L) != 0) {
            TextViewBindingAdapter.setText(this.bundleText, vmBundleText);
            TextViewBindingAdapter.setText(this.mboundView5, vmDescription);
            TextViewBindingAdapter.setText(this.extraTextView, vmExtraText);
            TextViewBindingAdapter.setText(this.bookNameView, bookName);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            MyBindingAdapter.goneUnless(this.bundleText, vmBundleTextVisible);
        }
        // One isPackageVisible value drives the visibility of both packageView and priceView,
        // while priceView's text comes from getPrice() under its own bit.
        if ((dirtyFlags & 0x6020L) != 0) {
            MyBindingAdapter.goneUnless(this.packageView, vmPackageVisible);
            MyBindingAdapter.goneUnless(this.priceView, vmPackageVisible);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            TextViewBindingAdapter.setText(this.priceView, vmPriceGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            // The null third argument differs from the Boolean.TRUE used for the news-feed image.
            MyBindingAdapter.setImageUrl(this.mboundView4, vmImageUrlGet, null);
        }
        // mboundView5's visibility follows bit 0x2, separate from its description text under
        // 0x6000.
        if ((dirtyFlags & 0x6002L) != 0) {
            MyBindingAdapter.goneUnless(this.mboundView5, vmDescriptionVisible);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            // mboundView9's text (0x8) and visibility (0x10) use separate bits, so a status text
            // change does not re-run the visibility call.
            TextViewBindingAdapter.setText(this.mboundView9, vmStatusTextGet);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            MyBindingAdapter.goneUnless(this.mboundView9, vmStatusVisible);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            // mboundView8's text (0x100) and visibility (0x4) are likewise independent.
            TextViewBindingAdapter.setText(this.mboundView8, vmSubTextGet);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            MyBindingAdapter.goneUnless(this.mboundView8, vmSubTextVisible);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            MyBindingAdapter.goneUnless(this.extraTextView, vmExtraTextVisible);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            MyBindingAdapter.goneUnless(this.selected, vmSelected);
        }
    }
    // Listener Stub Implementations
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback1;
    // callback impls
    @Override
    public final void onViewClicked(int sourceId , android.view.View callbackArg_0) {

        // Source ids come from the listeners built in the constructor.
        switch(sourceId) {
            // This is the quantity button. It forwards getBookId() and getSubsPackageId() only
            // when the presenter, the item and its book model are all non-null; otherwise the tap
            // does nothing.
            case 2: {
                IMyCartPresenter presenter = mPresenter;
                CartRowItem itemModel = mItemModel;

                boolean androidxDatabindingViewDataBindingSafeUnboxPresenterItemModel  = false;
                androidxDatabindingViewDataBindingSafeUnboxPresenterItemModel = (itemModel) != (null);
                boolean androidxDatabindingViewDataBindingSafeUnboxPresenter = false;
                androidxDatabindingViewDataBindingSafeUnboxPresenter = (presenter) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxPresenter) {
                    if (androidxDatabindingViewDataBindingSafeUnboxPresenterItemModel) {
                        Book2 itemModelBookModel = itemModel.getBookModel();
                        if (itemModelBookModel != null) {
                            presenter.onBookCountChanged(itemModelBookModel.getBookId(), itemModelBookModel.getSubsPackageId());
                        }
                    }
                }
                break;
            }
            // This is mboundView1. Only the presenter is null-checked, so onClickBookCell may
            // receive a null item.
            case 1: {
                IMyCartPresenter presenter = mPresenter;
                CartRowItem itemModel = mItemModel;

                boolean androidxDatabindingViewDataBindingSafeUnboxPresenter = false;
                androidxDatabindingViewDataBindingSafeUnboxPresenter = (presenter) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxPresenter) {


                    presenter.onClickBookCell(itemModel);
                }
                break;
            }
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

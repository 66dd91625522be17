/*
 * Binds a store adapter item and a StoreItemPresenter to a horizontal recycler section with a
 * header, a more button, link and secondary text views, empty and progress placeholders, and top
 * and bottom dividers. Setters and observable callbacks OR bits into mDirtyFlags under the lock
 * and request a rebind. executeBindings takes and clears those bits, re-reads only the matching
 * item properties and applies them to the views. Bits 0x1 to 0x100 are the nine observed fields,
 * 0x200 the presenter, 0x400 the item and 0x800 a full invalidation. The link and secondary views
 * route clicks through two numbered callbacks to the presenter.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem;
import com.belroto.meb.view.BindableRecyclerViewAdapter;
import com.belroto.meb.view.HorizontalRecyclerView;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Implementing ClickHandler lets the two numbered listeners hand their source id back to
 * _internalCallbackOnClick.
 */
public class StoreRecyclerViewHorizontalWithTitleBinding extends BaseStoreRecyclerViewHorizontalWithTitleBinding implements com.belroto.meb.generated.callback.OnClickListener.ClickHandler {
    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so every view in the bindings array is found through its binding tag and none by
     * resource id.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout mRootLayout;
    @NonNull
    public final android.view.View mEmptyView;
    @NonNull
    public final android.view.View mProgressView;
    @NonNull
    public final android.widget.LinearLayout mHeaderLayout;
    /**
     * The more button takes its visibility from an observable but its text from an unobserved
     * property, so the two refresh under different bits.
     */
    @NonNull
    public final android.widget.TextView mMoreButton;
    /**
     * The link and secondary views are the only click targets here; their color and listeners are
     * set only on a full invalidation.
     */
    @NonNull
    public final android.widget.TextView mLinkView;
    @NonNull
    public final android.widget.TextView mSecondaryView;
    @NonNull
    public final android.view.View mDividerTop;
    @NonNull
    public final android.view.View mDividerBottom;
    // listeners
    public final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback1 serves the link view and mCallback2 the secondary view; the number is the
     * sourceId seen in _internalCallbackOnClick.
     */
    public final android.view.View.OnClickListener mCallback1;
    // dirty flags
    public long mDirtyFlags = -1L;

    public StoreRecyclerViewHorizontalWithTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, indices 0 to 9, all filled from tagged views; slot 7 is the recycler view
        // handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public StoreRecyclerViewHorizontalWithTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of local observable fields, matching ids 0 to 8 in onFieldChange and in
        // the updateRegistration calls.
        super(bindingComponent, root, 9
            , (HorizontalRecyclerView) bindings[7]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mEmptyView = (android.view.View) bindings[1];
        this.mEmptyView.setTag(null);
        this.mProgressView = (android.view.View) bindings[2];
        this.mProgressView.setTag(null);
        this.mHeaderLayout = (android.widget.LinearLayout) bindings[3];
        this.mHeaderLayout.setTag(null);
        this.mMoreButton = (android.widget.TextView) bindings[4];
        this.mMoreButton.setTag(null);
        this.mLinkView = (android.widget.TextView) bindings[5];
        this.mLinkView.setTag(null);
        this.mSecondaryView = (android.widget.TextView) bindings[6];
        this.mSecondaryView.setTag(null);
        this.mDividerTop = (android.view.View) bindings[8];
        this.mDividerTop.setTag(null);
        this.mDividerBottom = (android.view.View) bindings[9];
        this.mDividerBottom.setTag(null);
        // Each bound view's lookup tag is cleared once its reference has been captured, including
        // the superclass's recycler view.
        this.recyclerView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.belroto.meb.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.belroto.meb.generated.callback.OnClickListener(this, 1);
        // Sets 0x800 so the first pass runs every block, including the one that colors and wires
        // the link and secondary views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; every mask in executeBindings contains 0x800 (for
                // example 0x800 & 0xc01 and 0x800 & 0xd00 are both nonzero), so everything is
                // reapplied.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Also true before the first pass, because mDirtyFlags starts at -1 from its initializer.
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
            setPresenter((StoreItemPresenter) variable);
        }
        else if (BR.item == variableId) {
            setItem((StoreRecyclerViewHorizontalWithTitleAdapterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable StoreItemPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable StoreRecyclerViewHorizontalWithTitleAdapterItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each id sets bit 1 << id: id 0 sets 0x1, id 5 sets 0x20 and id 8 sets 0x100, and the ids
        // match the updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeItemRootVisibility((ObservableValue<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeItemHeaderVisibility((ObservableValue<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeItemEmptyViewVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeItemLinkVisibility((ObservableInt) object, fieldId);
            case 4 :
                return onChangeItemProgressViewVisible((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeItemSecondaryVisibility((ObservableInt) object, fieldId);
            case 6 :
                return onChangeItemMoreButtonVisibility((ObservableInt) object, fieldId);
            case 7 :
                return onChangeItemTopDividerVisible((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeItemBottomDividerVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeItemRootVisibility(ObservableValue<java.lang.Integer> ItemRootVisibility, int fieldId) {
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
    public final boolean onChangeItemHeaderVisibility(ObservableValue<java.lang.Integer> ItemHeaderVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemEmptyViewVisible(ObservableBoolean ItemEmptyViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemLinkVisibility(ObservableInt ItemLinkVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemProgressViewVisible(ObservableBoolean ItemProgressViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemSecondaryVisibility(ObservableInt ItemSecondaryVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemMoreButtonVisibility(ObservableInt ItemMoreButtonVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemTopDividerVisible(ObservableBoolean ItemTopDividerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemBottomDividerVisible(ObservableBoolean ItemBottomDividerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so bits set by another thread during
        // this pass stay in mDirtyFlags for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is copied into a local so every block in this pass works on the same reference.
        StoreRecyclerViewHorizontalWithTitleAdapterItem item = mItem;
        int itemRootVisibility = 0;
        int itemHeaderVisibility = 0;
        boolean itemEmptyViewVisible = false;
        int itemLinkVisibility = 0;
        RecyclerView.OnScrollListener itemOnScrollListener = null;
        java.lang.String itemMoreButtonText = null;
        BindableRecyclerViewAdapter itemRecyclerViewAdapter = null;
        boolean itemProgressViewVisible = false;
        int itemSecondaryVisibility = 0;
        int itemMoreButtonVisibility = 0;
        boolean itemTopDividerVisible = false;
        boolean itemBottomDividerVisible = false;

        // 0xdff covers 0x1 to 0x100 plus 0x400 and 0x800; a pass caused only by setPresenter
        // (0x200) skips all reads.
        if ((dirtyFlags & 0xdffL) != 0) {


            // Example: after onFieldChange(0) dirtyFlags is 0x1; 0x1 & 0xc01 is nonzero but 0x1 &
            // 0xc02 is zero, so only root visibility is re-read and applied.
            if ((dirtyFlags & 0xc01L) != 0) {
                        // read item.rootVisibility
                        ObservableValue<java.lang.Integer> itemRootVisibilityValue = item != null ? item.getRootVisibility() : null;
                        // Registering under id 0 replaces whatever observable id 0 watched before,
                        // so a new item stops updates from the old one, and a null item removes
                        // the registration.
                        updateRegistration(0, itemRootVisibilityValue);
                        // safeUnbox turns a null Integer into 0, so a missing item, observable or
                        // value yields 0, which is View.VISIBLE.
                        itemRootVisibility = ViewDataBinding.safeUnbox(itemRootVisibilityValue != null ? itemRootVisibilityValue.get() : null);
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                        // read item.headerVisibility
                        ObservableValue<java.lang.Integer> itemHeaderVisibilityValue = item != null ? item.getHeaderVisibility() : null;
                        updateRegistration(1, itemHeaderVisibilityValue);
                        itemHeaderVisibility = ViewDataBinding.safeUnbox(itemHeaderVisibilityValue != null ? itemHeaderVisibilityValue.get() : null);
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                        // read item.emptyViewVisible
                        ObservableBoolean itemEmptyViewVisibleValue = item != null ? item.isEmptyViewVisible() : null;
                        updateRegistration(2, itemEmptyViewVisibleValue);
                        itemEmptyViewVisible = itemEmptyViewVisibleValue != null ? itemEmptyViewVisibleValue.get() : false;
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                        // read item.linkVisibility
                        ObservableInt itemLinkVisibilityValue = item != null ? item.getLinkVisibility() : null;
                        updateRegistration(3, itemLinkVisibilityValue);
                        // A missing item or observable also gives 0, so the link view becomes
                        // visible.
                        itemLinkVisibility = itemLinkVisibilityValue != null ? itemLinkVisibilityValue.get() : 0;
            }
            // These properties have no observable, so they refresh only on a new item or a full
            // invalidation; with a null item they stay null and those nulls are still passed to
            // the adapters below.
            if ((dirtyFlags & 0xc00L) != 0 && item != null) {
                        // read item values that are not observed
                        itemOnScrollListener = item.attachRecyclerView(this.recyclerView);
                        itemMoreButtonText = item.getMoreButtonText();
                        itemRecyclerViewAdapter = item.getRecyclerViewAdapter();
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                        // read item.progressViewVisible
                        ObservableBoolean itemProgressViewVisibleValue = item != null ? item.isProgressViewVisible() : null;
                        updateRegistration(4, itemProgressViewVisibleValue);
                        itemProgressViewVisible = itemProgressViewVisibleValue != null ? itemProgressViewVisibleValue.get() : false;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                        // read item.secondaryVisibility
                        ObservableInt itemSecondaryVisibilityValue = item != null ? item.getSecondaryVisibility() : null;
                        updateRegistration(5, itemSecondaryVisibilityValue);
                        itemSecondaryVisibility = itemSecondaryVisibilityValue != null ? itemSecondaryVisibilityValue.get() : 0;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                        // read item.moreButtonVisibility
                        ObservableInt itemMoreButtonVisibilityValue = item != null ? item.getMoreButtonVisibility() : null;
                        updateRegistration(6, itemMoreButtonVisibilityValue);
                        itemMoreButtonVisibility = itemMoreButtonVisibilityValue != null ? itemMoreButtonVisibilityValue.get() : 0;
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                        // read item.topDividerVisible
                        ObservableBoolean itemTopDividerVisibleValue = item != null ? item.isTopDividerVisible() : null;
                        updateRegistration(7, itemTopDividerVisibleValue);
                        itemTopDividerVisible = itemTopDividerVisibleValue != null ? itemTopDividerVisibleValue.get() : false;
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                        // read item.bottomDividerVisible
                        ObservableBoolean itemBottomDividerVisibleValue = item != null ? item.isBottomDividerVisible() : null;
                        updateRegistration(8, itemBottomDividerVisibleValue);
                        itemBottomDividerVisible = itemBottomDividerVisibleValue != null ? itemBottomDividerVisibleValue.get() : false;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc01L) != 0) {
            // Root visibility applies to both the root layout and the recycler view, so hiding the
            // section also hides the list.
            this.mRootLayout.setVisibility(itemRootVisibility);
            this.recyclerView.setVisibility(itemRootVisibility);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            // A missing item or observable passes false for the empty view.
            MyBindingAdapter.goneUnless(this.mEmptyView, itemEmptyViewVisible);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            MyBindingAdapter.goneUnless(this.mProgressView, itemProgressViewVisible);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            this.mHeaderLayout.setVisibility(itemHeaderVisibility);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            this.mMoreButton.setVisibility(itemMoreButtonVisibility);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            // Text, adapter and scroll listener share the 0xc00 mask with the unobserved read
            // above, so they always change together.
            TextViewBindingAdapter.setText(this.mMoreButton, itemMoreButtonText);
            MyBindingAdapter.setRecyclerViewAdapter(this.recyclerView, itemRecyclerViewAdapter);
            MyBindingAdapter.setRecyclerviewOnScrollListener(this.recyclerView, itemOnScrollListener);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Color and click listeners are set only on a full invalidation, so a later item
            // change does not reapply them; linkColor is read at that moment.
            this.mLinkView.setTextColor(ThemeBindingHelper.linkColor());
            this.mLinkView.setOnClickListener(mCallback1);
            this.mSecondaryView.setTextColor(ThemeBindingHelper.linkColor());
            this.mSecondaryView.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            // The ObservableInt value is used directly as the view's visibility constant.
            this.mLinkView.setVisibility(itemLinkVisibility);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            this.mSecondaryView.setVisibility(itemSecondaryVisibility);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            // 0xc80 is the top divider bit 0x80 plus 0x400 and 0x800.
            MyBindingAdapter.goneUnless(this.mDividerTop, itemTopDividerVisible);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            // 0xd00 is the bottom divider bit 0x100 plus 0x400 and 0x800.
            MyBindingAdapter.goneUnless(this.mDividerBottom, itemBottomDividerVisible);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        StoreItemPresenter itemPresenter = null;
        boolean itemPresenterNotNull = false;
        // Item and presenter are read when the click arrives, so the latest values set are used.
        StoreRecyclerViewHorizontalWithTitleAdapterItem item = mItem;
        StoreItemPresenter presenter = mPresenter;


        // Source id 2 (secondary view) calls onSecondaryClicked and id 1 (link view) calls
        // onLinkClicked; both pass the current item, which may be null, and a null presenter makes
        // the click do nothing.
        switch(sourceId) {
            case 2: {
                // presenter != null
                itemPresenterNotNull = presenter != null;
                // presenter != null
                if (itemPresenterNotNull) {


                                itemPresenter = presenter;
                                // presenter method call
                                itemPresenter.onSecondaryClicked(item);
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
                                itemPresenter.onLinkClicked(item);
                }
                break;
            }
        }
    }
}

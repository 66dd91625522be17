/*
 * Binds a buffet banner item and its presenter to a header row and to an included subscribe-item
 * layout. Each setter and observable callback sets a dirty bit and requests a rebind.
 * executeBindings takes and clears the bits, then re-reads and re-registers only those of the four
 * item observables whose own bit, or the item or static bit, is set, and writes the matching
 * views. The item and presenter are also handed to the included binding, which is flushed at the
 * end of every pass. Two clickable views reach the presenter through onViewClicked, keyed by
 * source id.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.mainstore.buffet.adapteritem.IBuffetDetailBannerPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BuffetBannerDetailBinding extends BuffetBaseBinding implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Nine views are mapped; the root at index 0 holds one included layout, whose binding
        // lands at index 8 of the mapped array.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"buffet_banner_detail_subscribe_adapter_item"}, new int[] {8}, new int[] {R.layout.buffet_banner_detail_subscribe_adapter_item});
        sViewsWithIds = null;
    }
    // bits 0-3: item observables, bit 4: presenter, bit 5: item, bit 6: static bindings
    public long mDirtyFlags = -1;
    public final FrameLayout frameLayout;
    /**
     * This is the included subscribe-item binding, not a view; the root view is frameLayout.
     */
    public final SubscribeItemBinding mboundView0;
    public final LinearLayout mboundView1;
    public final LinearLayout mboundView2;
    public final ImageView mboundView4;
    public final TextView mboundView5;
    public final RoundRectButton mboundView6;
    public final TextView mboundView7;
    public final View.OnClickListener buySubscribeClickListener;
    public final View.OnClickListener changeStoreClickListener;

    public BuffetBannerDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public void setItem(BannerUnsubscribeItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts too, so a caller waiting on this binding
        // waits on both.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is in every mask executeBindings uses, so this forces a full pass; the included
            // binding is invalidated as well.
            mDirtyFlags = 0x40L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0-3 are the registrations made in executeBindings for current name, item count text,
        // subscribed and selected; any other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableValue<String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((ObservableValue<String>) object, fieldId);
            case 2 :
                return onChangeLeftVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeImageVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        boolean presenterJavaLangObjectNull = false;
        boolean presenterJavaLangObjectNull1 = false;
        IBuffetDetailBannerPresenter presenter1 = mPresenter;

        // Source 1 is the change-store row and passes the name TextView itself; source 2 is the
        // buy/subscribe button. Any other id, or a null presenter, does nothing.
        switch (sourceId) {
            case 1: {
                presenterJavaLangObjectNull1 = (presenter1) != (null);
                if (presenterJavaLangObjectNull1) {
                    presenter1.onClickChangeBuffetStore(nameText);
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter1) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter1.onClickBuyOrSubScribeBundle();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IBuffetDetailBannerPresenter) variable);
        }
        else if (BR.item == variableId) {
            setItem((BannerUnsubscribeItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Like the other onChange methods here, only BR._all sets this field's bit; any other field id
     * returns false.
     */
    public final boolean onChangeSubtitle(ObservableValue<String> arg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTitle(ObservableValue<String> arg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLeftVisible(ObservableBoolean arg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeImageVisible(ObservableBoolean arg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IBuffetDetailBannerPresenter presenter = mPresenter;
        BannerUnsubscribeItem item = mItem;
        ObservableValue<String> itemCurrentName = null;
        String itemCurrentNameString = null;
        ObservableValue<String> itemSubtitle = null;
        String itemSubtitleString = null;
        boolean itemIsExpanded = false;
        ObservableBoolean itemLeftVisible = null;
        boolean itemLeftHidden = false;
        ObservableBoolean itemVisible = null;
        boolean itemVisibleValue = false;

        // 0x6f is every bit except the presenter bit 0x10, so a presenter-only change skips all
        // the reads below.
        if ((dirtyFlags & 0x6fL) != 0) {
            // Each block tests its own observable bit together with item 0x20 and static 0x40.
            // Example: if only subscribed changes, the flags are 0x4, only the 0x64 block runs and
            // only mboundView1 is updated.
            if ((dirtyFlags & 0x61L) != 0) {
                if (item != null) {
                    itemCurrentName = item.getCurrentName();
                }
                updateRegistration(0, itemCurrentName);
                if (itemCurrentName != null) {
                    itemCurrentNameString = itemCurrentName.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (item != null) {
                    itemSubtitle = item.getItemCountText();
                }
                updateRegistration(1, itemSubtitle);
                if (itemSubtitle != null) {
                    itemSubtitleString = itemSubtitle.get();
                }
            }
            // Expanded is read as a plain value and is not observed, so it is refreshed only when
            // the item is set again or on a full pass.
            if ((dirtyFlags & 0x60L) != 0 && item != null) {
                itemIsExpanded = item.getExpanded();
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (item != null) {
                    itemLeftVisible = item.getSubscribed();
                }
                updateRegistration(2, itemLeftVisible);
                // A null observable counts as not subscribed, so the negated value passed on is
                // true.
                itemLeftHidden = !(itemLeftVisible != null ? itemLeftVisible.get() : false);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (item != null) {
                    itemVisible = item.getSelected();
                }
                updateRegistration(3, itemVisible);
                if (itemVisible != null) {
                    itemVisibleValue = itemVisible.get();
                }
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, itemCurrentNameString);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The included binding gets the item under mask 0x60 and the presenter under 0x50, so
            // setting one does not push the other again.
            this.mboundView0.setItem(item);
            MyBindingAdapter.goneUnless(this.mboundView5, itemIsExpanded);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.mboundView0.setPresenter(presenter);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            MyBindingAdapter.invisibleUnless(this.mboundView1, itemLeftHidden);
        }
        // Click listeners and the theme link color are applied only on a full pass.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView2.setOnClickListener(changeStoreClickListener);
            MyBindingAdapter.setBackgroundColor(this.mboundView6, ThemeBindingHelper.linkColor());
            this.mboundView6.setOnClickListener(buySubscribeClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            MyBindingAdapter.goneUnless(this.mboundView4, itemVisibleValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, itemSubtitleString);
        }
        // Runs the included binding's pending work now, after its item and presenter have been set
        // above.
        ViewDataBinding.executeBindingsOn(mboundView0);
    }

    public void setPresenter(IBuffetDetailBannerPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public BuffetBannerDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields; bindings[3] becomes the base class's nameText.
        super(bindingComponent, root, 4
            , (TextView) bindings[3]
            );
        this.nameText.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.mboundView0 = (SubscribeItemBinding) bindings[8];
        setContainedBinding(mboundView0);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (RoundRectButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Ids 2 and 1 are the source ids that onViewClicked switches on.
        this.buySubscribeClickListener = new OnClickListener(this, 2);
        this.changeStoreClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }
}

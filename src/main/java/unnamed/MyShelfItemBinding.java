/*
 * Binds one shelf grid tile: the title, the free label, the banner state handed to an included
 * badge binding, the visibility of several option views, and three progress labels of which only
 * one is made visible for a given progress value. Two variables drive it: a ShelfItemController
 * stored in pageToggleViewA and a MyShelfBookPackGridItem stored in item. Five observables reached
 * through them are registered under field ids 0 to 4, and id 5 carries changes from the badge
 * binding. Each setter and change callback ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings takes those bits, re-reads only the observables whose masks match, pushes the
 * values to the views and finally runs the badge binding. Clicks and the long click go back to the
 * controller with the current item.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;

public class MyShelfItemBinding extends ListBookPackBinding implements OnClickListener.Listener, LongClickCallback.Listener {
    /**
     * The layout at slot 1 includes myshelf_badge, whose binding lands at slot 12 of the 18-slot
     * array.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(18);
    public static final SparseIntArray VIEWS_WITH_IDS;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback5;
    public final View.OnLongClickListener mLongCallback2;
    public long mDirtyFlags = -1;
    public final FrameLayout rootFrame;
    public final TextView titleView;

    static {
        INCLUDES.setIncludes(1, new String[]{"myshelf_badge"}, new int[]{12}, new int[]{R.layout.myshelf_badge});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // Views that have ids but no expressions get slots 13 to 17, so mapBindings stores them
        // for the superclass fields.
        sparseIntArray.put(R.id.bottomBarGuideLine, 13);
        VIEWS_WITH_IDS.put(R.id.coverImage, 14);
        VIEWS_WITH_IDS.put(R.id.spinner, 15);
        VIEWS_WITH_IDS.put(R.id.menuButtonIcon, 16);
        VIEWS_WITH_IDS.put(R.id.editRadio, 17);
    }

    public MyShelfItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18, INCLUDES, VIEWS_WITH_IDS));
    }

    public MyShelfItemBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 6 is the count of observed field ids, 0 to 5; the order of the casts must match the
        // superclass constructor's parameters.
        super(bindingComponent, view, 6, (BadgeBinding) objArr[12], (Guideline) objArr[13], (ConstraintLayout) objArr[1], (ImageView) objArr[14], (FrameLayout) objArr[11], (FrameLayout) objArr[9], (ImageView) objArr[17], (ImageView) objArr[10], (ImageView) objArr[2], (ImageView) objArr[4], (LinearLayout) objArr[8], (ImageView) objArr[16], (TextView) objArr[7], (TextView) objArr[6], (FrameLayout) objArr[15], (TextView) objArr[5]);
        // Links the included badge binding to this one; hasPendingBindings, invalidateAll and
        // executeBindings each pass through to it as well.
        setContainedBinding(this.badge);
        this.itemContainer.setTag(null);
        this.fontOptions.setTag(null);
        this.alignmentOptions.setTag(null);
        this.themeSelectorDialog.setTag(null);
        this.dialogButton.setTag(null);
        this.freeLabel.setTag(null);
        this.rootFrame = (FrameLayout) objArr[0];
        this.rootFrame.setTag(null);
        this.titleView = (TextView) objArr[3];
        this.titleView.setTag(null);
        this.overlayContainer.setTag(null);
        this.completedText.setTag(null);
        this.readingText.setTag(null);
        this.unreadText.setTag(null);
        setRootTag(view);
        // Ids 1, 3, 4 and 5 come back to onViewClicked and id 2 to onViewLongClicked; the views
        // they attach to are set on the first full rebind.
        this.mCallback5 = new OnClickListener(this, 5);
        this.mCallback1 = new OnClickListener(this, 1);
        this.mCallback3 = new OnClickListener(this, 3);
        this.mLongCallback2 = new LongClickCallback(this, 2);
        this.mCallback4 = new OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Field ids map to dirty bits as 0 → 1, 1 → 2, 2 → 4, 3 → 8, 4 → 16 and 5 → 32; any other
        // id is reported as unhandled.
        switch (i) {
            case 0:
                return onChangeFlagZero((ObservableBoolean) obj, i2);
            case 1:
                return onChangeFlagOne((ObservableBoolean) obj, i2);
            case 2:
                return onChangeProgress((ObservableDouble) obj, i2);
            case 3:
                return onChangeFlagThree((ObservableBoolean) obj, i2);
            case 4:
                return onChangeTitle((ObservableValue) obj, i2);
            case 5:
                return onChangeViewModelState((BadgeBinding) obj, i2);
            default:
                return false;
        }
    }

    public final boolean onChangeViewModelState(BadgeBinding badgeBinding, int i) {
        // No mask in executeBindings tests bit 32, so this bit only keeps hasPendingBindings true
        // until the next pass clears it.
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    public final boolean onChangeFlagZero(ObservableBoolean observableBoolean, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeFlagOne(ObservableBoolean observableBoolean, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeProgress(ObservableDouble observableDouble, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeFlagThree(ObservableBoolean observableBoolean, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * As in the other handlers, only a whole-value change (BR._all) marks the field dirty.
     */
    public final boolean onChangeTitle(ObservableValue<String> observableValue, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included badge counts too, since its views are part of this tile.
        return this.badge.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 256 is in every mask that executeBindings tests on the incoming flags, so a full
            // pass re-reads all inputs and re-attaches the listeners.
            this.mDirtyFlags = 256;
        }
        this.badge.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Id 30 is the one setViewModel reports; unknown ids return false so the caller knows the
        // variable was not taken.
        if (30 == i) {
            setViewModel((ShelfItemController) obj);
        } else if (BR.item != i) {
            return false;
        } else {
            setItem((MyShelfBookPackGridItem) obj);
        }
        return true;
    }

    public void setViewModel(ShelfItemController shelfItemController) {
        this.pageToggleViewA = shelfItemController;
        synchronized (this) {
            // Bit 64 appears only in mask 322, so a new controller re-reads just its loading
            // state; clicks read the controller at click time.
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public void setItem(MyShelfBookPackGridItem myShelfBookPackGridItem) {
        this.item = myShelfBookPackGridItem;
        synchronized (this) {
            // Bit 128 is in every item-derived mask (384, 385, 388, 392 and 400), so a new item
            // re-reads all of them.
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public final boolean onViewLongClicked(int i, View view) {
        ShelfItemController shelfItemController = this.pageToggleViewA;
        MyShelfBookPackGridItem myShelfBookPackGridItem = this.item;
        // The long-click id is ignored; with no controller false is returned, so the press is not
        // consumed.
        return shelfItemController != null ? shelfItemController.onItemLongClick(myShelfBookPackGridItem) : false;
    }

    @Override
    public final void onViewClicked(int i, View view) {
        // Ids 1, 4 and 5 (itemContainer, alignmentOptions and fontOptions) all go to onItemClick,
        // and id 3 (overlayContainer) goes to onOverlayClick; a null controller drops the click.
        if (i == 1) {
            ShelfItemController shelfItemController = this.pageToggleViewA;
            MyShelfBookPackGridItem myShelfBookPackGridItem = this.item;
            if (shelfItemController != null) {
                shelfItemController.onItemClick(myShelfBookPackGridItem);
            }
        } else if (i == 3) {
            ShelfItemController shelfItemController2 = this.pageToggleViewA;
            MyShelfBookPackGridItem myShelfBookPackGridItem2 = this.item;
            if (shelfItemController2 != null) {
                shelfItemController2.onOverlayClick(myShelfBookPackGridItem2);
            }
        } else if (i == 4) {
            ShelfItemController shelfItemController3 = this.pageToggleViewA;
            MyShelfBookPackGridItem myShelfBookPackGridItem3 = this.item;
            if (shelfItemController3 != null) {
                shelfItemController3.onItemClick(myShelfBookPackGridItem3);
            }
        } else if (i == 5) {
            ShelfItemController shelfItemController4 = this.pageToggleViewA;
            MyShelfBookPackGridItem myShelfBookPackGridItem4 = this.item;
            if (shelfItemController4 != null) {
                shelfItemController4.onItemClick(myShelfBookPackGridItem4);
            }
        }
    }

    @Override
    public void executeBindings() {
        long j;
        boolean z;
        double d;
        String str;
        boolean z2;
        LimitedTimeBannerState limitedTimeBannerState;
        boolean z3;
        boolean z4;
        boolean z5;
        boolean z6;
        boolean z7;
        String str2;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means changes that arrive while
            // views update queue bits for the next pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ShelfItemController shelfItemController = this.pageToggleViewA;
        MyShelfBookPackGridItem myShelfBookPackGridItem = this.item;
        // Mask 322 = 256|64|2: a full pass, a new controller or a change of the loading flag.
        if ((j & 322) != 0) {
            ObservableBoolean loadingState = shelfItemController != null ? shelfItemController.getLoadingState() : null;
            updateRegistration(1, loadingState);
            z = loadingState != null ? loadingState.get() : false;
        } else {
            z = false;
        }
        // 413 = 256|128|16|8|4|1, the union of all item-derived masks below, so one test skips the
        // whole item block.
        if ((j & 413) != 0) {
            // Mask 392 = 256|128|8. The banner state read here is sent to the badge only under
            // mask 384, so a banner-visibility change alone updates dialogButton without sending
            // the state again.
            if ((j & 392) != 0) {
                limitedTimeBannerState = myShelfBookPackGridItem != null ? myShelfBookPackGridItem.getBannerState() : null;
                LimitedTimeBanner banner = limitedTimeBannerState != null ? limitedTimeBannerState.getBanner() : null;
                ObservableBoolean bannerVisible = banner != null ? banner.getVisible() : null;
                updateRegistration(3, bannerVisible);
                z4 = bannerVisible != null ? bannerVisible.get() : false;
            } else {
                limitedTimeBannerState = null;
                z4 = false;
            }
            // Mask 385 = 256|128|1: a full pass, a new item or a change of the theme selector
            // flag.
            if ((j & 385) != 0) {
                ObservableBoolean selectorVisible = myShelfBookPackGridItem != null ? myShelfBookPackGridItem.getThemeSelectorVisible() : null;
                updateRegistration(0, selectorVisible);
                z3 = selectorVisible != null ? selectorVisible.get() : false;
            } else {
                z3 = false;
            }
            // isFree and getTitle3 are plain getters that are not observed, so they refresh only
            // with a new item or a full pass.
            if ((j & 384) != 0) {
                if (myShelfBookPackGridItem != null) {
                    z5 = myShelfBookPackGridItem.isFree();
                    str = myShelfBookPackGridItem.getTitle3();
                } else {
                    str = null;
                    z5 = false;
                }
            } else {
                z5 = false;
                str = null;
            }
            // Mask 388 = 256|128|4. Bits 1024 or 512 record whether d ≥ 1, and 4096 or 2048
            // whether d ≥ 0, for the label choice below.
            if ((j & 388) != 0) {
                ObservableDouble progress = myShelfBookPackGridItem != null ? myShelfBookPackGridItem.getProgress() : null;
                updateRegistration(2, progress);
                d = progress != null ? progress.get() : 0.0d;
                z2 = d >= 1.0d;
                z6 = d > 99.0d;
                z7 = d >= 0.0d;
                if ((j & 388) != 0) {
                    j |= z2 ? 1024 : 512;
                }
                if ((j & 388) != 0) {
                    j |= z7 ? 4096 : 2048;
                }
            } else {
                z6 = false;
                z7 = false;
                d = 0.0d;
                z2 = false;
            }
            // Mask 400 = 256|128|16: the status text is re-read on a full pass, a new item or a
            // change of the text itself.
            if ((j & 400) != 0) {
                ObservableValue<String> statusText = myShelfBookPackGridItem != null ? myShelfBookPackGridItem.getStatusText() : null;
                updateRegistration(4, statusText);
                str2 = statusText != null ? statusText.get() : null;
            } else {
                str2 = null;
            }
        } else {
            limitedTimeBannerState = null;
            z3 = false;
            z4 = false;
            str2 = null;
            z5 = false;
            d = 0.0d;
            z7 = false;
            z6 = false;
            str = null;
            z2 = false;
        }
        // Exactly one of the three labels is shown: above 99, from 1 to 99, or from 0 up to 1.
        boolean z9 = (j & 4096) != 0 && d < 1.0d;
        boolean z10 = (j & 1024) != 0 && d <= 99.0d;
        // Outside a progress pass both flags are forced false, and their views are not touched
        // either, because the visibility block below also needs mask 388. For d = 50, bits 1024
        // and 4096 are set, z10 (50 ≤ 99) is true and z9 (50 < 1) is false, so only readingText is
        // made visible; d = 0.5 selects unreadText and d = 100 selects completedText.
        if ((388 & j) != 0) {
            if (!z2) {
                z10 = false;
            }
            if (!z7) {
                z9 = false;
            }
        } else {
            z10 = false;
            z9 = false;
        }
        if ((j & 384) != 0) {
            // These three updates run only on a full pass or with a new item.
            this.badge.setBannerState(limitedTimeBannerState);
            MyBindingAdapter.goneUnless(this.freeLabel, z5);
            TextViewBindingAdapter.setText(this.titleView, str);
        }
        // The listeners, the theme filter and the title colour from ThemeBindingHelper.linkColor
        // are set only on a full pass, so a later colour change appears only after the next
        // invalidateAll.
        if ((j & 256) != 0) {
            this.itemContainer.setOnClickListener(this.mCallback1);
            this.itemContainer.setOnLongClickListener(this.mLongCallback2);
            this.fontOptions.setOnClickListener(this.mCallback5);
            this.alignmentOptions.setOnClickListener(this.mCallback4);
            MyBindingAdapterKt.setEnableThemeFilter(this.themeSelectorDialog, true);
            this.titleView.setTextColor(ThemeBindingHelper.linkColor());
            this.overlayContainer.setOnClickListener(this.mCallback3);
        }
        if ((j & 322) != 0) {
            // Both option views get the same loading flag from the controller.
            MyBindingAdapter.goneUnless(this.fontOptions, z);
            MyBindingAdapter.goneUnless(this.alignmentOptions, z);
        }
        if ((j & 385) != 0) {
            MyBindingAdapter.goneUnless(this.themeSelectorDialog, z3);
        }
        if ((j & 392) != 0) {
            MyBindingAdapter.goneUnless(this.dialogButton, z4);
        }
        if ((j & 400) != 0) {
            // All three labels get the same status text; only their visibility differs.
            TextViewBindingAdapter.setText(this.completedText, str2);
            TextViewBindingAdapter.setText(this.readingText, str2);
            TextViewBindingAdapter.setText(this.unreadText, str2);
        }
        if ((388 & j) != 0) {
            MyBindingAdapter.goneUnless(this.completedText, z6);
            MyBindingAdapter.goneUnless(this.readingText, z10);
            MyBindingAdapter.goneUnless(this.unreadText, z9);
        }
        // Runs the badge's pending bindings after setBannerState, so the badge draws the state
        // just passed to it.
        ViewDataBinding.executeBindingsOn(this.badge);
    }
}

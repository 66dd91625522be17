/*
 * Concrete binding for a book-detail menu bar with wish, share and follow buttons, a title and
 * four themed icons. Setters and observable callbacks only set bits in dirtyFlags under the object
 * lock and request a rebind. executeBindings later takes and clears those bits in one step and
 * updates only the views whose bits are set. Three ObservableBoolean values from the view model
 * are tracked as local fields 0 to 2. The three click listeners route through onViewClicked to the
 * presenter, which is read at click time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.serie.IManageWishAndShareButtonPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;

public class BookDetailMenuBindingImpl extends BookDetailMenuBinding implements OnClickListener.ClickHandler {

    /**
     * Both are passed as null to mapBindings because this layout declares no included layouts and
     * no views recorded by id alone.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout buttonBar;
    public final ConstraintLayout wishButtonLayout;
    public final ConstraintLayout shareButtonLayout;
    public final TextView wishText;
    public final ImageView followIcon;

    public final TextView shareText;
    public final View.OnClickListener followClickListener;
    public final View.OnClickListener shareClickListener;
    public final TextView followText;
    public final ConstraintLayout followLayout;
    public final TextView titleText;
    public final View.OnClickListener wishClickListener;

    // bits 0x1, 0x2, 0x4: observables; 0x8: presenter; 0x10: view model; 0x20: full rebind
    public long dirtyFlags = -1L;

    public BookDetailMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps 13 views from the root into slots 0 to 12 and passes the array to the
        // three-argument constructor, which casts each slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    public void setPresenter(IManageWishAndShareButtonPresenter Presenter) {
        // The presenter is kept in popupDialog, and onViewClicked reads it when a click happens.
        // No block in executeBindings is keyed to bit 0x8, so a new presenter takes effect at the
        // next click.
        this.popupDialog = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(BookDetailMenuItem ViewModel) {
        // Stored in alignmentOptions. Bit 0x10 makes every block that depends on the view model
        // read it again, and the observable registrations move to the new model's fields.
        this.alignmentOptions = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set. A fresh instance starts at -1, with all bits set, so
        // it reports pending work until the first executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x20 alone is enough because every mask tested in
            // executeBindings (0x37, 0x30, 0x31, 0x32, 0x34) contains it, so all views and the
            // one-time setup are bound again.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the view model's
        // getMenuVisible, 1 is getFollowIconVisible and 2 is getWishHidden. Each slot's handler
        // sets that slot's own bit (0x1, 0x2 or 0x4). Any other slot returns false, so no rebind
        // is requested.
        switch (localFieldId) {
            case 0:
                return onChangeWishState((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeShareState((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeFollowingState((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are updating sets new bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean wishEnabledObservable2 = false;
        boolean shareVisible = false, followingHighlight = false, followingVisible = false;
        int buttonBarVisibility = 0;
        BookDetailMenuItem viewModel = this.alignmentOptions;
        // 0x37 covers the three observables, the view model and a full rebind. The presenter bit
        // 0x8 is left out because no value read here depends on it.
        if ((0x37L & dirtyFlags) != 0) {

            // isFollowHidden and isShareVisible are plain reads, not observables, so they refresh
            // only when the view model is replaced or everything is rebound. With a null model
            // both stay false.
            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    followingHighlight = viewModel.isFollowHidden();
                    shareVisible = viewModel.isShareVisible();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                final ObservableBoolean shareEnabledObservable = viewModel != null ? viewModel.getMenuVisible() : null;
                // Moves slot 0's listener onto the current model's observable. When the model or
                // its observable is null, nothing stays registered in that slot.
                updateRegistration(0, shareEnabledObservable);

                boolean shareEnabled = false;
                if (shareEnabledObservable != null) {
                    shareEnabled = shareEnabledObservable.get();
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= shareEnabled ? 0x80L : 0x40L;
                }
                // Example: an observable holding true gives 0 (View.VISIBLE); false, or no
                // observable at all, gives 8 (View.GONE).
                buttonBarVisibility = shareEnabled ? 0 : 8;
            }

            if ((dirtyFlags & 0x32L) != 0) {
                final ObservableBoolean followingVisibleObservable = viewModel != null ? viewModel.getFollowIconVisible() : null;
                updateRegistration(1, followingVisibleObservable);

                if (followingVisibleObservable != null) {
                    followingVisible = followingVisibleObservable.get();
                }
            }

            if ((dirtyFlags & 0x34L) != 0) {
                final ObservableBoolean wishEnabledObservable1 = viewModel != null ? viewModel.getWishHidden() : null;
                // Slot 2's value is passed to showUnless for the wish layout further down. A
                // missing observable counts as false.
                updateRegistration(2, wishEnabledObservable1);

                if (wishEnabledObservable1 != null) {
                    wishEnabledObservable2 = wishEnabledObservable1.get();
                }
            }
        }
        // One-time setup, reached only on a full rebind: the first pass (flags at -1) or after
        // invalidateAll. The theme filter on the four icons, the click listeners and the link
        // color on the four texts do not depend on any variable.
        if ((0x20L & dirtyFlags) != 0) {
            MyBindingAdapterKt.setEnableThemeFilter(this.firstIcon, true);
            MyBindingAdapterKt.setEnableThemeFilter(this.secondIcon, true);
            MyBindingAdapterKt.setEnableThemeFilter(this.thirdIcon, true);
            MyBindingAdapterKt.setEnableThemeFilter(this.fontOptions, true);


            this.wishButtonLayout.setOnClickListener(wishClickListener);
            this.shareButtonLayout.setOnClickListener(shareClickListener);

            this.wishText.setTextColor(ThemeBindingHelper.linkColor());
            this.shareText.setTextColor(ThemeBindingHelper.linkColor());

            this.followText.setTextColor(ThemeBindingHelper.linkColor());
            this.followLayout.setOnClickListener(followClickListener);

            this.titleText.setTextColor(ThemeBindingHelper.linkColor());
        }
        // Each block below tests the same mask as the block that computed its value, so a view is
        // touched only when its input could have changed.
        if ((0x31L & dirtyFlags) != 0) {
            this.buttonBar.setVisibility(buttonBarVisibility);
        }
        if ((0x34L & dirtyFlags) != 0) {
            MyBindingAdapter.showUnless(wishButtonLayout, wishEnabledObservable2);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            MyBindingAdapter.goneUnless(shareButtonLayout, shareVisible);
            // followLayout is driven by isFollowHidden, a plain value, while followIcon below
            // follows the observable in slot 1.
            MyBindingAdapter.showUnless(followLayout, followingHighlight);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            MyBindingAdapter.goneUnless(followIcon, followingVisible);
        }
    }

    @Override
    public final void onViewClicked(int sourceId, View view) {
        // sourceId is the id each OnClickListener got in the constructor: 1 for the wish layout, 2
        // for the follow layout and 3 for the share layout. The presenter is read fresh each time,
        // and a null presenter makes the click do nothing.
        switch (sourceId) {
            case 3:
                // Id 3 comes from shareClickListener on shareButtonLayout and calls
                // onClickButtonShare.
                final IManageWishAndShareButtonPresenter wishPresenter = popupDialog;
                boolean wishPresenterJavaLangObjectNull = (wishPresenter != null);
                if (wishPresenterJavaLangObjectNull) {
                    wishPresenter.onClickButtonShare();
                }
                break;
            case 1:
                // Id 1 comes from wishClickListener on wishButtonLayout. This is the only handler
                // that receives the clicked view.
                final IManageWishAndShareButtonPresenter shareButtonPresenter = popupDialog;
                boolean shareButtonPresenterJavaLangObjectNull = (shareButtonPresenter != null);
                if (shareButtonPresenterJavaLangObjectNull) {
                    shareButtonPresenter.onClickWishButton(view);
                }
                break;
            case 2:
                final IManageWishAndShareButtonPresenter followingPresenter = popupDialog;
                boolean followingPresenterJavaLangObjectNull = (followingPresenter != null);
                if (followingPresenterJavaLangObjectNull) {
                    followingPresenter.onClickButtonFollow();
                }
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false for any variable id other than presenter or viewModel, so the caller can
        // tell the value was not taken. A value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IManageWishAndShareButtonPresenter) value);
        } else if (BR.viewModel == variableId) {
            setViewModel((BookDetailMenuItem) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeFollowingState(ObservableBoolean followingState, int fieldId) {
        // ObservableBoolean reports value changes with BR._all, so only that id marks the slot
        // dirty. Any other id returns false and requests nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeShareState(ObservableBoolean shareState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeWishState(ObservableBoolean wishState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public BookDetailMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the local field count, one for each observable slot, and gives the base
        // constructor the four icon views from slots 8, 5, 11 and 2.
        super(bindingComponent, root, 3
            , (ImageView) bindings[8]
            , (ImageView) bindings[5]
            , (ImageView) bindings[11]
            , (ImageView) bindings[2]
        );
        // Each captured view has its tag cleared, so the layout's binding tags are not left on it.
        firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
        fontOptions.setTag(null);
        this.buttonBar = (LinearLayout) bindings[0];
        this.buttonBar.setTag(null);
        this.wishButtonLayout = (ConstraintLayout) bindings[1];
        this.wishButtonLayout.setTag(null);
        this.shareButtonLayout = (ConstraintLayout) bindings[10];
        this.shareButtonLayout.setTag(null);
        this.wishText = (TextView) bindings[12];
        this.wishText.setTag(null);
        this.followIcon = (ImageView) bindings[3];
        this.followIcon.setTag(null);
        this.shareText = (TextView) bindings[4];
        this.shareText.setTag(null);
        this.followText = (TextView) bindings[6];
        this.followText.setTag(null);
        this.followLayout = (ConstraintLayout) bindings[7];
        this.followLayout.setTag(null);
        this.titleText = (TextView) bindings[9];
        this.titleText.setTag(null);
        setRootTag(root);
        // Listener ids 3, 1 and 2 are the sourceId values matched in onViewClicked, so they must
        // stay in step with those cases.
        this.shareClickListener = new OnClickListener(this, 3);
        this.wishClickListener = new OnClickListener(this, 1);
        this.followClickListener = new OnClickListener(this, 2);
        // Schedules the first complete bind, which attaches these listeners and applies every
        // value.
        invalidateAll();
    }
}

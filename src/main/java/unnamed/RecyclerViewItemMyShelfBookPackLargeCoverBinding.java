/*
 * Binds one large-cover book-pack item on the shelf screen, with an included badge binding as a
 * child. Setters for presenter and view model, and five observed values (banner loading state,
 * badge, selected state, rounded progress, presenter loading state), set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the bits under the lock, rereads only the
 * values whose masks match, applies them to the views and then flushes the badge binding. Clicks
 * on the item and on the edit button go to the presenter's addItem, and a long click returns the
 * presenter's containsItem result.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RecyclerViewItemMyShelfBookPackLargeCoverBinding extends BaseItemBinding implements OnClickListener.ClickHandler, PositionLongClickListener.LongClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        // Twelve view slots; view slot 1, the item ConstraintLayout, includes the myshelf_badge
        // layout, whose binding is placed in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[]{"myshelf_badge"}, new int[]{8},
                new int[]{com.belroto.meb.R.layout.myshelf_badge});
        // Views with ids but no binding expressions still get fixed slots 9 to 11 so they can be
        // handed to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.belroto.meb.R.id.coverImage, 9);
        sViewsWithIds.put(com.belroto.meb.R.id.spinner, 10);
        sViewsWithIds.put(com.belroto.meb.R.id.editRadio, 11);
    }

    /**
     * Bits: 0x1 banner loading state, 0x2 badge, 0x4 selected state, 0x8 rounded progress, 0x10
     * presenter loading state, 0x20 presenter, 0x40 view model, 0x80 full invalidation. The
     * starting -1 is overwritten with 0x80 by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mainLayout;
    public final TextView titleText;
    public final View.OnClickListener editClickListener;
    public final View.OnClickListener itemClickListener;
    public final View.OnLongClickListener longClickListener;

    public RecyclerViewItemMyShelfBookPackLargeCoverBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public RecyclerViewItemMyShelfBookPackLargeCoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, the localFieldId values 0 to 4 handled in
        // onFieldChange.
        super(bindingComponent, root, 5,
                (BadgeBinding) bindings[8],
                (ConstraintLayout) bindings[1],
                (ImageView) bindings[9],
                (FrameLayout) bindings[6],
                (ImageView) bindings[11],
                (ImageView) bindings[7],
                (ImageView) bindings[4],
                (ImageView) bindings[5],
                (ProgressBar) bindings[3],
                (FrameLayout) bindings[10]
        );
        // Attaches the included badge binding to this binding as its container.
        setContainedBinding(this.badgeBinding);
        this.itemLayout.setTag(null);
        this.editButton.setTag(null);
        this.checkFrame.setTag(null);
        this.bannerFrame.setTag(null);
        this.overlayCover.setTag(null);
        this.mainLayout = (ConstraintLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Ids 1, 2 and 3 come back as _internalCallbackViewId: 1 for the item, 2 for the long
        // click, 3 for the edit button.
        editClickListener = new OnClickListener(this, 3);
        itemClickListener = new OnClickListener(this, 1);
        longClickListener = new PositionLongClickListener(this, 2);
        invalidateAll();
    }

    public void setPresenter(ShelfItemController presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Of the inner masks only 0xb0 includes 0x20, so a new presenter rereads its loading
            // state and updates the edit button alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setViewModel(MyShelfBookPackLargeItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is in 0xc1, 0xc4, 0xc0 and 0xc8, so a new view model refreshes banner frame,
            // check frame, badge stats, overlay, title and progress, but not the edit button.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child badge counts too, since the child is flushed only at the end
        // of executeBindings.
        if (badgeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        // A full invalidation also makes the child badge binding rebind everything.
        badgeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeBadgeState((BadgeBinding) object, fieldId);
            case 2:
                return onChangeOpenState((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeProgress((ObservableInt) object, fieldId);
            case 4:
                return onChangeSelectMode((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public final boolean handleLongClick(int _internalCallbackViewId, View view) {
        ShelfItemController presenter = this.presenter;
        MyShelfBookPackLargeItem viewModel = this.viewModel;
        if ((presenter != null)) {
            // Without a presenter the long click yields false.
            return presenter.containsItem(viewModel);
        }
        return false;
    }

    @Override
    public final void onViewClicked(int _internalCallbackViewId, View view) {
        ShelfItemController presenter = this.presenter;
        MyShelfBookPackLargeItem viewModel = this.viewModel;
        // callback 1 is the item layout, callback 3 the edit button
        switch (_internalCallbackViewId) {
            // Both ids call addItem with the current view model, so the item and the edit button
            // act the same; with no presenter the click is dropped.
            case 1: {
                if ((presenter != null)) {
                    presenter.addItem(viewModel);
                }
                break;
            }
            case 3: {
                if ((presenter != null)) {
                    presenter.addItem(viewModel);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (BR.presenter == variableId) {
            setPresenter((ShelfItemController) value);
        } else if (BR.viewModel == variableId) {
            setViewModel((MyShelfBookPackLargeItem) value);
        } else {
            return false;
        }
        return true;
    }

    public final boolean onChangeVisibleFlag(ObservableBoolean flag, int fieldId) {
        // All five onChange handlers react only to a whole-object change and otherwise return
        // false without marking anything dirty.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeBadgeState(BadgeBinding viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeOpenState(ObservableBoolean flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeProgress(ObservableInt value, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSelectMode(ObservableBoolean flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long flags = 0;
        synchronized (this) {
            flags = mDirtyFlags;
            // Bits are taken and cleared under the lock so bits set during this pass survive for
            // the next one.
            mDirtyFlags = 0;
        }
        ShelfItemController presenter = this.presenter;
        MyShelfBookPackLargeItem viewModel = this.viewModel;
        String modelTitleTitle4 = null;
        boolean bannerFrameFlag = false;
        int progressBarProgress = 0;
        boolean checkFrameFlag = false;
        boolean observableCheckFrameFlag0 = false;
        LimitedTimeBannerState modelStats = null;
        boolean modelIsFree = false;

        // 0xff is every bit; when nothing is dirty no value is read, though the badge binding is
        // still flushed at the end.
        if ((flags & 0xffL) != 0) {

            // 0xb0 is full invalidation, presenter or presenter loading state; the value read here
            // drives the edit button's visibility below.
            if ((flags & 0xb0L) != 0) {
                // read presenter.loadingState
                ObservableBoolean observableLoadingState = null;
                if (presenter != null) {
                    observableLoadingState = presenter.getLoadingState();
                }
                updateRegistration(4, observableLoadingState);

                if (observableLoadingState != null) {
                    bannerFrameFlag = observableLoadingState.get();
                }
            }

            // modelStats is read here but used under 0xc0; any flags matching 0xc0 also match
            // 0xc1, so it is loaded whenever it is needed.
            if ((flags & 0xc1L) != 0) {
                // read viewModel.stats.bannerState.loading
                if (viewModel != null) {
                    modelStats = viewModel.getStats();
                }
                ScreenState modelStatsBannerState = null;
                if (modelStats != null) {
                    modelStatsBannerState = modelStats.getBannerState();
                }

                // A null view model, stats or banner state leaves the flag false and passes null
                // to updateRegistration for slot 0.
                ObservableBoolean modelStatsBannerStateLoading = null;
                if (modelStatsBannerState != null) {
                    modelStatsBannerStateLoading = modelStatsBannerState.getLoading();
                }
                updateRegistration(0, modelStatsBannerStateLoading);

                if (modelStatsBannerStateLoading != null) {
                    checkFrameFlag = modelStatsBannerStateLoading.get();
                }
            }

            if ((flags & 0xc4L) != 0) {
                // read viewModel.selectedState
                ObservableBoolean modelSelectedState = null;
                if (viewModel != null) {
                    modelSelectedState = viewModel.getSelected();
                }
                updateRegistration(2, modelSelectedState);

                if (modelSelectedState != null) {
                    observableCheckFrameFlag0 = modelSelectedState.get();
                }
            }

            // isFree and the title are plain reads, so they refresh only when the view model is
            // set or everything is invalidated.
            if ((flags & 0xc0L) != 0) {
                // read viewModel.isFree and viewModel.title4
                if (viewModel != null) {
                    modelIsFree = viewModel.getFree();
                    modelTitleTitle4 = viewModel.getTitle4();
                }
            }

            // Example: a progress change sets 0x8, which matches 0xc8 but none of 0xb0, 0xc1, 0xc4
            // or 0xc0, so only the progress bar is updated.
            if ((flags & 0xc8L) != 0) {
                // read viewModel.roundedProgressPercent
                ObservableInt modelProgressPercent2 = null;
                if (viewModel != null) {
                    modelProgressPercent2 = viewModel.getRoundedProgressPercent();
                }
                updateRegistration(3, modelProgressPercent2);

                if (modelProgressPercent2 != null) {
                    progressBarProgress = modelProgressPercent2.get();
                }
            }
        }

        if ((flags & 0xc0L) != 0) {
            // The badge gets the same stats object read under 0xc1, or null when there is no view
            // model.
            badgeBinding.setStats(modelStats);
            MyBindingAdapter.goneUnless(this.overlayCover, modelIsFree);

            TextViewBindingAdapter.setText(this.titleText, modelTitleTitle4);
        }

        // Listeners, the check-frame theme filter and the title color do not depend on data, so
        // they are applied only on a full invalidation.
        if ((flags & 0x80L) != 0) {
            this.itemLayout.setOnClickListener(this.itemClickListener);
            this.itemLayout.setOnLongClickListener(this.longClickListener);
            this.editButton.setOnClickListener(this.editClickListener);
            MyBindingAdapterKt.setEnableThemeFilter(this.checkFrame, true);
            this.titleText.setTextColor(ThemeBindingHelper.linkColor());
        }
        if ((flags & 0xb0L) != 0) {
            MyBindingAdapter.goneUnless(this.editButton, bannerFrameFlag);
        }
        if ((flags & 0xc4L) != 0) {
            MyBindingAdapter.goneUnless(this.checkFrame, observableCheckFrameFlag0);
        }
        if ((flags & 0xc1L) != 0) {
            MyBindingAdapter.goneUnless(this.bannerFrame, checkFrameFlag);
        }
        if ((flags & 0xc8L) != 0) {
            this.progressBar.setProgress(progressBarProgress);
        }
        // Runs on every pass so the child badge applies its own pending bindings, including the
        // stats set above, in this same pass.
        ViewDataBinding.executeBindingsOn(this.badgeBinding);
    }
}

/*
 * Binds a picked-comment cell made of a root layout that retries on click, a progress bar, an
 * image and an included review layout. The progress bar is shown while loading, the image is shown
 * when not loading, and the review layout receives the view model's cache item. Setters and
 * observable callbacks set bits in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears the bits and refreshes only the views those bits cover. The included review binding
 * is handled under local field id 0 and the loading observable under id 1.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.pickedcomment.viewmodel.IPickedCommentTapToRetryPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import androidx.databinding.DataBindingComponent;

public class PickedCommentBinding extends PickedCommentBaseBinding implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    public final ConstraintLayout rootLayout;

    public final ProgressBar progressBar;

    public final ImageView imageView;

    public final View.OnClickListener retryListener;

    /**
     * Bits: 1 item, 2 loading observable, 4 presenter, 8 picked-comment data, 16 full rebind. The
     * constructor's invalidateAll replaces the all-ones start value.
     */
    public long mDirtyFlags = -1L;

    static {
        // Static initializers
        sIncludes = new IncludedLayouts(4);
        // Slot 0, the root layout, holds the included review layout, whose binding fills slot 3
        // and goes to the base class as reviewBase.
        sIncludes.setIncludes(0, new String[]{"recycler_item_see_all_picked_comment_tablet"}, new int[]{3}, new int[]{R.layout.recycler_item_see_all_picked_comment_tablet});
        sViewsWithIds = null;
    }

    public PickedCommentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public PickedCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local field ids, matching ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2, (ReviewBaseBinding) bindings[3]);

        // Initialize members with parameters
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        setContainedBinding(this.reviewBase);

        setRootTag(root);

        // Listeners
        this.retryListener = new OnClickListener(this, 1);

        // Invalidate
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Check dirty state
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        // Check nested view's state
        if (this.reviewBase.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone enters every branch of executeBindings, since masks 0x1A, 0x18 and 0x10
            // all include it.
            this.mDirtyFlags = 16L;
        }
        this.reviewBase.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((ReviewBaseBinding) object, fieldId);
            case 1:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void onViewClicked(int sourceId, @NonNull View callbackArg_0) {
        // sourceId goes unchecked because retryListener, id 1, is the only listener created. A
        // null presenter ignores the tap.
        IPickedCommentTapToRetryPresenter presenter = this.presenter;

        if (presenter != null) {
            presenter.onClickPickedCommentTapToRetry();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (BR.presenter == variableId) {
            setPresenter((IPickedCommentTapToRetryPresenter) value);
            return true;
        } else if (57 == variableId) {
            setPickedCommentData((PickedCommentViewModel) value);
            return true;
        } else {
            return false;
        }
    }

    public final boolean onItemChanged(ReviewBaseBinding viewModel, int fieldId) {
        // Only fieldId 0 sets bit 1; other property ids return false and leave the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        } else {
            return false;
        }
    }

    public final boolean onLoadingChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        } else {
            return false;
        }
    }

    public void setPresenter(@Nullable IPickedCommentTapToRetryPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 4 is in none of executeBindings' masks; the presenter is read only when the root
            // is clicked.
            this.mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setPickedCommentData(@Nullable PickedCommentViewModel pickedCommentData) {
        this.pickedCommentData = pickedCommentData;
        synchronized (this) {
            this.mDirtyFlags |= 0x8;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean isLoading = false;
        boolean isEnable = false;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        PickedCommentViewModel viewModel = this.pickedCommentData;
        CacheItemViewModel cacheItem = null;

        // Mask 0x1A covers loading (2), data (8) and full rebind (16). For example, a loading
        // change alone (flags 2) recomputes visibility but skips the cache-item read, since 2 &
        // 0x18 is 0.
        if ((dirtyFlags & 0x1AL) != 0L) {
            // Pick cacheItem from viewModel
            // It will be used by nested binding (sets)
            if ((dirtyFlags & 0x18L) != 0L) {
                if (viewModel != null) {
                    cacheItem = viewModel.getCacheItem();
                }
            }

            // Pick isLoading from viewModel
            ObservableBoolean loading = null;
            if (viewModel != null) {
                loading = viewModel.getLoading();
            }

            // Register field with conditional (for trackers)
            updateRegistration(1, loading);

            // Pick isLoading value from field
            if (loading != null) {
                isLoading = loading.get();
            }

            // With no view model or no observable, isLoading stays false, so the progress bar gets
            // false and the image gets true.
            isEnable = !isLoading;
        }

        if ((dirtyFlags & 0x10L) != 0L) {
            // Runs only on the first bind or after invalidateAll, because bit 16 is set nowhere
            // else.
            this.rootLayout.setOnClickListener(this.retryListener);
            MyBindingAdapterKt.setEnableThemeFilter(this.progressBar, true);
        }

        if ((dirtyFlags & 0x1AL) != 0L) {
            MyBindingAdapter.goneUnless(this.progressBar, isLoading);
            MyBindingAdapter.goneUnless(this.imageView, isEnable);
        }

        // Mask 0x18 matches the inner test that read cacheItem, so the value passed here is
        // current, or null with no view model.
        if ((dirtyFlags & 0x18L) != 0L) {
            this.reviewBase.setCacheItem(cacheItem);
        }

        // Run nested bindings
        executeBindingsOn(this.reviewBase);
    }
}

/*
 * Binds a picked-comment list item, which shows either a progress spinner or a retry icon plus an
 * included cache layout, to a presenter and a PickedCommentViewModel. Setters and field-change
 * callbacks set dirty bits and request a rebind. executeBindings reads the view model's loading
 * flag and cache item, toggles the two views' visibility, hands the cache item to the included
 * PickedCommentCacheBinding and runs that child's bindings. The loading flag is re-registered on
 * each relevant pass, so later flips come back through onFieldChange as bit 0x2, and a tap on the
 * root reaches the presenter's retry handler.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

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

public class PickedCommentTapToRetryAdapterItemBinding extends BasePickedCommentBinding implements OnClickListener.ClickHandler {

    /**
     * Included layouts of this binding.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    /**
     * View ids mapped to their binding indices.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // The included cache layout at root position 0 fills slot 3; slots 0 to 2 are the root,
        // the progress bar and the retry icon.
        INCLUDES.setIncludes(0, new String[]{"recycler_item_picked_comment_cache"},
                new int[]{3}, new int[]{R.layout.recycler_item_picked_comment_cache});
        VIEWS_WITH_IDS = null;
    }

    public long dirtyFlags = -1L;

    // views
    public final ConstraintLayout root;
    public final ProgressBar progress;
    public final ImageView retryIcon;

    // listeners
    public final View.OnClickListener clickListener;


    public PickedCommentTapToRetryAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Instantiates a new view data binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     * @param bindings         the bindings
     */
    public PickedCommentTapToRetryAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observed slots 0 and 1, dispatched in onFieldChange, hold the cache binding and the
        // loading flag.
        super(bindingComponent, root, 2
                , (PickedCommentCacheBinding) bindings[3]);

        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.progress = (ProgressBar) bindings[1];
        this.progress.setTag(null);
        this.retryIcon = (ImageView) bindings[2];
        this.retryIcon.setTag(null);
        setContainedBinding(this.includedBinding);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // invalidate target to trigger re-binding.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending changes in the included cache binding count as pending for this item as well.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object obj, int bindingOrdinal) {
        boolean localVariableSet;
        switch (index) {
            case 0:
                localVariableSet = onChangeCacheBinding((PickedCommentCacheBinding) obj, bindingOrdinal);
                break;
            case 1:
                localVariableSet = onChangeLoadingFlag((ObservableBoolean) obj, bindingOrdinal);
                break;
            default:
                localVariableSet = false;
        }
        return localVariableSet;
    }

    // Listener Stub Implementations
    @Override
    public final void onViewClicked(int sourceId, View view) {
        IPickedCommentTapToRetryPresenter retryPresenter = this.presenter;
        // The presenter is read at click time, so a null presenter makes a tap do nothing, and
        // setPresenter's bit 0x4 needs no view update in executeBindings.
        boolean presenterJavaLangObjectNull = (retryPresenter) != (null);
        if (presenterJavaLangObjectNull) {
            retryPresenter.onClickPickedCommentTapToRetry();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IPickedCommentTapToRetryPresenter) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((PickedCommentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeCacheBinding(PickedCommentCacheBinding CacheBinding, int fieldId) {
        // Only the whole-object notification BR._all marks bit 0x1; returning false for other
        // field ids tells ViewDataBinding not to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeLoadingFlag(ObservableBoolean LoadingFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public void setPresenter(IPickedCommentTapToRetryPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setViewModel(PickedCommentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        PickedCommentViewModel viewModel = this.viewModel;

        ObservableBoolean loadingFlag = null;
        CacheItemViewModel cacheItemModel = null;

        boolean loadingFlagValue = false;
        boolean notLoading;

        // Mask 0x1a is 0x10 (invalidateAll), 0x8 (new view model) or 0x2 (loading flag flipped);
        // any of them requires re-reading the flag and both visibilities.
        if ((dirtyFlags & 0x1aL) != 0L) {
            // the cache item is only read when it is going to be bound
            cacheItemModel = (dirtyFlags & 0x18L) != 0L && viewModel != null ? viewModel.getCacheItem() : null;

            if (viewModel != null) {
                loadingFlag = viewModel.getLoadingFlag();
            }

            // This is called even with a null flag, so the slot stops observing a flag from a
            // previously bound view model. A non-null flag is observed, and its changes arrive as
            // onFieldChange index 1.
            updateRegistration(1, loadingFlag);
            if (loadingFlag != null) {
                loadingFlagValue = loadingFlag.get();
            }
            notLoading = !loadingFlagValue;
        } else {
            notLoading = false;
        }

        // The click listener and theme filter depend on no variable, so they are applied only on a
        // full invalidation.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.root.setOnClickListener(this.clickListener);
            MyBindingAdapterKt.setEnableThemeFilter(this.progress, true);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            // Within this block the two values are complementary. A true flag shows the progress
            // bar and hides the retry icon, while a false flag, or a missing view model or flag,
            // does the reverse.
            MyBindingAdapter.goneUnless(this.progress, loadingFlagValue);
            MyBindingAdapter.goneUnless(this.retryIcon, notLoading);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            // Bit 0x2 alone skips this step, so a loading-flag flip does not rebind the cache
            // layout; a null view model passes null to setState.
            this.includedBinding.setState(cacheItemModel);
        }
        ViewDataBinding.executeBindingsOn(this.includedBinding);
    }

}

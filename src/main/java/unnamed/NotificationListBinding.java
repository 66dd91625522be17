/*
 * Binds a notification list screen to a MyShelfListViewModel state and a NotificationPresenter.
 * Four observables from the state (error visible, empty, retry model, loading) register in slots 0
 * to 3 and set bits 1, 2, 4 and 8 of mDirtyFlags. setPresenter sets 16, setState sets 32 and
 * invalidateAll sets 64. executeBindings snapshots the bits, turns each observable into a
 * visibility, passes the retry model to the included tap-to-retry binding and then runs that
 * binding's own pass. A click on the container calls the presenter's retry handler.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.notification.list.NotificationPresenter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.viewmodel.TapToRetryViewModel;
import androidx.databinding.DataBindingComponent;

public class NotificationListBinding extends ListBaseBinding
        implements OnClickListener.ClickHandler {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    
    public static final SparseIntArray sViewsWithIds;
    
    static {
        // Seven slots in all. Slot 3, the container, includes the tap_to_retry_no_background
        // layout, whose binding is stored at slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3, new String[] {"tap_to_retry_no_background"},
            new int[] {4}, new int[] {R.layout.tap_to_retry_no_background});
        sViewsWithIds = new SparseIntArray();
        // The refresh layout and recycler view have ids but no bound expressions. They land in
        // slots 5 and 6 and are handed to the base class.
        sViewsWithIds.put(R.id.pull_to_refresh_layout, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }

    public long mDirtyFlags = -1L;
    
    public final TextView mEmptyLabel;
    
    public final FrameLayout mContainer;
    
    public final RelativeLayout mRootLayout;
    
    public final ProgressBar mProgress;
    
    public final TapToRetryNoBackgroundBindingBase mTapToRetry;

    public final View.OnClickListener mCallback5;

    public NotificationListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public NotificationListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 matches the four registration slots handled by onFieldChange.
        super(bindingComponent, root, 4, (SwipeRefreshLayout) bindings[5], (RecyclerView) bindings[6]);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mEmptyLabel = (TextView) bindings[1];
        this.mEmptyLabel.setTag(null);
        this.mProgress = (ProgressBar) bindings[2];
        this.mProgress.setTag(null);
        this.mContainer = (FrameLayout) bindings[3];
        this.mContainer.setTag(null);
        this.mTapToRetry = (TapToRetryNoBackgroundBindingBase) bindings[4];
        // Makes this binding the parent of the included one, so the included binding is driven
        // from here.
        setContainedBinding(this.mTapToRetry);
        setRootTag(root);
        this.mCallback5 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is in every mask tested in executeBindings, so a full refresh updates every view.
            this.mDirtyFlags = 64L;
        }
        // Also invalidates the included binding, so a full refresh reaches the retry view as well.
        this.mTapToRetry.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too, even when this binding's own bits are
        // clear.
        if (this.mTapToRetry.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // BR.presenter selects the presenter and id 57 the state; any other id returns false.
        if (BR.presenter == variableId) {
            setPresenter((NotificationPresenter) variable);
        } else if (57 != variableId) {
            variableSet = false;
        } else {
            setState((MyShelfListViewModel) variable);
        }
        return variableSet;
    }

    @Override
    public void setPresenter(NotificationPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // No view update tests bit 16. The click handler reads mPresenter when a click
            // happens, so a new presenter takes effect without a rebind.
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setState(MyShelfListViewModel state) {
        this.mState = state;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateRegistration calls: 0 error visible, 1 empty, 2 retry model, 3
        // loading.
        switch (localFieldId) {
            case 0:
                return onChangeIsVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeIsEmpty((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeRetryModel((TapToRetryViewModel) object, fieldId);
            case 3:
                return onChangeIsLoading((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeIsVisible(ObservableBoolean isVisible, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    public final boolean onChangeIsEmpty(ObservableBoolean isEmpty, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    public final boolean onChangeRetryModel(TapToRetryViewModel retryModel, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    public final boolean onChangeIsLoading(ObservableBoolean isLoading, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock keeps changes that arrive during binding for the next pass.
            this.mDirtyFlags = 0L;
        }
        MyShelfListViewModel state = this.mState;
        int containerVisibility;
        TapToRetryViewModel tapToRetryModel;
        int progressVisibility;
        int emptyLabelVisibility;
        // 0x6f covers every bit except the presenter's 16. The inner masks each combine one
        // observable bit with state (32) and full refresh (64), e.g. 0x61 = 1 | 32 | 64.
        if ((0x6fL & dirtyFlags) != 0L) {
            long visibleFlags = dirtyFlags & 0x61L;
            if (visibleFlags != 0L) {
                ObservableBoolean isVisible;
                if (state != null) {
                    isVisible = state.getErrorVisible();
                } else {
                    isVisible = null;
                }
                updateRegistration(0, isVisible);
                boolean isVisibleGet;
                if (isVisible != null) {
                    isVisibleGet = isVisible.get();
                } else {
                    isVisibleGet = false;
                }
                if (visibleFlags != 0L) {
                    dirtyFlags |= isVisibleGet ? 1024L : 512L;
                }
                // Example: a null state leaves isVisible null, so isVisibleGet is false and the
                // container becomes GONE.
                containerVisibility = isVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                // This VISIBLE default is used only when the mask is clear, and then the
                // setVisibility call under the same mask (97) is skipped.
                containerVisibility = View.VISIBLE;
            }
            long emptyFlags = dirtyFlags & 0x62L;
            if (emptyFlags != 0L) {
                ObservableBoolean isEmpty;
                if (state != null) {
                    isEmpty = state.getEmpty();
                } else {
                    isEmpty = null;
                }
                updateRegistration(1, isEmpty);
                boolean isEmptyGet;
                if (isEmpty != null) {
                    isEmptyGet = isEmpty.get();
                } else {
                    isEmptyGet = false;
                }
                if (emptyFlags != 0L) {
                    dirtyFlags |= isEmptyGet ? 256L : 128L;
                }
                emptyLabelVisibility = isEmptyGet ? View.VISIBLE : View.GONE;
            } else {
                emptyLabelVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                if (state != null) {
                    tapToRetryModel = state.getTapToRetryViewModel();
                } else {
                    tapToRetryModel = null;
                }
                // Registering slot 2 means a change to the retry model sets bit 4, which resends
                // the model to the included binding (mask 100).
                updateRegistration(2, tapToRetryModel);
            } else {
                tapToRetryModel = null;
            }
            long loadingFlags = dirtyFlags & 0x68L;
            if (loadingFlags != 0L) {
                ObservableBoolean isLoading = state != null ? state.getLoading() : null;
                updateRegistration(3, isLoading);
                boolean isLoadingGet;
                if (isLoading != null) {
                    isLoadingGet = isLoading.get();
                } else {
                    isLoadingGet = false;
                }
                if (loadingFlags != 0L) {
                    dirtyFlags |= isLoadingGet ? 4096L : 2048L;
                }
                // Example: a loading value of true shows the progress bar; false or a null state
                // hides it with GONE.
                progressVisibility = isLoadingGet ? View.VISIBLE : View.GONE;
            } else {
                progressVisibility = View.VISIBLE;
            }
        } else {
            tapToRetryModel = null;
            progressVisibility = View.VISIBLE;
            containerVisibility = View.VISIBLE;
            emptyLabelVisibility = View.VISIBLE;
        }
        if ((98L & dirtyFlags) != 0) {
            this.mEmptyLabel.setVisibility(emptyLabelVisibility);
        }
        if ((104L & dirtyFlags) != 0) {
            this.mProgress.setVisibility(progressVisibility);
        }
        if ((64L & dirtyFlags) != 0) {
            MyBindingAdapterKt.setEnableThemeFilter(this.mProgress, Boolean.TRUE);
            // The container's click listener and the progress theme filter depend on no variable,
            // so they are set only on a full refresh.
            this.mContainer.setOnClickListener(this.mCallback5);
        }
        if ((97L & dirtyFlags) != 0) {
            this.mContainer.setVisibility(containerVisibility);
        }
        if ((100L & dirtyFlags) != 0) {
            this.mTapToRetry.setModel(tapToRetryModel);
        }
        // Runs on every pass whatever the bits are; the included binding checks its own pending
        // state.
        executeBindingsOn(this.mTapToRetry);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked because only one listener (id 1) is created. A null presenter
        // makes the click do nothing.
        NotificationPresenter presenter1 = this.mPresenter;
        boolean presenter1JavaLangObjectNull = (presenter1 != null ? 1 : 0) != 0;
        if (presenter1JavaLangObjectNull) {
            presenter1.onClickTapToRetry();
        }
    }
}

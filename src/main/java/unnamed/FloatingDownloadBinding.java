/*
 * Binds a floating download layout made of a status label, a clickable container and an included
 * download button card. The label is shown only while the view model's storage helper reports
 * visible. Setters record which inputs changed as bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits and updates only the views that depend on them.
 * The visibility observable is tracked under local field id 0, so its changes return through
 * onFieldChange and set bit 1.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import androidx.databinding.DataBindingComponent;

public class FloatingDownloadBinding extends FloatingDownloadBaseBinding implements OnClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView statusLabel;

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final CardBaseBinding floatingButton;

    @NonNull
    public final View.OnClickListener downloadListener;
    /**
     * Bits: 1 visibility observable, 2 presenter, 4 view model, 8 full rebind. The all-ones start
     * value is replaced by the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes = includes;
        // Slot 2, the container, holds the included floating_button_download layout, whose binding
        // fills slot 3.
        includes.setIncludes(2, new String[]{"floating_button_download"}, new int[]{3}, new int[]{R.layout.floating_button_download});
        sViewsWithIds = null;
    }

    public FloatingDownloadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FloatingDownloadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 1 is the count of observable local field ids, matching the single id 0 used in
        // executeBindings.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusLabel = (TextView) bindings[1];
        this.statusLabel.setTag(null);
        this.containerLayout = (FrameLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.floatingButton = (CardBaseBinding) bindings[3];
        setContainedBinding(this.floatingButton);
        setRootTag(root);
        // Source id 1 is the only id this binding creates, so onViewClicked never checks it.
        this.downloadListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.floatingButton.N()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because bit 8 alone enters every branch of
            // executeBindings.
            this.mDirtyFlags = 8L;
        }
        this.floatingButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void onViewClicked(int sourceId, @NonNull View callbackArg_0) {
        // Both values are read at click time, which is why bit 2 from setPresenter drives no view
        // update. A null view model is still passed on; only a null presenter drops the click.
        MyShelfPresenter presenter = this.presenter;
        MyShelfPageViewModel viewModel = this.viewModel;
        if (presenter != null) {
            presenter.onDownloadClicked(viewModel);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (BR.presenter == variableId) {
            setPresenter((MyShelfPresenter) value);
            return true;
        } else if (BR.viewModel != variableId) {
            return false;
        } else {
            setViewModel((MyShelfPageViewModel) value);
            return true;
        }
    }

    @Override
    public void setPresenter(@Nullable MyShelfPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MyShelfPageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public final boolean onEnabledChanged(ObservableBoolean observable, int fieldId) {
        // Only fieldId 0 marks the binding dirty; other property ids return false and leave the
        // flags alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = 1L | this.mDirtyFlags;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long flags;
        ObservableBoolean enabled = null;
        boolean visible = false;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and gets its own rebind.
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CardState vmStorageHelper = null;
        MyShelfPageViewModel viewModel = this.viewModel;
        // Mask 13 is bits 1, 4 and 8. For example, a new view model (flags 4) re-reads the storage
        // helper and its visibility.
        if ((flags & 13L) != 0L) {
            if (viewModel != null) {
                vmStorageHelper = viewModel.getStorageHelper();
            }
            if (vmStorageHelper != null) {
                enabled = vmStorageHelper.getIsVisible();
            }
            // Moves tracking of field id 0 to the current observable, or stops it when that
            // observable is null.
            updateRegistration(0, enabled);
            if (enabled != null) {
                visible = enabled.get();
            }
        }
        boolean statusVisibility = visible;
        if ((13 & flags) != 0L) {
            // visible stays false when the view model, its storage helper or the observable is
            // null.
            MyBindingAdapter.goneUnless(this.statusLabel, statusVisibility);
        }
        if ((8 & flags) != 0L) {
            // Bit 8 is set only by invalidateAll, so these setups run on the first bind and after
            // each full invalidation.
            MyBindingAdapterKt.setEnableCardBackgroundTextColor(this.statusLabel, true);
            MyBindingAdapterKt.setEnableThemeFilterBackground(this.statusLabel, true);
            this.containerLayout.setOnClickListener(this.downloadListener);
        }
        // Mask 12 is bits 4 and 8, both inside mask 13, so vmStorageHelper was already read above.
        // It is null when there is no view model.
        if ((flags & 12L) != 0L) {
            this.floatingButton.setCardState(vmStorageHelper);
        }
        // Runs after the card state is set, so the included button picks up the new state in the
        // same pass.
        executeBindingsOn(this.floatingButton);
    }
}

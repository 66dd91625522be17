/*
 * Binds a web-view screen: a progress bar, a content frame hosting the included tap-to-retry
 * layout, and a WebView mapped by id. Values come from a ViewStateHolder whose observables occupy
 * slots 1–4, and a change to one of them sets a bit. executeBindings re-reads only the flagged
 * values and turns the booleans into View.VISIBLE (0) or View.GONE (8). It also forwards the retry
 * view model to the included binding, which it binds in the same pass. The presenter is only
 * stored.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.view.viewmodel.TapToRetryViewModel;
import com.belroto.meb.webview.IWebViewFragmentPresenter;
import androidx.databinding.DataBindingComponent;

public class TapToRetryWebViewBinding extends BaseWebViewBinding {

    /**
     * Five mapped entries, indices 0–4.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    public static final SparseIntArray sViewsWithIds;
    public final RelativeLayout rootLayout;
    public final FrameLayout contentLayout;
    /**
     * Bits: 0x1 retry binding slot, 0x2 content visible, 0x4 progress visible, 0x8 retry view
     * model, 0x10 progress, 0x40 view model, 0x80 full invalidation; guarded by
     * synchronized(this).
     */
    public long dirtyFlags;

    static {
        // The view at index 1 (contentLayout) hosts the tap_to_retry layout, whose binding lands
        // at index 3.
        sIncludes.setIncludes(1, new String[] {"tap_to_retry"}, new int[] {3}, new int[] {R.layout.tap_to_retry});
        sViewsWithIds = new SparseIntArray();
        // The WebView has no binding expression, so it is located by its id and placed at index 4.
        sViewsWithIds.put(R.id.webView, 4);
    }

    public TapToRetryWebViewBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Also reports pending work when only the included retry binding has some.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.retryBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags with 0x80, which is in every value mask, so all four values are re-read
     * and the retry binding is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 128;
        }
        this.retryBinding.invalidateAll();
        requestRebind();
    }

    // Routes a change of an observed field to the matching dirty-flag handler.
    @Override
    public boolean onFieldChange(final int sourceId, final Object observable, final int fieldId) {
        // sourceId is the slot given to updateRegistration; an unknown slot reports no change.
        switch (sourceId) {
            case 0: {
                return this.onRetryBindingChanged((TapToRetryBinding)observable, fieldId);
            }
            case 1: {
                return this.onWebViewVisibleChanged((ObservableBoolean)observable, fieldId);
            }
            case 2: {
                return this.onProgressVisibleChanged((ObservableBoolean)observable, fieldId);
            }
            case 3: {
                return this.onRetryViewModelChanged((TapToRetryViewModel)observable, fieldId);
            }
            case 4: {
                return this.onProgressChanged((ObservableInt)observable, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    public final boolean onProgressChanged(final ObservableInt observableInt, final int dirtyFlag_index) {
        if (dirtyFlag_index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onRetryBindingChanged(final TapToRetryBinding tapToRetryBinding, final int dirtyFlag_index) {
        if (dirtyFlag_index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onWebViewVisibleChanged(final ObservableBoolean observableBoolean, final int dirtyFlag_index) {
        if (dirtyFlag_index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onProgressVisibleChanged(final ObservableBoolean observableBoolean, final int dirtyFlag_index) {
        if (dirtyFlag_index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onRetryViewModelChanged(final TapToRetryViewModel tapToRetryViewModel, final int dirtyFlag_index) {
        if (dirtyFlag_index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only stores the presenter: no dirty bit and no rebind, since executeBindings never reads it.
     */
    public void setPresenter(final IWebViewFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    public TapToRetryWebViewBinding(final DataBindingComponent bindingComponent, final View root, final Object[] list) {
        // 5 is the observable slot count, matching ids 0–4 in onFieldChange. Index 2 is the
        // progress bar, 3 the included retry binding and 4 the WebView.
        super(bindingComponent, root, 5, (ContentLoadingProgressBar) list[2], (TapToRetryBinding)list[3], (WebView)list[4]);

        // Replaced by invalidateAll below.
        this.dirtyFlags = -1L;

        this.progressBar.setTag(null);
        this.rootLayout = (RelativeLayout)list[0];
        this.rootLayout.setTag((Object)null);
        this.contentLayout =  (FrameLayout)list[1];
        this.contentLayout.setTag((Object)null);
        // Makes the included retry binding a child of this one.
        this.setContainedBinding(this.retryBinding);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2 = 0L;
        boolean visible = false;
        boolean visible2 = false;
        int setProgress = 0;
        // Snapshot and clear under the lock, so changes during the pass are kept for the next one.
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ObservableBoolean webViewVisible = null;
        ObservableBoolean progressVisible = null;
        ObservableInt progress = null;
        TapToRetryViewModel retryViewModel = null;

        ViewStateHolder viewStateHolderLocal = this.viewStateHolder;
        int webVisibleValue = 0;
        int progressWebView = 0;
        // 0xDE gathers the value bits 0x2, 0x4, 0x8 and 0x10 with 0x40 and 0x80. Each block tests
        // its own bit plus 0xC0, so a new ViewStateHolder or invalidateAll re-reads everything.
        if ((dirtyFlags2 & 0xDEL) != 0x0L) {
            if ((dirtyFlags2 & 0xC2L) != 0x0L) {
                if (viewStateHolderLocal != null) {
                    webViewVisible = viewStateHolderLocal.getContentVisible();
                }
                this.updateRegistration(1, webViewVisible);
                if (webViewVisible != null) {
                    visible = webViewVisible.get();
                }
                boolean webVisible = visible;
                if ((dirtyFlags2 & 0xC2L) != 0x0L) {
                    if (webVisible) {
                        dirtyFlags2 |= 0x200L;
                    }
                    else {
                        dirtyFlags2 |= 0x100L;
                    }
                }
                // Example: content visible false, or no holder, gives 8 (View.GONE); true gives 0
                // (View.VISIBLE). The same mapping drives the progress bar below.
                webVisibleValue = webVisible ? 0 : 8;
            }
            if ((dirtyFlags2 & 0xC4L) != 0x0L) {
                if (viewStateHolderLocal != null) {
                    progressVisible = viewStateHolderLocal.getProgressVisible();
                }
                this.updateRegistration(2, progressVisible);
                if (progressVisible != null) {
                    visible2 = progressVisible.get();
                }
                boolean progressVisible2 = visible2;
                if ((dirtyFlags2 & 0xC4L) != 0x0L) {
                    if (progressVisible2) {
                        dirtyFlags2 |= 0x800L;
                    }
                    else {
                        dirtyFlags2 |= 0x400L;
                    }
                }
                progressWebView = (progressVisible2 ? 0 : 8);
            }
            if ((dirtyFlags2 & 0xC8L) != 0x0L) {
                if (viewStateHolderLocal != null) {
                    retryViewModel = viewStateHolderLocal.getTapToRetryViewModel();
                }
                // Registers the retry view model so that its changes set 0x8; the value itself is
                // handed to the included binding further down.
                this.updateRegistration(3, retryViewModel);
            }
            if ((dirtyFlags2 & 0xD0L) != 0x0L) {
                if (viewStateHolderLocal != null) {
                    progress = viewStateHolderLocal.getProgress();
                }
                this.updateRegistration(4, progress);
                if (progress != null) {
                    // Progress defaults to 0 when the holder or its ObservableInt is missing.
                    setProgress = progress.get();
                }
            }
        }
        if ((dirtyFlags2 & 0xD0L) != 0x0L) {
            this.progressBar.setProgress(setProgress);
        }
        if ((dirtyFlags2 & 0xC4L) != 0x0L) {
            this.progressBar.setVisibility(progressWebView);
        }
        if ((dirtyFlags2 & 0xC2L) != 0x0L) {
            this.contentLayout.setVisibility(webVisibleValue);
        }
        if ((dirtyFlags2 & 0xC8L) != 0x0L) {
            // A null holder passes null to the included binding.
            this.retryBinding.setViewModel(retryViewModel);
        }
        // Binds the included retry layout now, so the view model just set shows in this same pass.
        ViewDataBinding.executeBindingsOn(this.retryBinding);
    }

    /**
     * Returns true only for the presenter and viewModel ids.
     */
    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        if (BR.presenter == n) {
            this.setPresenter((IWebViewFragmentPresenter)o);
        }
        else {
            if (BR.viewModel != n) {
                b = false;
            }
            else {
                this.setViewModel((ViewStateHolder)o);
            }
        }
        return b;
    }

    /**
     * Stores the holder and sets 0x40, which is in every value mask, so all values and
     * registrations move to the new holder on the next pass.
     */
    @Override
    public void setViewModel(final ViewStateHolder viewModel) {
        this.viewStateHolder = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x40;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}

/*
 * Loads the view model's url into the web view that YoutubeItemBinding holds. setViewModel stores
 * the model in mViewModel, sets bit 2, notifies BR.viewModel and requests a rebind.
 * executeBindings reads the url and calls loadUrl only when the url is non-null and differs from
 * loadedUrl. The constructor invalidates before any model is set, so that first rebind loads
 * nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout bookdetail_youtube: loads the row's video url into its web view.
 */
public class BookdetailYoutubeBinding extends YoutubeItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    /**
     * Null until the first load, so any non-null url is loaded the first time.
     */
    private String loadedUrl;

    public BookdetailYoutubeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public BookdetailYoutubeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (WebView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((YoutubeItem) variable);
            return true;
        }
        // An id of 30 is accepted without being stored; every other id returns false.
        return 30 == variableId;
    }

    @Override
    public void setViewModel(YoutubeItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        YoutubeItem viewModel = mViewModel;
        String url = viewModel != null ? viewModel.getUrl() : null;
        // A rebind for the same video keeps the page that is already playing.
        if (url != null && !url.equals(loadedUrl)) {
            // For example, urls a, a, null, a load the page once: the repeat matches loadedUrl,
            // and null changes neither the page nor loadedUrl.
            loadedUrl = url;
            webView.loadUrl(url);
        }
    }
}

package unnamed;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of BookdetailYoutubeBinding (layout bookdetail_youtube): the web view that
 * plays a book's video, and the row's view model with its loading state.
 */
public abstract class YoutubeItemBinding extends ViewDataBinding {
    public final WebView webView;
    protected YoutubeItem mViewModel;

    public YoutubeItemBinding(Object bindingComponent, View root, int localFieldCount, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }

    public YoutubeItem getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(YoutubeItem viewModel);
}

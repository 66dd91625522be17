/*
 * Holds a progress bar, a WebView and the binding of an included retry layout, all fixed at
 * construction. It also holds a presenter and a ViewStateHolder variable. The abstract setter that
 * takes a ViewStateHolder is named setViewModel, while the field is viewStateHolder.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.webview.IWebViewFragmentPresenter;

/**
 * Data binding base of TapToRetryWebViewBinding: its views and variables.
 */
public abstract class BaseWebViewBinding extends ViewDataBinding {
    public final ContentLoadingProgressBar progressBar;
    /**
     * A binding of an included layout rather than a view; its own views are reached through it.
     */
    public final TapToRetryBinding retryBinding;
    public final WebView webView;
    public IWebViewFragmentPresenter presenter;
    public ViewStateHolder viewStateHolder;

    public BaseWebViewBinding(Object bindingComponent, View root, int localFieldCount, ContentLoadingProgressBar progressBar, TapToRetryBinding retryBinding, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.retryBinding = retryBinding;
        this.webView = webView;
    }

    public abstract void setPresenter(IWebViewFragmentPresenter presenter);

    public abstract void setViewModel(ViewStateHolder viewModel);
}

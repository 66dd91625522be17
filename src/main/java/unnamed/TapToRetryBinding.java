package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.view.viewmodel.TapToRetryViewModel;

/**
 * Data binding base of layout tap_to_retry (bound by TapToRetryBindingImpl): its views and its
 * view model.
 */
public abstract class TapToRetryBinding extends ViewDataBinding {
    public final TextView messageView;
    public final TextView detailView;
    public final LinearLayout rootLayout;
    /** The clickable root of the retry row. */
    public final LinearLayout retryLayout;
    public TapToRetryViewModel viewModel;

    public TapToRetryBinding(Object bindingComponent, View root, int localFieldCount, TextView messageView, TextView detailView, LinearLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.messageView = messageView;
        this.detailView = detailView;
        this.rootLayout = rootLayout;
        this.retryLayout = rootLayout;
    }

    public abstract void setViewModel(TapToRetryViewModel viewModel);

    /** The tappable retry row. */
    public LinearLayout getTapToRetryLayout() { return retryLayout; }
}

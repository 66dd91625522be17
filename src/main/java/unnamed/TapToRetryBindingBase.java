/*
 * Abstract data binding base carrying the tap-to-retry layouts' variables: an item view model, a
 * book detail presenter, an error message view model and a notification retry presenter.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.notification.TapToRetryPresenter;
import com.belroto.meb.store.bookdetail.BookDetailTapToRetryFragmentPresenter;

/**
 * Data binding base of FragmentBookDetailTapToRetryBinding, RecyclerviewItemTapToRetryBinding: its views and variables.
 */
public abstract class TapToRetryBindingBase extends ViewDataBinding {
    /**
     * All four fields are public and start null, and nothing in this class sets them.
     */
    public TapToRetryItemViewModel item;
    public BookDetailTapToRetryFragmentPresenter mPresenter;
    public ErrorMessageViewModel mViewModel;
    public TapToRetryPresenter presenter;

    public TapToRetryBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

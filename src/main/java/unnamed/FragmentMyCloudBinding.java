package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of ContentLoadingBinding: its views and variables.
 */
public abstract class FragmentMyCloudBinding extends ViewDataBinding {
    public final FragmentBaseMyBookBinding fragmentBaseMyBook;
    public final RelativeLayout rootLayout;
    public ReviewListPresenter presenter;
    public MyCloudShelfViewModel viewModel;

    public FragmentMyCloudBinding(Object bindingComponent, View root, int localFieldCount, FragmentBaseMyBookBinding fragmentBaseMyBook, RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentBaseMyBook = fragmentBaseMyBook;
        this.rootLayout = rootLayout;
    }

    public abstract void setPresenter(ReviewListPresenter presenter);

    public abstract void setViewModel(MyCloudShelfViewModel viewModel);
}

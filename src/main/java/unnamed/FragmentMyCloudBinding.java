package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base for the my cloud page: the shelf list it includes, its root, and the presenter and
 * view model the layout uses.
 */
public abstract class FragmentMyCloudBinding extends ViewDataBinding {

    public final FragmentBaseMyBookBinding fragmentBaseMyBook;

    public final RelativeLayout rootLayout;

    public ReviewListPresenter presenter;

    public MyCloudShelfViewModel viewModel;

    public FragmentMyCloudBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FragmentBaseMyBookBinding fragmentBaseMyBook, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentBaseMyBook = fragmentBaseMyBook;
        this.rootLayout = rootLayout;
    }

    public abstract void setPresenter(ReviewListPresenter presenter);

    public abstract void setViewModel(MyCloudShelfViewModel viewModel);
}

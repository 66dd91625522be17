package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.view.HorizontalRecyclerView;

/**
 * Data binding base of StoreRecyclerViewHorizontalWithTitleBinding: its views and variables.
 */
public abstract class BaseStoreRecyclerViewHorizontalWithTitleBinding extends ViewDataBinding {
    public final HorizontalRecyclerView recyclerView;
    public Object mItem;
    public Object mPresenter;

    public BaseStoreRecyclerViewHorizontalWithTitleBinding(Object bindingComponent, View root, int localFieldCount, HorizontalRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}

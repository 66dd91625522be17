/*
 * Holds one HorizontalRecyclerView fixed at construction and two variables, an item and a
 * presenter. The fields carry an m prefix (mItem, mPresenter), while their abstract setters are
 * setItem and setPresenter.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem;
import com.belroto.meb.view.HorizontalRecyclerView;

/**
 * Data binding base of StoreRecyclerViewHorizontalWithTitleBinding: its views and variables.
 */
public abstract class BaseStoreRecyclerViewHorizontalWithTitleBinding extends ViewDataBinding {
    /**
     * Final; this is the same list view for the binding's whole life.
     */
    public final HorizontalRecyclerView recyclerView;
    public StoreRecyclerViewHorizontalWithTitleAdapterItem mItem;
    public StoreItemPresenter mPresenter;

    public BaseStoreRecyclerViewHorizontalWithTitleBinding(Object bindingComponent, View root, int localFieldCount, HorizontalRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setPresenter(StoreItemPresenter presenter);

    public abstract void setItem(StoreRecyclerViewHorizontalWithTitleAdapterItem item);
}

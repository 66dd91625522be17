/*
 * Abstract base for the horizontal-items row binding, holding its recycler view and its typed item
 * and presenter. The subclass passes the recycler view in through the constructor and implements
 * the two setters that fill these fields.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;
import com.belroto.meb.store.bookdetail.adapteritem.BookDetailHorizontalAdapterItem;
import com.belroto.meb.view.HorizontalRecyclerView;

/**
 * Data binding base of BookdetailHorizontalItemsBinding: its views and variables.
 */
public abstract class BookdetailHorizontalItemsBindingBase extends ViewDataBinding {
    /**
     * Set once in the constructor and never replaced.
     */
    public final HorizontalRecyclerView recyclerView;
    public BookDetailHorizontalAdapterItem item;
    public IBookDetailPresenter presenter;

    public BookdetailHorizontalItemsBindingBase(Object bindingComponent, View root, int localFieldCount, HorizontalRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Subclasses store the presenter and schedule their own rebind; this base gives no default.
     */
    public abstract void setPresenter(IBookDetailPresenter presenter);

    public abstract void setItem(BookDetailHorizontalAdapterItem item);
}

/*
 * Holds the page's scroll view, fixed at construction, and the detail model and presenter that the
 * layout binds. A subclass implements the two setters, and the constructor calls ViewDataBinding
 * before it stores the scroll view.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Data binding base of BookDetailFragmentBinding: its views and variables.
 */
public abstract class BookDetailFragmentBaseBinding extends ViewDataBinding {
    /**
     * Final and set once in the constructor, so callers get the same ScrollView for the binding's
     * whole life.
     */
    public final ScrollView bookDetailMainScrollView;
    public BookDetailAdapterItem detailModel;
    public IBookDetailPresenter presenter;

    public BookDetailFragmentBaseBinding(Object bindingComponent, View root, int localFieldCount, ScrollView bookDetailMainScrollView) {
        super(bindingComponent, root, localFieldCount);
        this.bookDetailMainScrollView = bookDetailMainScrollView;
    }

    public abstract void setPresenter(IBookDetailPresenter Presenter);

    public abstract void setDetailModel(BookDetailAdapterItem DetailModel);
}

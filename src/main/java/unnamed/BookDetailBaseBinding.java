/*
 * Holds the thumbnail item and the presenter that a bound row reads. A subclass implements the two
 * setters, and the constructor passes the root view and local field count straight to
 * ViewDataBinding.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Data binding base of BookDetailThumbnailBinding: its views and variables.
 */
public abstract class BookDetailBaseBinding extends ViewDataBinding {
    public BookThumbnailAdapterItem mItem;
    public IBookDetailPresenter mPresenter;

    public BookDetailBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(IBookDetailPresenter presenter);

    public abstract void setItem(BookThumbnailAdapterItem item);
}

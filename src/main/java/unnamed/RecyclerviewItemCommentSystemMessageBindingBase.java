/*
 * Holds the item and presenter variables, which a subclass fills through the two abstract setters,
 * and passes the binding component, root view and observed-field count straight to
 * ViewDataBinding.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.bookdetail.IBookDetailPresenter;

/**
 * Data binding base of RecyclerviewItemCommentSystemMessageBinding: its views and variables.
 */
public abstract class RecyclerviewItemCommentSystemMessageBindingBase extends ViewDataBinding {
    public BookDetailItem item;
    public IBookDetailPresenter presenter;

    public RecyclerviewItemCommentSystemMessageBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(IBookDetailPresenter Presenter);

    public abstract void setItem(BookDetailItem Item);
}

/*
 * Abstract binding for the comment list header. It holds the header item and the book-detail
 * presenter, and declares the two setters through which a subclass receives them.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Data binding base of CommentHeaderBinding: its views and variables.
 */
public abstract class CommentHeaderBaseBinding extends ViewDataBinding {
    public CommentListHeaderItem item;
    public IBookDetailPresenter presenter;

    public CommentHeaderBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(IBookDetailPresenter Presenter);

    public abstract void setItem(CommentListHeaderItem Item);
}

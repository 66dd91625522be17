/*
 * Declares the book-detail binding that wraps the picked-comment layout, reusing
 * PickedCommentBaseBinding for the included view. The presenter and view model fields are not
 * assigned by this class; subclasses receive them through the abstract setters.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Data binding base of BookdetailPickedCommentItemBinding: its views and variables.
 */
public abstract class PickedCommentContainerBinding extends ViewDataBinding {
    public final PickedCommentBaseBinding pickedCommentLayout;
    public IBookDetailPresenter presenter;
    public PickedCommentItem viewModel;

    public PickedCommentContainerBinding(Object bindingComponent, View root, int localFieldCount, PickedCommentBaseBinding pickedCommentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.pickedCommentLayout = pickedCommentLayout;
    }

    public abstract void setPresenter(IBookDetailPresenter presenter);

    public abstract void setViewModel(PickedCommentItem viewModel);
}

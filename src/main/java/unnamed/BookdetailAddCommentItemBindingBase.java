/*
 * Abstract data binding base for the add-comment item of a book detail page. It stores the rating
 * bar view that the subclass constructor finds in the layout. It also holds the presenter and view
 * model variables, which the subclass fills in through its implementations of the two abstract
 * setters.
 */
package unnamed;

import android.view.View;
import android.widget.RatingBar;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Data binding base of BookdetailAddCommentItemBinding: its views and variables.
 */
public abstract class BookdetailAddCommentItemBindingBase extends ViewDataBinding {
    public final android.widget.RatingBar ratingBar;
    public IBookDetailPresenter presenter;
    public AddCommentItemViewModel viewModel;

    public BookdetailAddCommentItemBindingBase(Object bindingComponent, View root, int localFieldCount, android.widget.RatingBar ratingBar) {
        super(bindingComponent, root, localFieldCount);
        // The base class only keeps the rating bar reference; any listeners or values on it are
        // left to the subclass and the layout.
        this.ratingBar = ratingBar;
    }

    public abstract void setPresenter(IBookDetailPresenter presenter);

    public abstract void setViewModel(AddCommentItemViewModel viewModel);
}

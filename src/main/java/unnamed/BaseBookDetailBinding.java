/*
 * Carries the book detail presenter and the title row's view model as public fields for the title
 * layout; it declares no views, and the concrete binding implements both setters.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Data binding base of BookdetailTitleItemBinding: its views and variables.
 */
public abstract class BaseBookDetailBinding extends ViewDataBinding {
    public IBookDetailPresenter presenter;
    public BookDetailTitleItem viewModel;

    public BaseBookDetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(IBookDetailPresenter presenter);

    public abstract void setViewModel(BookDetailTitleItem viewModel);
}

package unnamed;

import android.view.View;

import com.belroto.meb.store.bookdetail.BookDetailTapToRetryFragmentPresenter;

/**
 * Data binding base of FragmentBookDetailTapToRetryBinding (layout fragment_book_detail_tap_to_retry): the error
 * page of the book detail pager with its message and its retry and close buttons.
 */
public abstract class BookDetailTapToRetryBinding extends TapToRetryBindingBase {
    public BookDetailTapToRetryBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public ErrorMessageViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setPresenter(BookDetailTapToRetryFragmentPresenter presenter);

    public abstract void setViewModel(ErrorMessageViewModel viewModel);
}

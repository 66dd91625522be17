package unnamed

import androidx.lifecycle.LiveData
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialData
import com.belroto.meb.store.bookdetail.BookDetailViewPagerTapToRetryListener


/**
 * Shared pager input; initialPosition is used only when there is no saved position.
 */
class BookDetailPagerData(
    val books: LiveData<List<BookDetailPagerItem>>,
    val initialPosition: Int = 0,
    val pageListener: PositionListener? = null,
    val retryListener: BookDetailViewPagerTapToRetryListener? = null) {

    /** A pager over the state's books, opening on its index; the pager keeps nothing of the opening data. */
    constructor(initialData: BookDetailViewPagerInitialData, state: BookPagerState) : this(state.books, state.index)
}

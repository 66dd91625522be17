package unnamed

import androidx.lifecycle.LiveData
import com.belroto.meb.store.bookdetail.BookDetailViewPagerTapToRetryListener


/**
 * Shared pager input; initialPosition is used only when there is no saved position.
 */
class BookDetailPagerData(
    val books: LiveData<List<BookDetailPagerItem>>,
    val initialPosition: Int = 0,
    val pageListener: PositionListener? = null,
    val retryListener: BookDetailViewPagerTapToRetryListener? = null)

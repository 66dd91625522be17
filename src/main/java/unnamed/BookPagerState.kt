package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The books a book detail pager pages through, and the page it opens on. */
class BookPagerState(items: ItemList<out BookDetailPagerItem>, val index: Int) {
    val books: LiveData<List<BookDetailPagerItem>> = MutableLiveData(items.value.orEmpty())
}

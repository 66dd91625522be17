package unnamed

import androidx.lifecycle.MutableLiveData

/** A list of items that observers (a pager, a list) follow; setItems replaces it. */
class ItemList<T> : MutableLiveData<List<T>>() {
    fun setItems(items: List<T>) {
        value = items
    }
}

/** Where the book stands among the items; 0 when it is not there (BookDetailPagerUtils.indexOfBook). */
fun <T : BookDetailPagerItem> indexOfBook(items: ItemList<T>, bookId: Int?): Int =
    BookDetailPagerUtils.indexOfBook(items, bookId)

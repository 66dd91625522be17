/*
 * List item for book details that keeps all of BookItem's behavior and only swaps in the mobile
 * cover layout.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailPresenterImpl

class BookDetailCoverItem(initialData: BookDetailFragmentData,
                          presenter: BookDetailPresenterImpl) : BookItem(initialData, presenter) {
    override fun getLayoutId(): Int {
        return R.layout.bookdetail_cover_item_mobile
    }
}

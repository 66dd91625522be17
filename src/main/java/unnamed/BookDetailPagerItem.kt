/*
 * Pager item that can give the book detail page its saved data, with a bookId that is null unless
 * an implementer overrides it.
 */
package unnamed

import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialDataHolder
import com.belroto.meb.view.viewmodel.IBaseViewPager2AdapterItem

interface BookDetailPagerItem : IBaseViewPager2AdapterItem {
    fun createSavedInstanceDataForBookDetail(): BookDetailViewPagerInitialDataHolder?
    val bookId: Int?
        get() = null
}

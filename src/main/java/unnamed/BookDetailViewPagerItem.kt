/*
 * Pager item for one book's detail page, identified only by bookId. Two items match when both are
 * this class with equal bookId, and their contents are always reported equal, so a diff treats a
 * matching page as unchanged. The page fragment is built from bookId alone, and the saved-state
 * holder wraps arguments of bookId with false and a null second value.
 */
package unnamed

import androidx.fragment.app.Fragment

import com.belroto.meb.store.bookdetail.BookDetailFragmentArguments
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailMainFragment
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialDataHolder
import com.belroto.meb.view.viewmodel.IBaseViewPager2AdapterItem

class BookDetailViewPagerItem(override val bookId: Int) : BookDetailPagerItem {
    override fun areViewPager2ItemsTheSame(item: IBaseViewPager2AdapterItem): Boolean = (item as? BookDetailViewPagerItem)?.bookId == bookId

    override fun areViewPager2ContentsTheSame(item: IBaseViewPager2AdapterItem): Boolean = true

    override fun createViewPager2ItemFragment(): Fragment = BookDetailMainFragment.newInstance(
        BookDetailFragmentData.create(
            bookId = bookId
        )
    )

    override fun createSavedInstanceDataForBookDetail(): BookDetailViewPagerInitialDataHolder = BookDetailViewPagerInitialDataHolder(
        fragmentData = BookDetailFragmentData(
            BookDetailFragmentArguments(
                bookId,
                false
            ),
            null
        )
    )

}

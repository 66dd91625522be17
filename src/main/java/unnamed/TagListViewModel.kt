/*
 * Supplies a load-more placeholder page for the book detail pager, showing a progress layout and
 * creating a BookDetailLoadMoreFragment.
 */
package unnamed

import androidx.fragment.app.Fragment

import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailLoadMoreFragment
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialDataHolder
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseViewPager2AdapterItem

class TagListViewModel : IBaseAdapterItemViewModel, BookDetailPagerItem {
    /**
     * The fixed id, the type-only equality check and the always-true content check make the pager
     * treat every instance as the same unchanged page.
     */
    override fun getViewPager2ItemId(defaultId: Int): Long = -2L

    override fun getLayoutId(): Int = R.layout.layout_loadmore_progress

    override fun areViewPager2ItemsTheSame(item: IBaseViewPager2AdapterItem): Boolean = item is TagListViewModel

    override fun areViewPager2ContentsTheSame(item: IBaseViewPager2AdapterItem): Boolean = true

    override fun createViewPager2ItemFragment(): Fragment = BookDetailLoadMoreFragment()

    override fun createSavedInstanceDataForBookDetail(): BookDetailViewPagerInitialDataHolder? = null
}

/*
 * Shows a horizontally swiping pager of book details whose books come either from the saved
 * instance state or from a shared cache entry keyed by the opening data's book row id.
 * onCreateView picks the source and the starting page, setupPager wires the adapter, transformer
 * and callbacks, and setPagerItems loads the adapter or posts navigateBack through pageLoader when
 * there is nothing to show. onSaveInstanceState writes the current books and page back, so a
 * recreated view uses them instead of the cache. onDestroy drops the cache entry only when the
 * fragment is being removed.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialData
import com.belroto.meb.store.bookdetail.BookDetailViewPagerSavedData
import com.belroto.meb.view.BaseViewPager2Adapter
import com.belroto.meb.view.getBinding
import com.belroto.meb.view.viewModelOfFragment
import com.belroto.meb.view.viewmodel.IBaseViewPager2AdapterItem

class BookDetailViewPagerFragment : ActiveAwareFragment(), StackableFragment {
    companion object {
        private const val argInitialData = "argInitialData"
        private const val stateKey = "savedStateKey"

        /**
         * The opening data travels in the arguments bundle so it survives fragment recreation;
         * initialData reads it back under argInitialData.
         */
        fun newInstance(initialData: BookDetailViewPagerInitialData) : BookDetailViewPagerFragment
        {
            return BookDetailViewPagerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(argInitialData, initialData)
                }
            }
        }
    }

    private val adapter: BaseViewPager2Adapter by lazy { BaseViewPager2Adapter(this) }

    /**
     * Reads the arguments on first use and throws if they or the parcel are missing, so the
     * fragment must be created through newInstance.
     */
    private val initialData: BookDetailViewPagerInitialData by lazy {
        arguments!!.getParcelable<BookDetailViewPagerInitialData>(argInitialData)!!
    }

    /**
     * Looked up anew on every access rather than cached in a field.
     */
    private val viewModel: ToggleViewModel
        get() = viewModelOfFragment(ToggleViewModel::class.java)

    /**
     * Set from the cache in onCreateView; stays null when no cache entry exists, and then the page
     * listener is never called.
     */
    var pagerData: BookDetailPagerData? = null
        private set
    private val bookDetailCache by lazy { BookDetailCache.getInstance() }
    /**
     * Guards setCurrentItem so only the first non-empty item list moves the pager; later LiveData
     * updates keep the user's current page.
     */
    private var initialPositionApplied: Boolean = false

    private var binding: FragmentBookDetailPagerBinding? = null

    private val pageLoader = LifecycleHelper()

    override fun getScreenName(): Boolean = true

    private fun setupPager(pager: ViewPager2) {
        pager.adapter = adapter

        // compensate for no-limits layout
        if (activity.isNoLimitsLayout())
            pager.setPadding(0, pager.context.getStatusBarHeight(), 0, 0)

        // bind-up pager
        pager.offscreenPageLimit = 1

        // Pixel distance each neighbouring page is pulled toward the centre: the visible part of
        // the next item plus the horizontal margin.
        val nextItemVisibleOffset = (
            pager.resources.getDimension(R.dimen.book_detail_viewpager_next_item_visible) +
            pager.resources.getDimension(R.dimen.book_detail_viewpager_horizontal_margin))

        // Position is relative to the current page, so with an offset of 40px the next page
        // (position 1) moves 40px left, the previous one (-1) moves 40px right and the current one
        // (0) stays put.
        pager.setPageTransformer { view, position ->
            view.translationX = -nextItemVisibleOffset * position
        }

        pager.addItemDecoration(SpacingItemDecoration(pager.context, R.dimen.book_detail_viewpager_horizontal_margin))

        // register callbacks
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // True only while no drag or settle is in progress.
                viewModel.state.set(state == ViewPager2.SCROLL_STATE_IDLE)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                pagerData?.pageListener?.onIndexChanged(position)
            }
        })
    }

    private fun setPagerItems(pager: ViewPager2, list: List<IBaseViewPager2AdapterItem>, i1: Int) {
        if (list.isEmpty()) {
            // An empty list leaves nothing to page through, so the fragment goes back instead of
            // showing a blank pager.
            pageLoader.post { navigateBack() }
        }
        else {
            adapter.setItems(list)
            if (!initialPositionApplied) {
                // Jumps without animation; for example, pageValue 3 opens straight on the fourth
                // item.
                pager.setCurrentItem(i1, false)
                initialPositionApplied = true
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View?
    {
        val binding = getBinding<FragmentBookDetailPagerBinding>(R.layout.fragment_book_detail_pager,
            group)

        // get shared-data cache
        val pagerData = bookDetailCache?.items?.get(initialData.bookRowId).also { this.pagerData = it }
        // get view-state data
        val savedData = bundle?.getParcelable<BookDetailViewPagerSavedData>(stateKey)

        // initial-position will be overriden by saved-data
        val pageValue = savedData?.currentPosition ?: pagerData?.initialPosition ?: 0

        val pager = binding.pager.apply {
            setupPager(this)
        }

        if (savedData != null) {
            // Saved items take priority and the cache's LiveData is not observed, so a recreated
            // view keeps the books and page it had.
            setPagerItems(pager, savedData.items, pageValue)
        }
        else if (pagerData != null) {
            // --------------------------------------------------------------------
            // initialize from shared-data live-data
            // this may update when data changes, so this is a suitable place for that
            // --------------------------------------------------------------------
            pagerData.books.observe(viewLifecycleOwner, Observer {
                // Observed with viewLifecycleOwner, so updates stop when the view is destroyed;
                // pageValue takes effect only on the first non-empty delivery.
                setPagerItems(pager, it, pageValue)
            })
        }
        else {
            // Neither saved state nor a cache entry exists, so there is nothing to show.
            pageLoader.post {
                navigateBack()
            }
        }

        // compensate for no-limits layout
        if (activity.isNoLimitsLayout())
            this.binding?.pager?.setPadding(0, context.getStatusBarHeight(), 0, 0)

        // Kept so onSaveInstanceState can read the pager's current item.
        this.binding = binding
        return binding.root
    }

    /**
     * Saves only the adapter's BookDetailPagerItem entries, converted by toInitialDataHolders,
     * plus the current page; without a view the page falls back to the cache's initialPosition and
     * then to 0.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // model
        val items = binding?.pager?.currentItem.let { pos ->
            adapter.itemList.filterIsInstance<BookDetailPagerItem>().let { books ->
                BookDetailPagerUtils.toInitialDataHolders(books) to pos
            }
        }

        // view-state
        val pos = items.second ?: pagerData?.initialPosition ?: 0

        // save
        val savedData = BookDetailViewPagerSavedData(
            items.first,
            currentPosition = pos)

        // Stored under stateKey, which onCreateView reads back as savedData.
        outState.putParcelable(stateKey, savedData)

        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Only a real removal drops the shared entry; during activity recreation isRemoving is
        // false, so the recreated fragment finds the entry again.
        if(isRemoving){
            bookDetailCache?.items?.remove(initialData.bookRowId)
        }
        super.onDestroy()
    }

    override fun onPause() {
        // pageLoader carries the navigateBack posts; it is paused here and resumed in onResume.
        pageLoader.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        pageLoader.resume()
    }
}

/*
 * Shows one store cache category as a paged book list. A companion factory packs the page kind and
 * its filters into the arguments, and onCreate reads them back to pick a presenter for that kind.
 * onCreateView binds the list to the presenter's bookListView: each change it reports pushes its
 * itemList through the adapter's diff update. Scrolling near the end and swipe refresh call back
 * into the presenter. The BookListView calls and the buy flow go to the fragment's own
 * BuyBookView, which holds the buy dialogs back while the page is paused.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.store.buybook.BuyBookView
import com.belroto.meb.store.storecategory.presenter.StoreCacheCategoryPresenterImpl
import com.belroto.meb.store.storecategory.presenter.StoreCacheCategorySearchWishPresenter
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel

/**
 * A store list page of one cache category (new, top paid, promotion, series, hall of fame, coming
 * soon, a publisher's books, the user's follows and wish list): the page kind's presenter pages the
 * category's books into the list; buying and the dialogs go through the page's BuyBookView.
 */
class StoreCacheCategoryFragment private constructor(private val buyBookView: BuyBookView) :
    Fragment(), StoreCategoryView, BookListView by buyBookView {

    /**
     * The public no-argument constructor gives each fragment its own BuyBookView. Android
     * recreates fragments through this constructor, so the private one is reached only from here.
     */
    constructor() : this(BuyBookView())

    /**
     * This is nullable because the view is released in onDestroyView while the fragment itself
     * lives on. hideLoading reaches the binding through safe calls for that reason.
     */
    private var binding: FragmentRecyclerViewBinding? = null
    /**
     * The view model outlives the view. It holds the loading, empty and tap-to-retry flags that
     * each new binding picks up.
     */
    private val viewModel = BaseRecyclerViewFragmentViewModel()
    private val adapter = BindableRecyclerViewAdapter()
    /**
     * This is set in onCreate. Any use before then throws UninitializedPropertyAccessException,
     * and onCreateView, the scroll listener and every view callback rely on it.
     */
    private lateinit var presenter: StoreCacheCategoryPresenterImpl

    /**
     * Each change the presenter's bookListView reports re-submits its whole itemList, and the
     * adapter's diff update decides which rows change. The callback is added in onCreateView and
     * removed in onDestroyView, so a destroyed view's adapter is not updated.
     */
    private val listChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            adapter.updateItemWithDiffCallback(presenter.bookListView.itemList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The steps run in this order: the BuyBookView gets the fragment, then the presenter is
        // built with this fragment, then the BuyBookView gets that presenter.
        buyBookView.setFragment(this)
        // requireArguments throws IllegalStateException when no arguments were set. Every factory
        // in the companion sets them.
        presenter = createPresenter(requireArguments())
        buyBookView.setPresenter(presenter)
    }

    private fun createPresenter(args: Bundle): StoreCacheCategoryPresenterImpl {
        // Each argument falls back to a default when it is missing or of another type, because as?
        // yields null and the elvis takes over. For example, with no condition stored,
        // ListCategory.ALL is used.
        val type = StoreCacheType.fromValue(args.getString(ARG_TYPE) ?: "")
        val cacheValue = args.getParcelable(ARG_CACHE_VALUE) ?: CacheValue.ALL
        val pageCache = args.getSerializable(ARG_PAGE_CACHE) as? PageCache ?: PageCache.ALL
        val condition = args.getSerializable(ARG_CONDITION) as? ListCategory ?: ListCategory.ALL
        val bookType = args.getSerializable(ARG_BOOK_TYPE) as? TypeFilter ?: TypeFilter.BOOK
        // This is false when the key is absent.
        val isCached = args.getBoolean(ARG_CACHED)
        // MY_WISH and MY_FOLLOW ignore the cache value, page cache and book type. PROMOTION passes
        // the keyword on as filterId. NEW_ENTRY ignores the condition and the keyword. For
        // example, createTopPaid stores TOP_PAID, which falls to the else branch with every
        // argument.
        return when (type) {
            StoreCacheType.MY_WISH -> StoreCacheCategorySearchWishPresenter(this, type)
            StoreCacheType.MY_FOLLOW -> BookCategoryCachePresenter(this, type, args.getBoolean(ARG_MEB_BOS))
            StoreCacheType.PROMOTION -> StoreCacheCategoryPromotionPresenter(
                this, condition, type, cacheValue, pageCache = pageCache, bookType = bookType,
                filterId = args.getString(ARG_KEYWORD)
            )
            StoreCacheType.NEW_ENTRY -> CachedCategoryPresenter(this, type, cacheValue, isCached, pageCache, bookType)
            else -> StoreCachePagePresenter(
                this, type, condition, cacheValue, isCached, pageCache, bookType, args.getString(ARG_KEYWORD)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentRecyclerViewBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false)
        this.binding = binding
        binding.viewModel = viewModel
        // The binding and the adapter share the same presenter instance.
        binding.presenter = presenter
        adapter.setPresenter(presenter)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // The next page is asked for when the list is scrolled to its last two rows.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // Only downward scrolls count. With 20 rows, a last visible index of 18 meets 20 -
                // 2 and loads more, while 17 does not. Every downward scroll event in that range
                // calls again, and isLoadMoreVisible is the only gate here.
                if (dy > 0 && presenter.isLoadMoreVisible &&
                    manager.findLastVisibleItemPosition() >= adapter.itemCount - 2
                ) {
                    presenter.onLoadMore()
                }
            }
        })
        // hideLoading is what stops the refresh spinner this starts.
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onReload() }
        // The callback reports only later changes, so the current list is pushed once by hand
        // right after registering.
        presenter.bookListView.addOnPropertyChangedCallback(listChanged)
        adapter.updateItemWithDiffCallback(presenter.bookListView.itemList)
        // This runs on every view creation, so a view rebuilt from the back stack loads again.
        presenter.loadData()
        return binding.root
    }

    // The buy flow's dialogs wait in the BuyBookView's queue while the page is paused.
    override fun onResume() {
        super.onResume()
        // Dialogs are released only after the fragment has resumed.
        buyBookView.setDialogQueuePaused(false)
        presenter.onResume()
    }

    override fun onPause() {
        // The queue is paused before the presenter and the fragment pause, so no dialog is shown
        // during pausing.
        buyBookView.setDialogQueuePaused(true)
        presenter.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The callback is removed before the presenter drops its view and before the binding is
        // cleared.
        presenter.bookListView.removeOnPropertyChangedCallback(listChanged)
        presenter.onDestroyView()
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun showLoading() {
        viewModel.isLoading.set(true)
    }

    /**
     * Unlike showLoading, this also ends a swipe refresh.
     */
    override fun hideLoading() {
        viewModel.isLoading.set(false)
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun showEmptyItem() {
        // Both the bound flag and an empty cell in the list mark the empty state.
        viewModel.isContentEmpty.set(true)
        presenter.bookListView.showEmptyItemCell()
    }

    /**
     * Errors and connection failures both end in the tap-to-retry state.
     */
    override fun showError() {
        showTapToRetry()
    }

    override fun showInternetFail() {
        showTapToRetry()
    }

    override fun showTapToRetry() {
        viewModel.tapToRetryViewModel.isShowing.set(true)
        // The retry row is added using the current itemList, so rows already loaded are passed
        // along with it.
        presenter.bookListView.showTapToRetry(presenter.bookListView.itemList)
    }

    override fun hideTapToRetry() {
        viewModel.tapToRetryViewModel.isShowing.set(false)
    }

    override fun setWishState(isWished: Boolean) {
        showToast(
            StringResources.getString(if (isWished) R.string.added_to_wish_list_text else R.string.remove_from_wish_list_text)
        )
    }

    override fun showBookDetail(data: BookDetailArgs) {
        navigateToBookDetail(data)
    }

    /**
     * For a signed-out user the action is not run; only the login screen opens. With no activity,
     * nothing happens.
     */
    override fun requireLogin(action: () -> Unit) {
        if (ServiceLocator.readerUserService.isLoggedIn()) {
            action()
        } else {
            activity?.let { Navigator.navigateToLogin(it) }
        }
    }

    /**
     * This page always reports position 0.
     */
    override fun getPosition(): Int = 0

    override fun onLoadMore() {
        presenter.onLoadMore()
    }

    /**
     * The title is dropped when the parent fragment does not implement the toolbar interface.
     */
    override fun setTitle(title: String) {
        (parentFragment as? com.belroto.meb.base.fragment.ITitleWithOptionMenuToolBarFragment)?.setTitle(title)
    }

    companion object {
        private const val ARG_TYPE = "type"
        private const val ARG_CACHE_VALUE = "cache_value"
        private const val ARG_PAGE_CACHE = "page_cache"
        private const val ARG_CONDITION = "condition"
        private const val ARG_BOOK_TYPE = "book_type"
        private const val ARG_KEYWORD = "keyword"
        private const val ARG_PAGE = "page"
        private const val ARG_CACHED = "cached"
        private const val ARG_MEB_BOS = "meb_bos_network"

        /**
         * Every factory goes through here. All nine arguments are always written, including a null
         * keyword, and page defaults to -1.
         */
        private fun create(
            type: StoreCacheType,
            cacheValue: CacheValue = CacheValue.ALL,
            pageCache: PageCache = PageCache.ALL,
            condition: ListCategory = ListCategory.ALL,
            bookType: TypeFilter = TypeFilter.BOOK,
            keyword: String? = null,
            page: Int = -1,
            isCached: Boolean = false,
            isMebBosNetwork: Boolean = false
        ) = StoreCacheCategoryFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TYPE, type.type)
                putParcelable(ARG_CACHE_VALUE, cacheValue)
                putSerializable(ARG_PAGE_CACHE, pageCache)
                putSerializable(ARG_CONDITION, condition)
                putSerializable(ARG_BOOK_TYPE, bookType)
                putString(ARG_KEYWORD, keyword)
                putInt(ARG_PAGE, page)
                putBoolean(ARG_CACHED, isCached)
                putBoolean(ARG_MEB_BOS, isMebBosNetwork)
            }
        }

        /** The books, series and authors the user follows. */
        fun newInstance(isMebBosNetwork: Boolean) =
            create(StoreCacheType.MY_FOLLOW, isMebBosNetwork = isMebBosNetwork)

        /**
         * This is the same as newInstance(isMebBosNetwork).
         */
        fun createFollowFragment(isMebBosNetwork: Boolean) = newInstance(isMebBosNetwork)

        /** The user's wish list. */
        fun newWishlistInstance() = create(StoreCacheType.MY_WISH)

        fun createWishListFragment() = newWishlistInstance()

        /** One cache category opened on its own, e.g. the new entries of a store tab. */
        fun newInstance(
            type: StoreCacheType,
            cacheValue: CacheValue,
            pageCache: PageCache,
            isCached: Boolean,
            rankingPeriod: ListCategory? = null,
            rankingCategory: String? = null,
            contentType: TypeFilter = TypeFilter.BOOK
        ) = create(
            type, cacheValue, pageCache, rankingPeriod ?: ListCategory.ALL, contentType,
            keyword = rankingCategory, isCached = isCached
        )

        /**
         * This takes bookType before condition but passes them on in create's order, condition
         * before bookType.
         */
        fun createTopPaid(
            cacheValue: CacheValue, pageCache: PageCache, bookType: TypeFilter,
            condition: ListCategory, keyword: String?, page: Int
        ) = create(StoreCacheType.TOP_PAID, cacheValue, pageCache, condition, bookType, keyword, page)

        /**
         * Unlike createTopPaid, this takes condition before bookType.
         */
        fun createRecommend(
            cacheValue: CacheValue, pageCache: PageCache, condition: ListCategory,
            bookType: TypeFilter, keyword: String?, page: Int
        ) = create(StoreCacheType.RECOMMEND, cacheValue, pageCache, condition, bookType, keyword, page)

        /**
         * No page is given, so -1 is stored.
         */
        fun createHallOfFame(
            cacheValue: CacheValue, pageCache: PageCache, bookType: TypeFilter,
            condition: ListCategory, keyword: String?
        ) = create(StoreCacheType.HALL_OF_FAME, cacheValue, pageCache, condition, bookType, keyword)

        /**
         * The book type is left at TypeFilter.BOOK.
         */
        fun createSeries(cacheValue: CacheValue, pageCache: PageCache, condition: ListCategory) =
            create(StoreCacheType.SERIES, cacheValue, pageCache, condition)

        /**
         * The page cache and the condition stay ALL, the keyword stays null and the page stays -1.
         */
        fun createComingSoon(cacheValue: CacheValue, bookType: TypeFilter) =
            create(StoreCacheType.COMING_SOON, cacheValue, bookType = bookType)

        /** Any other tab of a category page; a popular (bundle) page lists the popular books. */
        fun createPage(
            type: StoreCacheType, cacheValue: CacheValue, pageCache: PageCache, popular: Boolean,
            bookType: TypeFilter, keyword: String?, page: Int
        ) = create(
            type, cacheValue, pageCache, if (popular) ListCategory.POPULAR else ListCategory.ALL,
            bookType, keyword, page
        )
    }
}

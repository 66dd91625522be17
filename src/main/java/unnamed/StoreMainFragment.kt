/*
 * Builds two store screens that follow one pattern. onCreateView reads the fragment arguments,
 * creates a pager adapter and a ToolbarViewModel, subscribes to the bus and then calls super. The
 * inflate overrides bind those objects into a toolbar and a tabbed ViewPager. The nested
 * StoreTabRoot also reacts to tab, bundle list and points events.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.belroto.meb.R
import com.belroto.meb.base.fragment.ITitleWithOptionMenuToolBarFragment
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.store.mainstore.presenter.StoreMainPresenter
import com.belroto.meb.store.mainstore.presenter.StoreMainPresenterImpl
import com.belroto.meb.store.storecategory.presenter.MainStoreCacheCategoryPresenter
import java.text.DecimalFormat
import org.greenrobot.eventbus.Subscribe

class StoreMainFragment : ToolbarTabFragment(), ShelfActionListener {
    /**
     * onCreateView overwrites these fields from the arguments. The initial values equal the
     * fallbacks used there when a key is missing or has the wrong type.
     */
    private var cacheValue: CacheValue = CacheValue.defaultValue()
    private var type: PageType = PageType.NEW_ENTRY
    private var pageCache: PageCache = PageCache.ALL
    private var pageName: String = ""

    private var inBundle: Boolean = false

    private var tagId: String? = null
    private var condition = ListCategory.NEW
    private var bookType = TypeFilter.BOOK

    /**
     * The presenter is bound to the toolbar. onViewCreated passes it this fragment through
     * setAppBarState, and onDestroyView calls it again.
     */
    private var presenter: StoreAppBarPresenter = MainStoreCacheCategoryPresenter()

    /**
     * This stays -1 only when there are no arguments; with arguments but no campaign_id, getInt
     * gives 0. Any value of 0 or less means no campaign.
     */
    private var campaignId: Int = -1

    private lateinit var toolBarBinding: ToolbarBindingBase
    private lateinit var contentBinding: FragmentViewPagerContentBinding
    private var pagerAdapter: BookTabPagerAdapter? = null
    private lateinit var viewModel: ToolbarViewModel

    override fun inflateContentView(inflater: LayoutInflater, container: ViewGroup) {
        // Inflated with attachToRoot false so the root is added only once, by the addView at the
        // end.
        contentBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_view_pager_content,
            container,
            false,
        )

        // With no adapter the pager stays empty. The limit keeps up to six pages on each side of
        // the current one alive.
        pagerAdapter?.let {
            contentBinding.viewPager.apply {
                offscreenPageLimit = 6
                adapter = it
            }
        }

        tabLayout.setupWithViewPager(contentBinding.viewPager)

        // indexOf gives -1 when type is not among the tabs, and takeIf turns that into null so the
        // fallback is 0. Example: tabs [X, NEW_ENTRY] with type NEW_ENTRY give 1.
        val defaultTabIndex = pagerAdapter?.tabs?.indexOf(type)?.takeIf { it >= 0 } ?: 0
        contentBinding.viewPager?.setCurrentItem(
            // Check is it a special campaign
            if (campaignId > 0) 0 else defaultTabIndex,
            true,
        )

        container.addView(contentBinding.root)
    }

    override fun inflateToolBar(inflater: LayoutInflater, container: ViewGroup) {
        toolBarBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.toolbar_store_main,
            container,
            false,
        )
        toolBarBinding.setViewModel(viewModel)
        toolBarBinding.setPresenter(presenter)

        container.addView(toolBarBinding.root)
    }

    /**
     * Opens search with isBundle taken from this screen's inBundle argument.
     */
    override fun onRetryClicked() {
        navigateToSearchPage(StoreSearchInitialData(isBundle = inBundle))
    }

    override fun onRefreshClicked() {
        navigateToMyCart()
    }

    override fun onSyncClicked() {
        navigateBack()
    }

    /**
     * This reads the argument fields, so it must run after onCreateView has parsed the bundle;
     * otherwise the adapter gets the defaults.
     */
    private fun setupPagerAdapter() {
        pagerAdapter = BookTabPagerAdapter(
            childFragmentManager,
            cacheValue,
            pageCache,
            inBundle,
            condition,
            bookType,
            tagId,
            campaignId,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        arguments?.let {
            cacheValue = it.getParcelable(BUDDES_CACHE_VALUE) ?: CacheValue.defaultValue()
            // The as? casts turn a missing key or a value of another type into the default instead
            // of throwing.
            type = it.getSerializable(TYPE_MENU) as? PageType ?: PageType.NEW_ENTRY
            pageCache = (it.getSerializable(PAGE_TYPE) as? PageCache)
                ?: PageCache.ALL
            pageName = it.getString(PAGE_NAME) ?: ""

            inBundle = it.getBoolean(INBUNDLE)

            condition = it.getSerializable(MODE) as? ListCategory ?: ListCategory.NEW
            bookType = it.getSerializable(BOOK_TYPE) as? TypeFilter ?: TypeFilter.BOOK
            tagId = it.getString(TAG_ID)
            campaignId = it.getInt(CAMPAIGN_ID)
        }
        val parent = parentFragment
        // The page name becomes the title, and the option menu button is enabled, only when the
        // parent implements this toolbar interface.
        if (parent is ITitleWithOptionMenuToolBarFragment) {
            parent.setTitle(pageName)
            parent.setOptionMenuButtonEnabled(true)
        }

        FreeBookSet.getInstance()
        // The adapter and view model are made before super.onCreateView because the inflate
        // overrides read them.
        setupPagerAdapter()
        // The cart count is read once here and refreshed by onUpdateCartEvent. Sync is hidden for
        // group two.
        viewModel =
            ToolbarViewModel(
                ServiceLocator.cartManager.items.size,
                pageName,
                showRefresh = true,
                showSync = !FeatureFlags.instance.isGroupTwo(),
            )

        // Bus events arrive from here until unsubscribeBus in onDestroyView.
        subscribeBus(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        presenter.onAppBarClick()
        unsubscribeBus(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onUpdateCartEvent(event: CartChangedEvent) {
        viewModel.updateCartCount(ServiceLocator.cartManager.items.size)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.setAppBarState(this)
    }

    override fun getScreenName(): Boolean = true

    companion object {
        /**
         * newInstance writes these keys and onCreateView reads them. Changing a string on only one
         * side makes that argument fall back to its default.
         */
        private const val BUDDES_CACHE_VALUE = "cache_value"
        private const val TYPE_MENU = "type"
        private const val PAGE_TYPE = "page_cache"
        private const val PAGE_NAME = "page_name"
        private const val INBUNDLE = "inbundle"
        private const val MODE = "condition"
        private const val BOOK_TYPE = "book_type"
        private const val TAG_ID = "tag_id"
        private const val CAMPAIGN_ID = "campaign_id"

        /**
         * Packs every parameter into the arguments, which Android keeps across fragment
         * recreation, so onCreateView can rebuild state from them.
         */
        fun newInstance(
            type: PageType,
            cacheValue: CacheValue,
            pageCache: PageCache,
            pageName: String,
            inBundle: Boolean,
            bookType: TypeFilter,
            condition: ListCategory,
            tagId: String?,
            campaignId: Int,
        ) = StoreMainFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BUDDES_CACHE_VALUE, cacheValue)
                putSerializable(TYPE_MENU, type)
                putSerializable(PAGE_TYPE, pageCache)
                putSerializable(MODE, condition)
                putSerializable(BOOK_TYPE, bookType)
                putString(PAGE_NAME, pageName)
                putBoolean(INBUNDLE, inBundle)
                putString(TAG_ID, tagId)
                putInt(CAMPAIGN_ID, campaignId)
            }
        }

        /**
         * Builds the nested StoreTabRoot, not this class. campaign_name is stored only when
         * non-null; store_type and campaign_id are always stored, as -1 when omitted.
         */
        fun newInstance(
            type: Int = -1,
            campaignName: String? = null,
            campaignId: Int = -1
        ): StoreTabRoot {
            val fragment = StoreTabRoot()
            val args = Bundle()
            args.putInt("store_type", type)
            campaignName?.let {
                args.putString("campaign_name", campaignName)
            }
            args.putInt("campaign_id", campaignId)
            fragment.arguments = args
            return fragment
        }
    }

    class StoreTabRoot : ToolbarTabFragment(), ShelfActionListener {
        override fun onRefreshClicked() {
            navigateToMyCart()
        }

        override fun onSyncClicked() {
            navigateBack()
        }

        private lateinit var viewModel: ToolbarViewModel
        private lateinit var toolBarBinding: ToolbarBindingBase
        private lateinit var contentBinding: ContentBinding
        private var pagerAdapter: StorePagerAdapter? = null
        private var campaignName: String? = null
        /**
         * Created with this fragment when the fragment is constructed, before any view exists.
         */
        private val presenter: StoreMainPresenter = StoreMainPresenterImpl(this)
        private var campaignId: Int = -1

        override fun getScreenName() = true

        override fun inflateContentView(inflater: LayoutInflater, container: ViewGroup) {
            contentBinding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_non_swipable_view_pager_content, container, false)
            pagerAdapter?.let {
                contentBinding.viewPager.offscreenPageLimit = 10
                contentBinding.viewPager.adapter = it
            }
            tabLayout.setupWithViewPager(contentBinding.viewPager)
            container.addView(contentBinding.root)
        }

        override fun inflateToolBar(inflater: LayoutInflater, container: ViewGroup) {
            toolBarBinding = DataBindingUtil.inflate(inflater, R.layout.toolbar_store_main, container, false)
            toolBarBinding.viewModel = viewModel
            toolBarBinding.presenter = presenter
            container.addView(toolBarBinding.root)
            // Loading is hidden at once when the skip flag is on or a campaign is shown.
            if (FeatureFlags.skipStoreLoading || campaignId > 0) {
                setShowLoading(false)
            }
            if (AppConfig.isNewsEnabled) {
                // When news is enabled, customer info is fetched in a coroutine that inflation
                // does not wait for.
                CoroutineLauncher.launch(CoroutineDispatchers.instance) {
                    ServiceLocator.userManager.fetchCustomerInfo(true)
                }
            }
        }

        @Subscribe
        fun onBundleListUpdateEvent(event: BundleListUpdateEvent) {
            contentBinding.viewPager.adapter?.notifyDataSetChanged()
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            // The presenter's sync, first page load and cache clear run in this order on every
            // view creation, before the arguments are read.
            presenter.sync()
            presenter.loadFirstPage()
            presenter.clearCache()
            arguments?.let {
                StoreTabType.fromInt(it.getInt("store_type"))
                campaignName = it.getString("campaign_name")
                campaignId = it.getInt("campaign_id")
            }

            // The title falls back to the store tab label when there is no campaign name. The
            // points and web page buttons show only for a positive campaignId.
            viewModel = ToolbarViewModel(
                count = ServiceLocator.cartManager.items.size,
                t1cPoint = campaignName ?: StringResources.getString(R.string.store_tab_label),
                visibleT1cPoint = campaignId > 0,
                visibleCartButton = !FeatureFlags.instance.isGroupTwo(),
                visibleWebPageButton = campaignId > 0
            )
            StoreTabConfig.reload()
            pagerAdapter = StorePagerAdapter(childFragmentManager, tag, campaignId)
            subscribeBus()
            return super.onCreateView(inflater, container, savedInstanceState)
        }

        override fun onDestroyView() {
            unsubscribeBus()
            super.onDestroyView()
        }

        @Subscribe
        fun onTabchange(type: StoreTabType) {
            // The ?: 0 covers only a missing adapter or tab list. A type not among the tabs gives
            // indexOf -1, which is passed on as it is.
            contentBinding.viewPager.setCurrentItem(pagerAdapter?.tabs?.indexOf(type) ?: 0)
        }

        @Subscribe
        fun onUpdateCartEvent(event: CartChangedEvent) {
            viewModel.count = ServiceLocator.cartManager.items.size
        }

        @Subscribe
        fun onUpdateT1CPointEvent(event: BalanceUpdatedEvent) {
            // Shows the points area and writes the cached points with thousands grouping. Example:
            // 12345 becomes 12,345 followed by a line break and The 1 Points.
            viewModel.t1cPointVisible.set(true)
            viewModel.subtitle.set(
                DecimalFormat("#,###").format(ServiceLocator.userManager.getUserCache()?.point).toString() + " \nThe 1 Points")
        }

        override fun onRetryClicked() {
            // isBuffet is true only when createFragment returns a StoreBuffetFragment for the
            // current page; without an adapter it is false.
            val isBuffet = if (pagerAdapter != null) {
                contentBinding.viewPager.run {
                    pagerAdapter!!.createFragment(this.currentItem) is StoreBuffetFragment
                }
            } else false

            navigateToSearchPage(StoreSearchInitialData(isBundle = isBuffet))
        }
    }
}

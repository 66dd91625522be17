package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.belroto.meb.R
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.store.mainstore.presenter.StoreMainPresenterImpl
import org.greenrobot.eventbus.Subscribe
import java.text.DecimalFormat

/**
 * Toolbar actions are remapped: refresh opens the cart and sync navigates back, rather than doing
 * what their names say.
 */
class StoreMainFragment : ToolbarTabFragment(), ShelfActionListener {
    override fun onRefreshClicked() {
        navigateToMyCart()
    }

    override fun onSyncClicked() {
        navigateBack()
    }

    private lateinit var viewModel: ToolbarViewModel
    private lateinit var toolBarBinding: BaseBinding2
    private lateinit var contentBinding: ContentBinding
    private var pagerAdapter: StorePagerAdapter? = null
    private var campaignName: String? = null
    /**
     * The presenter is built while the fragment is constructed, so it exists before any view or
     * argument is read.
     */
    private val presenter: StoreMainPresenter = StoreMainPresenterImpl(this)
    private var campaignId: Int = -1

    /**
     * Arguments are passed through a Bundle so they are restored when the system recreates the
     * fragment.
     */
    companion object Factory {
        fun newInstance(
            type: Int = -1,
            campaignName: String? = null,
            campaignId: Int = -1
        ): StoreMainFragment {
            val fragment = StoreMainFragment()
            val args = Bundle()
            args.putInt("store_type", type)
            // The name is stored only when given, so a missing key reads back as null in
            // onCreateView.
            campaignName?.let {
                args.putString("campaign_name", campaignName)
            }
            args.putInt("campaign_id", campaignId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getScreenName() = true

    override fun inflateContentView(inflater: LayoutInflater, container: ViewGroup) {
        contentBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_non_swipable_view_pager_content, container, false)
        pagerAdapter?.let {
            // Keeps up to ten pages on each side alive, so switching tabs does not rebuild the
            // page fragments.
            contentBinding.viewPager.offscreenPageLimit = 10
            contentBinding.viewPager.adapter = it
        }
        tabLayout.setupWithViewPager(contentBinding.viewPager)
        container.addView(contentBinding.root)
    }

    override fun createToolBar(inflater: LayoutInflater, container: ViewGroup) {
        toolBarBinding = DataBindingUtil.inflate(inflater, R.layout.toolbar_store_main, container, false)
        toolBarBinding.viewModel = viewModel
        toolBarBinding.presenter = presenter
        container.addView(toolBarBinding.root)
        // A campaign id above zero, or the skip flag, hides the loading state as soon as the
        // toolbar exists.
        if (FeatureFlags.skipStoreLoading || campaignId > 0) {
            setShowLoading(false)
        }
        if (AppConfig.isNewsEnabled) {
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
        // Arguments are read after the presenter calls but before the view model is built, because
        // the toolbar title and button visibility depend on campaignName and campaignId.
        presenter.sync()
        presenter.loadFirstPage()
        presenter.clearCache()
        arguments?.let {
            StoreTabType.fromInt(it.getInt("store_type"))
            campaignName = it.getString("campaign_name")
            campaignId = it.getInt("campaign_id")
        }

        viewModel = ToolbarViewModel(
            count = ServiceLocator.cartManager.items.size,
            t1cPoint = campaignName ?: StringResources.getString(R.string.store_tab_label),
            visibleT1cPoint = campaignId > 0,
            visibleCartButton = !FeatureFlags.instance.isGroupTwo,
            visibleWebPageButton = campaignId > 0
        )
        StoreTabConfig.reload()
        // The adapter must exist before super.onCreateView, since inflateContentView only attaches
        // it when it is non-null.
        pagerAdapter = StorePagerAdapter(childFragmentManager, tag, campaignId)
        // Subscribes here and unsubscribes in onDestroyView, so events only arrive while the view
        // exists.
        subscribeBus()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        unsubscribeBus()
        super.onDestroyView()
    }

    @Subscribe
    fun onTabchange(type: StoreTabType) {
        // A type not among the tabs makes indexOf return -1; a null adapter falls back to the
        // first page.
        contentBinding.viewPager.setCurrentItem(pagerAdapter?.tabs?.indexOf(type) ?: 0)
    }

    @Subscribe
    fun onUpdateCartEvent(event: CartChangedEvent) {
        viewModel.count = ServiceLocator.cartManager.items.size
    }

    @Subscribe
    fun onUpdateT1CPointEvent(event: BalanceUpdatedEvent) {
        viewModel.t1cPointVisible.set(true)
        toolBarBinding.t1cPoint.text =
            DecimalFormat("#,###").format(ServiceLocator.userManager.userCache?.point).toString() + " \nThe 1 Points"
    }

    override fun onRetryClicked() {
        val isBuffet = if (pagerAdapter != null) {
            contentBinding.viewPager.run {
                pagerAdapter!!.createFragment(this.currentItem) is StoreBuffetFragment
            }
        } else false

        navigateToSearchPage(StoreSearchInitialData(isBuffet = isBuffet))
    }
}

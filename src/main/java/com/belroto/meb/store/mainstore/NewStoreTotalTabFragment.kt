package com.belroto.meb.store.mainstore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.store.buybook.BuyBookView
import com.belroto.meb.store.mainstore.presenter.INewStoreTabPresenter
import com.belroto.meb.store.mainstore.presenter.StoreTabPresenterImpl
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import com.belroto.meb.view.viewModelOfFragment
import org.greenrobot.eventbus.Subscribe
import unnamed.BindableItemAdapter
import unnamed.BookDetailArgs
import unnamed.BookListView
import unnamed.FragmentRecyclerViewBinding
import unnamed.PageCache
import unnamed.StoreDataSource
import unnamed.StoreTabDependencies
import unnamed.StoreTabType
import unnamed.StoreTabViewModel
import unnamed.StoreTypeViewModel
import unnamed.navigateToBookDetail
import unnamed.navigateToPopularCategoryPage
import unnamed.subscribeBus
import unnamed.unsubscribeBus

/**
 * One tab of the store pager: a pull-to-refresh list of the tab's sections. The presenter, list
 * state and sections live in the fragment's StoreTabDependencies, so they outlive a recreated
 * view; data and views are built once the tab is visible.
 */
open class NewStoreTotalTabFragment private constructor(private val buyBookView: BuyBookView) :
    Fragment(), unnamed.ContactRootView, unnamed.BaseSearchView, BookListView by buyBookView {

    constructor() : this(BuyBookView())

    @JvmField protected var tabDependencies: StoreTabDependencies? = null
    protected var binding: FragmentRecyclerViewBinding? = null
    protected var storeType: StoreTabType = StoreTabType.ALL
    @JvmField protected var title: String = ""
    protected var dataLoaded = false
    protected var viewInitialized = false
    protected var presenter: INewStoreTabPresenter? = null
    protected var presenterRef: INewStoreTabPresenter? = null
    protected var instance: StoreDataSource? = null
    protected var parentTag: String? = null
    protected var itemAdapter: BindableItemAdapter? = null
    protected var storeKey: String? = null
    protected var campaignId: Int = 0
    private var tabDataCallback: Observable.OnPropertyChangedCallback? = null

    override fun getPosition(): Int = arguments?.getInt("store_type") ?: 0

    fun getTabDependencies(): StoreTabDependencies? = tabDependencies

    /** Buying from a cell of this tab runs on this fragment. */
    fun attachFragment(fragment: Fragment) {
        buyBookView.setFragment(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            storeType = StoreTabType.getStoreTabByValue(it.getInt("store_type"))
            storeKey = it.getString("store_key")
            campaignId = it.getInt("campaign_id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        attachFragment(this)
        tabDependencies = viewModelOfFragment(StoreTabDependencies::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false)
        title = storeType.name
        if (userVisibleHint) {
            if (!dataLoaded) initData()
            if (!viewInitialized) initView()
        }
        subscribeBus(this)
        return binding!!.root
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A tab that becomes visible after its view exists builds what it has not built yet.
        if (isVisibleToUser && binding != null) {
            if (!dataLoaded) initData()
            if (!viewInitialized) initView()
        }
    }

    /** The buy flow's dialogs wait in the BuyBookView's queue while the tab is paused; the campaign clock ticks while it is resumed. */
    override fun onResume() {
        super.onResume()
        buyBookView.setDialogQueuePaused(false)
        presenter?.onResume()
    }

    override fun onPause() {
        presenter?.onPause()
        buyBookView.setDialogQueuePaused(true)
        super.onPause()
    }

    /** A recreated view (back from a page stacked over the tab) binds the kept data again. */
    override fun onDestroyView() {
        tabDataCallback?.let { getTabDependencies()?.tabData?.removeOnPropertyChangedCallback(it) }
        tabDataCallback = null
        dataLoaded = false
        viewInitialized = false
        super.onDestroyView()
    }

    /** Bus events reach the tab while a page stacked over it has taken its view. */
    override fun onDestroy() {
        unsubscribeBus(this)
        super.onDestroy()
    }

    /** Takes the presenter kept for this tab, binds the list state and starts the first load. */
    open fun initData() {
        val dependencies = getTabDependencies()
        val firstLoad = dependencies?.tabData == null
        if (dependencies != null && firstLoad) {
            dependencies.presenter = dependencies.presenter ?: StoreTabPresenterImpl(this, storeType)
            dependencies.viewModel = BaseRecyclerViewFragmentViewModel().apply { isShowTitle.set(false) }
            dependencies.tabData = StoreTabViewModel(dependencies.presenter, storeItemInitialDataModel = storeType.getStoreItemInitialDataList())
        }
        presenter = dependencies?.presenter
        binding?.setViewModel(dependencies?.viewModel)
        binding?.setPresenter(presenter)
        presenterRef = presenter
        itemAdapter = BindableItemAdapter(bindingVariable = presenter).apply {
            updateItemWithDiffCallback(dependencies?.tabData?.itemList ?: emptyList())
        }
        tabDataCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                itemAdapter?.updateItemWithDiffCallback(getTabDependencies()?.tabData?.itemList ?: emptyList())
            }
        }.also { dependencies?.tabData?.addOnPropertyChangedCallback(it) }
        if (firstLoad) presenter?.loadData(forceRefresh = false)
        dataLoaded = true
    }

    open fun initView() {
        getTabDependencies()?.tabData?.initItem()
        itemAdapter?.updateItemWithDiffCallback(getTabDependencies()?.tabData?.itemList ?: emptyList())
        binding?.recyclerView?.adapter = itemAdapter
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            presenter?.clearCache()
            getTabDependencies()?.tabData?.resetData()
            presenter?.loadData(forceRefresh = true, showLoadingScreen = false)
        }
        viewInitialized = true
    }

    /** A shortcut change for this tab's store type reloads the tab, with or without its view. */
    @Subscribe
    open fun refreshShortcut(event: StoreTypeViewModel) {
        if (event.storeType == storeType) presenter?.onClickRetry()
    }

    open fun showGiftCodeDialog() {}

    override fun onLoadMore() {
        presenter?.loadData(forceRefresh = false, showLoadingScreen = false)
    }

    override fun storeTabData(): StoreTabViewModel? = getTabDependencies()?.tabData

    override fun setTitle(title: String) {
        this.title = title
    }

    override fun showLoading() {
        getTabDependencies()?.viewModel?.isLoading?.set(true)
    }

    override fun hideLoading() {
        getTabDependencies()?.viewModel?.isLoading?.set(false)
    }

    override fun stopRefreshing() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun resetContent() {
        getTabDependencies()?.tabData?.resetData()
    }

    override fun showBookDetail(data: BookDetailArgs) {
        navigateToBookDetail(data)
    }

    /** A menu's, category's or campaign's "see all" opens its list page, as the buffet tab's does. */
    override fun gotoCacheCategoryPage(cacheValue: CacheValue, pageCache: PageCache, pageName: String, extra: String?) {
        navigateToPopularCategoryPage(pageName, cacheValue, pageCache)
    }

    companion object {
        fun newInstance(storeType: Int, storeKey: String?, campaignId: Int = 0): NewStoreTotalTabFragment =
            NewStoreTotalTabFragment().apply {
                arguments = Bundle().apply {
                    putInt("store_type", storeType)
                    storeKey?.let { putString("store_key", it) }
                    putInt("campaign_id", campaignId)
                }
            }
    }
}

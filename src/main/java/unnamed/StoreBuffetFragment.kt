/*
 * Shows the buffet store tab as a recycler list, keeping its view model, presenter and list model
 * in a StoreTabDependencies holder and creating each only when missing. onCreateView binds the
 * layout and, when the tab is visible, runs initData then initView, each guarded by a flag. The
 * event handlers refreshBuffet and refreshShortcut do nothing until both flags are set. initData
 * registers a property callback that pushes the model's item list into the adapter, and onDestroy
 * removes it. Presenter callbacks such as showPage, setFilter and showDialog forward into
 * BuffetBookListModel.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.store.mainstore.NewStoreTotalTabFragment
import com.belroto.meb.store.mainstore.buffet.BuffetPresenterImpl
import com.belroto.meb.store.mainstore.buffet.IBuffetPresenter
import com.belroto.meb.view.viewModelOfFragment
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import org.greenrobot.eventbus.Subscribe

class StoreBuffetFragment: NewStoreTotalTabFragment(), SearchResultView {
    /**
     * Kept so this exact callback can be removed from tabData before re-registering in initData
     * and in onDestroy; without it, callbacks would pile up and each would refresh the adapter.
     */
    private var tabDataCallback: Observable.OnPropertyChangedCallback? = null

    override fun gotoCacheCategoryPage(
        cacheValue: CacheValue,
        pageCache: PageCache,
        pageName: String,
        extra: String?
    ) {
        navigateToPopularCategoryPage(pageName, cacheValue, pageCache)
    }

    override fun showDialog(
        hasActiveBook: Boolean,
        expireDateLable: String,
        endCounter: Int,
        currentName: String,
        syncedBefore: Boolean
    ) {
        // Only a BuffetBookListModel takes expiry info; if tabData is missing or another type, the
        // call does nothing.
        val model =
        getTabDependencies()?.tabData as? BuffetBookListModel?
        model?.let{
            model.updateExpireInfo(
                hasActiveBook,
                expireDateLable, endCounter, currentName,
                syncedBefore
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        attachFragment(this@StoreBuffetFragment)
        // Fetched before initData, which reads and fills these dependencies.
        this.tabDependencies = viewModelOfFragment(StoreTabDependencies::class.java)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view,
            container, false)
        storeType = StoreTabType.BUFFET
        // The title takes the BUFFET name here, before initData may replace storeType from the
        // arguments.
        title = storeType.name
        // An invisible tab defers loading; the flags keep initData and initView from running a
        // second time.
        if (userVisibleHint) {
            if (!dataLoaded) {
                initData()
            }
            if (!viewInitialized) {
                initView()
            }
        }
        subscribeBus(this@StoreBuffetFragment)
        return binding!!.root
    }

    override fun showGiftCodeDialog() {
        val builder = TitledDialogFragment.Builder()
        builder.gravity(Gravity.CENTER)
        builder.setData(LoadStateViewModel(), R.layout.dialog_enter_gift_code,
                presenter)
        val dialog = builder.build()
        // With no fragment manager, the dialog is built but never shown.
        dialog.show(fragmentManager?: return, "")
    }

    /**
     * Every resume asks a buffet presenter to reload; other presenter types skip this.
     */
    override fun onResume() {
        (presenter as? IBuffetPresenter)?.reloadBuffet()
        super.onResume()
    }

    override fun onDestroy() {
        // Unregisters the adapter callback so tabData no longer updates this fragment's adapter.
        tabDataCallback?.let { getTabDependencies()?.tabData?.removeOnPropertyChangedCallback(it) }
        tabDataCallback = null
        super.onDestroy()
    }

    @Subscribe
    fun onSyncMyBookBuffet(event: SyncStateEvent) {
        // Only a finished sync that ends in the idle state refreshes the items.
        if (!event.isSyncFinish) return
        if (event.state != SyncState.IdleState) return
        getTabDependencies()?.tabData?.updateAllItems()
    }
    @Subscribe
    fun refreshBuffet(event: BuffetRefreshEvent) {
        if(!dataLoaded || !viewInitialized) return
        // UNKNOWN matches any tab type, so such an event clears the cache in every buffet fragment
        // that has loaded.
        if (event.getStoreTabType() == storeType || event.getStoreTabType() == StoreTabType.UNKNOWN)
            (presenter as? BuffetPresenterImpl)?.clearCache()
    }
    @Subscribe
    override fun refreshShortcut(event: StoreTypeViewModel) {
        if(!dataLoaded || !viewInitialized) return
        if(event.storeType==storeType){
            presenter?.onClickRetry()
        }
    }

    override fun initData() {
        // A new view model starts loading with its title hidden; a stored one is left as it is.
        if (getTabDependencies()?.viewModel == null) {
            getTabDependencies()?.viewModel = BaseRecyclerViewFragmentViewModel()
            getTabDependencies()?.viewModel?.isLoading?.set(true)
            getTabDependencies()?.viewModel?.isShowTitle?.set(false)
        }
        binding?.viewModel = getTabDependencies()?.viewModel
        this.instance = StoreInstanceProvider.getInstance()
        // Arguments, when present, replace the BUFFET default set in onCreateView.
        arguments?.let {
            parentTag = it.getString("parenttag")
            storeType = StoreTabType.getStoreTabByValue(it.getInt("store_type"))
        }

        // The presenter is created once and stored, and later calls reuse the stored instance.
        if (getTabDependencies()?.presenter == null) {
            presenter =
                BuffetPresenterImpl(
                    this,
                    storeType.getStoreItemInitialDataList(),
                    storeType.getNeedShortcutCache()
                )
            getTabDependencies()?.presenter = presenter

        } else {
            presenter = getTabDependencies()?.presenter
        }
        // The list model and the first non-forced load happen only while tabData is unset; if the
        // presenter is not an IBuffetPresenter, no model is made but loadData still runs.
        if(getTabDependencies()?.tabData == null){
            (presenter as? IBuffetPresenter)?.let{
                getTabDependencies()?.tabData =
                BuffetBookListModel(it,
                    (BuildConfig.VARIANT == 2),
                    storeType.getStoreItemInitialDataList()
                )
            }
            presenter?.loadData(
            forceRefresh = false
        )

        }
        presenter?.onItemSelected(this)
        binding?.presenter = presenter
        presenterRef = presenter

        // The presenter is the binding variable for each item, and the adapter starts from the
        // model's current list, or an empty one.
        itemAdapter = BindableItemAdapter(bindingVariable = presenter).apply {
            updateItemWithDiffCallback(
                getTabDependencies()?.tabData?.itemList ?: emptyList())
        }
        // Removes any earlier callback first, so a repeated initData does not register twice.
        tabDataCallback?.let { getTabDependencies()?.tabData?.removeOnPropertyChangedCallback(it) }
        val callback =
            object: Observable.OnPropertyChangedCallback(){
                override fun onPropertyChanged(observable: Observable?, i: Int) {
                    // Any property change on tabData diffs the whole item list into the adapter.
                    itemAdapter!!.updateItemWithDiffCallback(
                        getTabDependencies()?.tabData?.itemList ?: emptyList())
                }
            }
        tabDataCallback = callback
        getTabDependencies()?.tabData?.addOnPropertyChangedCallback(callback)
        // Set last, so the event handlers wait until setup is complete.
        dataLoaded=true
    }

    override fun initView() {
        getTabDependencies()?.tabData?.initItem()
        binding?.recyclerView?.adapter = itemAdapter
        // 200 dp converted to pixels; at a density of 2.0, the pull must travel 400 px to trigger
        // a refresh.
        binding?.swipeRefreshLayout?.setDistanceToTriggerSync(
            (200 * resources.displayMetrics.density).toInt()
        )
        // Pull-to-refresh clears the presenter cache and resets the model; stopRefreshing hides
        // the spinner.
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            presenter?.clearCache()
            getTabDependencies()?.tabData?.resetData()
        }
        viewInitialized=true
    }

    companion object {
        /**
         * parenttag is stored only when it is non-null; initData reads both keys back.
         */
        fun newInstance(storeType: Int, parentTag: String?): StoreBuffetFragment {
            val fragment = StoreBuffetFragment()
            val args = Bundle()
            args.putInt("store_type", storeType)
            parentTag?.let { args.putString("parenttag", it) }
            fragment.arguments = args
            return fragment
        }
    }

	override fun showItems(bundles: List<StoreBundle>, view: View) {
		// Throws if the fragment has no context.
		val popup = ListPopupDialog.Builder<String>(this.context!!)
		for(bundle in bundles){
			popup.addItem(
				ListPopupDialog.ListItem(bundle.name)
			)
		}
		val dialog = popup.build()
		dialog.listener = (
			object: ListPopupDialog.ItemClickListener<String>{
				// The clicked index selects from the account's getMyBookBuffet list, and that
				// entry is cast to StoreBundle.
				override fun onItemClick(index: Int, storeName: String) {
					(presenter as? IBuffetPresenter)?.showBuffetDetail(
						ServiceLocator.getAccount()
							.getMyBookBuffet()[index] as StoreBundle)
				}
			}
		)
		dialog.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
		dialog?.show(view)
	}

    /**
     * Remote results are passed as preview items; models other than BuffetBookListModel ignore the
     * call.
     */
    override fun showPage(books: List<Book2>, fromRemote: Boolean, bookType: BookType) {
        (getTabDependencies()?.tabData as? BuffetBookListModel)?.
            setItems(books, isPreview = fromRemote, bookType = bookType)
    }

    override fun stopRefreshing() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun showError(message: String) {
        context?.showAlertMessage(message)
    }


    /**
     * Passes isSwitchFaceTo through to the model's reset.
     */
    override fun clearViewModel(isSwitchFaceTo: Boolean) {
        getTabDependencies()?.tabData?.resetData(isSwitchFaceTo)
    }

    /**
     * Only a BuffetBookListModel applies the book-type filter.
     */
    override fun setFilter(bookType: BookType) {
        getTabDependencies()?.tabData?.let{
            (it as? BuffetBookListModel)?.showBookType(bookType)
        }
    }
}

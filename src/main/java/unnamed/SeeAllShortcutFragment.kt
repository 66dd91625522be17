/*
 * Shows a list of category shortcuts and routes taps on them to further pages. onCreateView reads
 * the launch Bundle written by newInstance, builds the presenter, then the adapter and view model
 * around that same presenter, binds them, and starts loading. A property callback on the
 * presenter's adapterViewModel then copies each new item list into the adapter, clears the loading
 * flag and scrolls to the top. Presenter callbacks switch the loading, retry and empty flags on
 * the view model. The event-bus subscription lasts from onCreateView to onDestroyView, and the
 * parent fragment must be a ToolbarHost because setup casts to it without a check.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.store.shortcut.seeallshortcut.ISeeAllShortcutPresenter
import com.belroto.meb.store.shortcut.seeallshortcut.SeeAllShortcutPresenterImpl
import com.belroto.meb.view.BindableRecyclerViewAdapter
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe

/**
 * see all shortcut page
 */
class SeeAllShortcutFragment : Fragment(), ISeeAllShortcutView {
    /**
     * 拿到 CategoryGroupId.id
     */
    private var categoryGroupId: CategoryGroupId = CategoryGroupId.of()
    /**
     * Null means no category is being edited; it travels through the Bundle as -2.
     */
    private var currentEditCategoryId: Int? = null
    private var pageName: String = ""
    private var isChild = false
    private var inBundle = false
    private var targetId: Int = -1
    /**
     * Holds -1 when none was given; passed to the presenter as pageSize and to navigation as index
     * or count.
     */
    private var campaignId: Int = -1
    private var presenter: ISeeAllShortcutPresenter? = null
    private var binding: FragmentSeeAllShortcutBinding? = null
    private var adapter: BindableRecyclerViewAdapter? = null
    private var viewModel: SeeAllShortcutViewModel? = null

    companion object {
        /**
         * 请求参数
         * @param categoryGroupId CategoryGroupId.id 只需拿 CategoryGroupId.id
         * @param isChild 是否进入子集
         *
         */
        fun newInstance(
            pageName: String,
            categoryGroupId: CategoryGroupId,
            currentEditCategoryId: Int?,
            isChild: Boolean,
            targetId: Int?,
            inBundle: Boolean,
            campaignId: Int?
        ): SeeAllShortcutFragment {
            val fragment = SeeAllShortcutFragment()
            val bundle = Bundle()
            bundle.putInt("category_group_id", categoryGroupId.id)
            // A Bundle Int cannot be null, so -2 marks a missing value; onCreateView turns -2 back
            // into null.
            bundle.putInt("current_edit_category_id", currentEditCategoryId ?: -2)
            bundle.putBoolean("is_child", isChild)
            bundle.putBoolean("in_bundle", inBundle)
            // Absent ids become -1 and stay -1 when read back, unlike the -2 sentinel above.
            bundle.putInt("target_id", targetId ?: -1)
            bundle.putInt("campaign_id", campaignId ?: -1)
            bundle.putString("page_name", pageName)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun getAdapter(): BindableRecyclerViewAdapter? {
        return adapter
    }

    fun getBinding(): FragmentSeeAllShortcutBinding? {
        return binding
    }

    fun getViewModel(): SeeAllShortcutViewModel? {
        return viewModel
    }

    fun getPresenter(): ISeeAllShortcutPresenter? {
        return presenter
    }

    /**
     * 初始化資料
     */
    private fun initData() {
        // Registered before loadCategories() so a change raised by that load reaches the adapter;
        // fieldId is ignored, so any property change replaces the whole list.
        presenter?.adapterViewModel?.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(dataBinding: Observable?, fieldId: Int) {
                presenter?.adapterViewModel?.itemList?.let {
                    adapter?.updateItemWithDiffCallback(itemList = it)
                }
                viewModel?.isLoading?.set(false)
                // The scroll to position 0 waits 100 ms instead of running at once, after the
                // adapter has been handed the new list.
                CoroutineLauncher.launch {
                    delay(100)
                    binding?.recyclerView?.scrollToPosition(0)
                }
            }
        })

        presenter?.loadCategories()
    }

    /**
     * 建立畫面呈現
     */
    private fun setupToolbarAndRecyclerView() {
        // Shadows the field: a blank or whitespace-only name falls back to the string resource.
        val pageName = if (pageName.isBlank()) {
            getString(R.string.all_category_page_name)
        } else {
            pageName
        }
        (parentFragment as ToolbarHost).setTitle(pageName)
        (parentFragment as ToolbarHost).setNavigationBarVisible(true)
        binding?.recyclerView?.apply {
            // The qualifier is needed because inside apply a bare adapter means the RecyclerView's
            // own property.
            adapter = this@SeeAllShortcutFragment.adapter
            itemAnimator = null
        }
    }

    /**
     * 清空輸入
     */
    override fun clearSearchInput() {
        viewModel?.searchText?.set(String())
    }

    /**
     * 當 child RecyclerView 點下 shortcutColumn
     * @param cacheValue    keyValue
     * @param shortcutName    shortcutName
     * @param isChild         檢查是否還有下個集合
     * @param position child position
     */
    override fun onShortcutClick(cacheValue: CacheValue, shortcutName: String, isChild: Boolean, position: Int) {
        // For the secondary group isChild is ignored: the page opens with CacheValue.codeN and the
        // tapped value goes in extra.
        if (categoryGroupId.id == CategoryGroupId.secondary.id) {
            navigateToCachePage(
                pageName = shortcutName,
                cacheValue = CacheValue.codeN,
                pageCache = PageCache.CATEGORY_GROUP_ID,
                extra = cacheValue.value,
                index = campaignId,
                enabled = inBundle,
                bookType = TypeFilter.BOOK,
                type = StoreCacheType.TOP_PAID
            )
        } else {
            // Drills into another see-all page of the same group, passing the tapped position and
            // this page's arguments along.
            if (isChild) {
                activity?.navigateToSeeAllShortcut(
                    pageName = shortcutName,
                    categoryGroupId = this.categoryGroupId,
                    limit = currentEditCategoryId,
                    showAll = isChild,
                    id = position,
                    showOnlyFree = inBundle,
                    count = campaignId
                )
            } else {
                // Example: inBundle true gives POPULAR, false gives TOP_PAID.
                val cacheType = if (inBundle) {
                    StoreCacheType.POPULAR
                } else {
                    StoreCacheType.TOP_PAID
                }
                navigateToCachePage(
                    pageName = shortcutName,
                    cacheValue = cacheValue,
                    pageCache = PageCache.CATEGORY_ID,
                    enabled = inBundle,
                    type = cacheType,
                    bookType = TypeFilter.BOOK,
                    index = campaignId
                )
            }
        }
    }

    /**
     * Only delivered between subscribeBus in onCreateView and unsubscribeBus in onDestroyView; the
     * event's content is not read.
     */
    @Subscribe
    fun clickCategoriesForSettingShortCutEvent(event: CategoryItem) {
        navigateBackUntilNot(
            fragmentClass = ToolbarFragment::class
        )
    }

    /**
     * 顯示loading效果
     */
    override fun showLoading() {
        // Loading and retry are kept exclusive here and in showError.
        viewModel?.isLoading?.set(true)
        viewModel?.tapToRetryViewModel?.isShowing?.set(false)
    }

    /**
     * 顯示錯誤
     */
    override fun showError() {
        viewModel?.isLoading?.set(false)
        viewModel?.tapToRetryViewModel?.isShowing?.set(true)
    }

    /**
     * 顯示沒有任何內容
     */
    override fun showEmptyContent() {
        // Nothing in this class sets the flag back to false.
        viewModel?.isContentEmpty?.set(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        subscribeBus(this)

        // The fallback applies only when arguments is null; a Bundle missing the key makes getInt
        // return 0.
        this.categoryGroupId = CategoryGroupId(arguments?.getInt("category_group_id") ?: -1)
        this.currentEditCategoryId = arguments?.getInt("current_edit_category_id")
        this.isChild = arguments?.getBoolean("is_child") ?: false
        this.targetId = arguments?.getInt("target_id") ?: -1
        this.pageName = arguments?.getString("page_name").orEmpty()
        this.inBundle = arguments?.getBoolean("in_bundle") ?: false
        this.campaignId = arguments?.getInt("campaign_id") ?: -1

        if (this.currentEditCategoryId == -2) {
            this.currentEditCategoryId = null
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_see_all_shortcut, container, false)
        // Arguments are renamed on the way in: isChild becomes paginated, targetId
        // shortcutFilterId, currentEditCategoryId parentId and campaignId pageSize.
        presenter = SeeAllShortcutPresenterImpl(
            view = this,
            categoryGroupId = categoryGroupId,
            paginated = isChild,
            shortcutFilterId = targetId,
            parentId = currentEditCategoryId,
            pageSize = campaignId
        )
        // Adapter and view model share the presenter, so they must be built after it.
        adapter = BindableRecyclerViewAdapter(
            presenter = presenter
        )
        viewModel = SeeAllShortcutViewModel(presenter = presenter)
        binding?.viewModel = viewModel
        binding?.presenter = presenter

        // Set before loading starts; the adapterViewModel callback or showError clears it.
        viewModel?.isLoading?.set(true)

        initData()
        setupToolbarAndRecyclerView()

        return binding!!.root
    }

    override fun onDestroyView() {
        // Paired with subscribeBus in onCreateView, so the subscription ends with the view.
        unsubscribeBus(this)
        super.onDestroyView()
    }
}

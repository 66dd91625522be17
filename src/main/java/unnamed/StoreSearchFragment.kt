/*
 * Store search screen that shows one search tab for each entry of getTabTitles in a view pager
 * under a large-title toolbar. onCreate reads the initial data that newInstance placed in the
 * arguments. onCreateView then picks the starting tab from that data or from saved state, and
 * inflateContentView builds the pager on that tab. The current tab index is written to saved state
 * so it survives recreation. The toolbar's refresh action goes through onSyncClicked, which
 * navigates back.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.belroto.meb.R
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.search.StoreSearchSavedStateData

class StoreSearchFragment : ToolbarTabFragment(), ShelfActionListener {
    override fun getScreenName(): Boolean = true

    private val viewModel = ThemeMenuItem()
    private lateinit var toolBarBinding: ToolbarLargeTitleBinding
    private lateinit var contentBinding: FragmentViewPagerContentBinding
    private var initialData: StoreSearchInitialData? = null
    private var selectedPage: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.getInstance().trackScreen(activity, "Store - Search View")
        // Null when the fragment was not created through newInstance, yet inflateContentView later
        // assumes it is present.
        initialData = arguments?.getParcelable("intentInitialData")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On a fresh start the tab is the index of startTab in getTabTitles, and a missing or
        // unknown tab gives 0. For example, startTab "publisher" with showPrice on and
        // isBk2Family() false gives index 3. After recreation the saved tabIndex is used instead.
        selectedPage = if (savedInstanceState == null) {
            getTabTitles().indexOf(initialData?.startTab)
                    .takeIf { it != -1 }
                    ?: 0
        } else {
            val savedStateData: StoreSearchSavedStateData? = savedInstanceState.getParcelable("savedStateData")
            savedStateData?.tabIndex ?: 0
        }

        viewModel.apply {
            showOptionMenuButton.set(false)
            showBackButton.set(true)
            title.set(
                    getString((if (initialData?.isBundle == true) R.string.search_in_buffet else R.string.search_in_main_store))
            )
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the pager's current tab under the key that onCreateView reads back.
        outState.putParcelable("savedStateData", StoreSearchSavedStateData(contentBinding.viewPager.currentItem))
        super.onSaveInstanceState(outState)
    }

    override fun inflateToolBar(inflater: LayoutInflater, container: ViewGroup) {
        toolBarBinding = DataBindingUtil.inflate(inflater, R.layout.toolbar_large_title_with_action_button, container, false)
        toolBarBinding.viewModel = viewModel

        // Only refresh does anything, and it leaves the screen through onSyncClicked.
        toolBarBinding.viewActions = object : ViewActions {
            override fun refresh() {
                onSyncClicked()
            }

            override fun bindView(view: View) {

            }

            override fun onResume() {

            }
        }

        container.addView(toolBarBinding.root)
    }

    override fun inflateContentView(inflater: LayoutInflater, container: ViewGroup) {
        contentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_view_pager_content, container, false)
        // Throws if no initial data was passed in the arguments.
        contentBinding.viewPager.adapter = SearchTabsAdapter(childFragmentManager, initialData!!)
        // Keeps up to five pages on each side of the current one alive, which covers every tab in
        // the lists below.
        contentBinding.viewPager.offscreenPageLimit = 5
        contentBinding.viewPager.currentItem = selectedPage
        tabLayout.setupWithViewPager(contentBinding.viewPager)
        container.addView(contentBinding.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRetryClicked() {
    }

    override fun onRefreshClicked() {
    }

    override fun onSyncClicked() {
        navigateBack()
    }

    companion object {
        @JvmStatic
        fun newInstance(initialData: StoreSearchInitialData): StoreSearchFragment =
                StoreSearchFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("intentInitialData", initialData)
                    }
                }

        val tabs: List<String>
            get() = getTabTitles()

        @JvmStatic
        fun getTabTitles(): List<String> = if (AppConfig.showPrice && AppConfig2.instance.isBk2Family()) {
            listOf("all", "tag", "bookName", "authorName")
        } else if (AppConfig.showPrice) {
            listOf("all", "tag", "bookName", "publisher", "authorName")
        } else {
            listOf("all", "bookName", "publisher", "authorName")
        }
    }
}

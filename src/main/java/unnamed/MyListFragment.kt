/*
 * Shows a view pager of review pages under the app bar, with a tab layout only when the adapter
 * has more than one page. onCreateView sets the adapter and MyListViewModel and starts the
 * presenter before calling super. This order matters because createViewModel and the inflate hooks
 * read these lateinit fields and would throw if they ran earlier. Once content exists,
 * onViewCreated attaches the tabs and a page listener that updates the view model.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.belroto.meb.R
import com.belroto.meb.myList.IMyListPresenter
import com.belroto.meb.myList.MyListPresenter
import com.belroto.meb.view.FragmentExtension
import com.belroto.meb.view.setupWithStateViewPager

class MyListFragment : ToolbarTabFragment(), DataChangeListener {

    var toolBarBinding: ToolbarMyListRootBinding? = null
    private lateinit var viewModel: MyListViewModel
    private lateinit var adapter: ReviewPagerAdapter
    private var contentBinding: FragmentViewPagerContentBinding? = null

    val presenter: IMyListPresenter = MyListPresenter(this)

    override fun notifyDataChanged() {
        // Any data change reported to this listener navigates to the edit-follow screen.
        NavigationHelper.navigateToEditFollow(this)
    }

    override fun inflateContentView(inflater: LayoutInflater, container: ViewGroup) {
        val contentBinding: FragmentViewPagerContentBinding? = DataBindingUtil.inflate(inflater, R.layout.fragment_view_pager_content, container, false)
        this.contentBinding = contentBinding

        if (contentBinding != null) {
            val adapter = this.adapter
            // The offscreen limit equals the page count, so with 3 pages every page stays alive
            // while swiping.
            contentBinding.viewPager.offscreenPageLimit = adapter.count
            contentBinding.viewPager.adapter = adapter
            container.addView(contentBinding.root)
        }
    }

    override fun inflateToolBar(inflater: LayoutInflater, container: ViewGroup) {
        val toolBarBinding: ToolbarMyListRootBinding? = DataBindingUtil.inflate(inflater, R.layout.toolbar_my_list_root, container, false)
        this.toolBarBinding = toolBarBinding
        if (toolBarBinding != null) {
            toolBarBinding.viewModel = viewModel
            toolBarBinding.presenter = presenter
            container.addView(toolBarBinding.root)
        }
    }

    override fun createViewModel(): AppBarViewModel {
        // When tabs are shown the parent's view model is used; otherwise a fragment-scoped
        // AppBarViewModel gets a toolbar height chosen by the legacy flag.
        if (viewModel.showTabLayout) return super.createViewModel()

        val viewModel = FragmentExtension.viewModelOfFragment(this, AppBarViewModel::class.java)

        val toolbarHeight = if (FeatureFlags.isLegacyGroup) {
            DisplayUtils.getDimension(R.dimen.small_total_app_bar_height)
        } else {
            DisplayUtils.getDimension(R.dimen.total_app_bar_height)
        }

        viewModel.toolbarHeight.set(toolbarHeight.toInt())
        return viewModel
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        adapter = ReviewPagerAdapter(childFragmentManager)
        // Tabs are shown only when there are at least two pages.
        viewModel = MyListViewModel(adapter.count > 1)
        presenter.start()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentBinding = this.contentBinding
        // Without inflated content, neither tabs nor the page listener are set up.
        if (contentBinding != null) {
            if (viewModel.showTabLayout) {
                this.tabLayout.visibility = View.VISIBLE
                this.tabLayout.setupWithStateViewPager(contentBinding.viewPager)
            } else {
                this.tabLayout.visibility = View.GONE
            }
            contentBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // The flag is true only on the first page; selecting page 1 sets it to false.
                    viewModel.visibility.set(position == 0)
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun isTabFragment(): Boolean {
        return true
    }
}

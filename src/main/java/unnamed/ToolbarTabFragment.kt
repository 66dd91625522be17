/*
 * Base fragment that makes a tab layout the fixed part of a collapsing app bar.
 * inflateFixedToolBar inflates it, keeps its TabLayout and adds it to the container;
 * createViewModel sets heights from dimension resources and marks tabs as included.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.belroto.meb.R
import com.belroto.meb.view.viewModelOfFragment
import com.google.android.material.tabs.TabLayout

abstract class ToolbarTabFragment : CollapsingAppBarFragment() {

    lateinit var tabLayout: TabLayout

    override fun inflateFixedToolBar(inflater: LayoutInflater, container: ViewGroup) {
        // attachToRoot is false because the view is added explicitly below with a fixed height.
        val binding =
            DataBindingUtil.inflate<ToolbarTabLayoutBinding>(
                inflater,
                R.layout.toolbar_tab_layout,
                container,
                false
            )
        // tabLayout is lateinit, so reading it before this method has run throws.
        tabLayout = binding.tabLayout
        container.addView(
            binding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            DisplayUtils.getDimension(R.dimen.my_book_app_bar_tab_layout_height).toInt()
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createViewModel(): AppBarViewModel {
        return viewModelOfFragment(AppBarViewModel::class.java).apply {
            toolbarHeight.set(DisplayUtils.getDimension(R.dimen.my_book_app_bar_height).toInt())
            tabLayoutHeight.set(DisplayUtils.getDimension(R.dimen.my_book_app_bar_tab_layout_height).toInt())
            includesTabLayout.set(true)
        }
    }
}

/*
 * Shows advanced-search category groups as a list driven by a presenter. newInstance packs the
 * initial data into the arguments, and onCreate reads it back and builds the presenter.
 * onCreateView then wires the presenter to both the adapter and the binding before attaching this
 * fragment as its view. After that the presenter calls back with showItems to fill the list,
 * showCategories to open a group and refresh to go back, until onDestroyView detaches it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.search.categories.AdvanceSearchCategoriesInitialData
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsPresenter
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsPresenterImpl
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class AdvanceSearchCategoryGroupsFragment : Fragment(), AdvanceSearchCategoriesView {

    private var adapter: SearchCategoryGroupsAdapter? = null
    private var presenter: AdvanceSearchCategoryGroupsPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments or without the argInitialData entry, error() throws
        // IllegalStateException, so the fragment must be made through newInstance.
        val initialData = if (arguments != null) {
            arguments?.getParcelable<AdvanceSearchCategoryGroupsInitialData>("argInitialData")
        } else {
            null
        } ?: error("require initial data")

        presenter = AdvanceSearchCategoryGroupsPresenterImpl(initialData)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = DataBindingUtil.inflate<FragmentAdvanceSearchCategoryGroupsBinding>(inflater, R.layout.fragment_advance_search_category_groups, container, false)

        // The presenter is set in onCreate, which runs before onCreateView.
        val p = presenter!!
        adapter = SearchCategoryGroupsAdapter(p)

        b.recyclerView.adapter = adapter
        b.setPresenter(presenter)
        presenter?.attach(this)

        // Status bar transparent
        if (container != null && ActivityUtils.isNoLimitsLayout(activity)) {
            val statusBarHeight = DisplayUtils.statusBarHeight(context)

            // Pads the root only when the container begins under the status bar: with a 72px
            // status bar, a container at top 0 gets 72px of top padding, and one at top 72 gets
            // none.
            if (container.top < statusBarHeight) {
                b?.root?.setPadding(0, statusBarHeight, 0, 0)
            }
        }

        return b.root
    }

    override fun onDestroyView() {
        presenter?.detach()

        super.onDestroyView()
    }

    override fun showCategories(initialData: AdvanceSearchCategoriesInitialData) {
        if (activity == null) {
            return
        }

        // On tablets the categories fragment is added over this one in the tablet container and
        // put on the back stack, so back returns here; phones navigate instead.
        if (DisplayUtils.isTablet(activity!!)) {
            fragmentManager?.beginTransaction()
                    ?.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    ?.add(R.id.advanceSearchTabletContainer, AdvanceSearchCategoriesFragment.newInstance(initialData))
                    ?.addToBackStack(null)
                    ?.commit()
        } else {
            navigateToAdvanceSearchCategory(initialData)
        }
    }

    override fun showItems(items: List<IBaseAdapterItemViewModel>) {
        adapter?.items = items
    }

    override fun refresh() {
        fragmentManager?.popBackStack()
    }

    companion object {

        fun newInstance(initialData: AdvanceSearchCategoryGroupsInitialData): AdvanceSearchCategoryGroupsFragment {
            val bundle = Bundle()
            bundle.putParcelable("argInitialData", initialData)

            val f = AdvanceSearchCategoryGroupsFragment()
            f.arguments = bundle

            return f
        }
    }
}

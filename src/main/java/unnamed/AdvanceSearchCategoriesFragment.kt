/*
 * A dialog fragment that shows a category list for advanced search, built from initial data passed
 * in its arguments. onCreate builds the presenter from that data. onCreateView inflates the
 * data-bound layout, gives the presenter to both the list adapter and the binding, and attaches
 * this view; onDestroyView detaches it. The presenter then drives the screen through setPresenter
 * and updateItems, and calls showLoading, which pops the back stack.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.belroto.meb.R
import com.belroto.meb.search.categories.AdvanceSearchCategoriesInitialData
import com.belroto.meb.search.categories.AdvanceSearchCategoriesPresenter
import com.belroto.meb.search.categories.AdvanceSearchCategoriesPresenterImpl
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class AdvanceSearchCategoriesFragment : BaseDialogFragment(), AdvanceSearchCategoriesView {
    private var binding: FragmentAdvanceSearchCategoriesBinding? = null
    private var adapter: AdvanceSearchCategoriesAdapter? = null
    private var presenter: AdvanceSearchCategoriesPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the parcelable argument, onCreate throws IllegalStateException; create the
        // fragment through newInstance so the argument is always set.
        val data = arguments?.getParcelable<AdvanceSearchCategoriesInitialData>(ARG_INITIAL_DATA)
            ?: error("Require initial data")
        presenter = AdvanceSearchCategoriesPresenterImpl(data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_advance_search_categories,
            parent,
            false
        )

        // presenter is assigned in onCreate, which runs before onCreateView, so the non-null
        // assertion holds in this lifecycle order.
        adapter = AdvanceSearchCategoriesAdapter(presenter!!)
        binding?.let {
            it.recyclerView.adapter = adapter
            it.presenter = presenter
        }

        presenter?.attach(this)

        // On no-limits layouts, if the container's top edge sits above the top inset (for example
        // top 0 with an inset of 24), the root gets top padding equal to the inset so its content
        // clears it.
        parent?.let { v ->
            if (isNoLimitsLayout(activity)) {
                val topInset = DisplayUtils.getTopInset(context)
                if (v.top < topInset) {
                    binding?.root?.setPadding(0, topInset, 0, 0)
                }
            }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        presenter?.detach()
        super.onDestroyView()
    }

    override fun setPresenter(viewModel: AdvanceSearchCategoriesViewModel) {
        binding?.viewModel = viewModel
    }

    override fun updateItems(items: List<IBaseAdapterItemViewModel>) {
        adapter?.items = items
    }

    override fun showLoading() {
        fragmentManager?.popBackStack()
    }

    companion object {
        private const val ARG_INITIAL_DATA = "argInitialData"

        fun newInstance(initialData: AdvanceSearchCategoriesInitialData): AdvanceSearchCategoriesFragment {
            val arguments = Bundle()
            arguments.putParcelable(ARG_INITIAL_DATA, initialData)

            val fragment = AdvanceSearchCategoriesFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}

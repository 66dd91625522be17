/*
 * Backs a dialog where a content type is picked for one advanced-search tab. newInstance stores
 * the tab name and the content type's data string in the arguments. onCreateView rebuilds an
 * AdvanceSearchTab from those arguments and inflates its layout with data binding. onViewCreated
 * then creates the presenter, binds it and the view model, and attaches this fragment.
 * onDestroyView detaches the presenter, and clearHeader closes the dialog by popping the back
 * stack.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.belroto.meb.search.selectcontenttype.AdvanceSearchSelectContentTypePresenter

class AdvanceSearchSelectContentTypeFragment : BaseDialogFragment(), HeaderHolder {
    companion object {
        /**
         * The two argument keys must match the ones onCreateView reads back, or the tab falls back
         * to defaults.
         */
        fun newInstance(tabName: String, selectedContentType: TypeFilter): AdvanceSearchSelectContentTypeFragment {
            val fragment = AdvanceSearchSelectContentTypeFragment()
            val bundle = Bundle()
            bundle.putString("arg_tab_name", tabName)
            bundle.putString("arg_selected_content_type", selectedContentType.data)
            fragment.arguments = bundle
            return fragment
        }
    }
    private lateinit var presenter: AdvanceSearchSelectContentTypePresenter
    lateinit var viewModel: AdvanceSearchTab
    private lateinit var binding: AdvanceSearchSelectContentTypeBinding

    override fun getHeaderModel(): AdvanceSearchTab {
        return viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Missing arguments go through orDefault; a content type string that toBookContentType
        // cannot match becomes TypeFilter.ALL.
        viewModel = AdvanceSearchTab(arguments?.getString("arg_tab_name").orDefault(),
                toBookContentType(arguments?.getString("arg_selected_content_type").orDefault()) ?: TypeFilter.ALL)
        binding = DataBindingUtil.inflate(inflater, viewModel.getLayoutId(), container, false)
        if (container != null) {
            // The top padding is added only in a no-limits layout whose container starts above the
            // status bar height, so content is not drawn under the status bar.
            if (ActivityUtils.isNoLimitsLayout(activity)) {
                val statusBarHeight = UIUtils.getStatusBarHeight(context)
                if (container.top < statusBarHeight) {
                    binding?.root?.setPadding(0, statusBarHeight, 0, 0)
                }
            }
        }
        return binding.container
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is assigned in onViewCreated, so this lateinit read relies on that having
        // run first.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = AdvanceSearchSelectContentTypePresenter()
        binding.setPresenter(presenter)
        binding.setViewModel(viewModel)
        // Attaching after both binding setters means the presenter sees a fully bound view.
        presenter.attachView(this)
    }

    override fun clearHeader() {
        fragmentManager?.popBackStack()
    }
}

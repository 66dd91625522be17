/*
 * Shows a dialog listing subcategory groups for one category group in a data-bound RecyclerView
 * driven by a personalize presenter. newInstance copies the list and the category into a fresh
 * dialog's fields. onCreateView then inflates the binding, builds PersonalizedPresenterImpl from
 * those fields and fills the adapter.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId
import com.belroto.meb.store.mainstore.adapteritem.presenter.IPersonalizeDialogPresenter
import com.belroto.meb.store.mainstore.personalized.PersonalizedPresenterImpl
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class SubcategoryPersonalizeDialog : BaseDialogFragment() {
    var subcategoryGroupIds: MutableList<SubCategoryGroupId> = arrayListOf()
    lateinit var categoryGroupId: CategoryGroupId
    lateinit var binding: DialogFragmentPersonalizeBinding
    lateinit var presenter: IPersonalizeDialogPresenter

    /**
     * Works on a new dialog, not on this one; the passed list is copied, so later changes to it
     * are not seen.
     */
    fun newInstance(categoryGroupId: CategoryGroupId, subcategoryGroupIdList: List<SubCategoryGroupId>): SubcategoryPersonalizeDialog{
        val f = SubcategoryPersonalizeDialog()
        f.subcategoryGroupIds.clear()
        f.subcategoryGroupIds.addAll(subcategoryGroupIdList)
        f.categoryGroupId = categoryGroupId
        return f
    }

    fun setupRecyclerView() {
        val adapterItems = mutableListOf<IBaseAdapterItemWithDiffCallback>()
        val adapter = BindableRecyclerViewAdapter(presenter = presenter)
        binding.recyclerView.adapter = adapter
        binding.setPresenter(presenter)
        adapterItems.addAll(PersonalizeMapper.mapToPersonalizeAdapterItems(subcategoryGroupIds))
        // Items come from PersonalizeMapper and are applied through the adapter's diff-callback
        // update.
        adapter.updateItemWithDiffCallback(adapterItems)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters here. binding and presenter are lateinit and must be set before
     * setupRecyclerView reads them. categoryGroupId must already have been set by newInstance, or
     * reading it throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_personalize, container, false)
        presenter = PersonalizedPresenterImpl(this, categoryGroupId, subcategoryGroupIds)
        dialog?.setCanceledOnTouchOutside(true)
        setupRecyclerView()
        initViews()
        return binding.root
    }

    fun initViews() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

package unnamed

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.ContentNotFoundViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.TapToRetryViewModel

/**
 * Holds the state for a category list view group layout: nullable loading and empty flags, view
 * models for the not-found and tap-to-retry states, and a message, all null until a caller assigns
 * them; being open, it can be subclassed.
 */
open class CategoryListViewModel : BaseObservable(), IBaseAdapterItemViewModel {

    override fun getLayoutId(): Int = R.layout.category_list_view_group

    var isLoading: ObservableBoolean? = null

    var isContentEmpty: ObservableBoolean? = null

    var contentNotFoundViewModel: ContentNotFoundViewModel? = null

    var tapToRetryViewModel: TapToRetryViewModel? = null

    var message: String? = null
}

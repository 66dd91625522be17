/*
 * Holds the state of the tag-a-book screen: a tag list, a retry view that shows the
 * connection-failure message, and the loading and retry cells the base list state asks for.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.TapToRetryViewModel

class ShouldTagBookViewModel : AdapterListState(), IBaseAdapterItemViewModel {

    val tagListViewModel = TagListViewModel()
    val retryViewModel = TapToRetryViewModel(false, LocalizationHelper.getString(R.string.error_description_connection_failure))
    private val loadingCellViewModel = ShouldTagBookLoadingItemViewModel()
    private val tapToRetryCellViewModel = RetryTapItemViewModel()

    /**
     * Returns the same instance on every read.
     */
    override val loadingCell : ShouldTagBookLoadingItemViewModel get() {
        return loadingCellViewModel
    }

    override val tapToRetryCell : RetryTapItemViewModel get() {
        return tapToRetryCellViewModel
    }

    override fun getLayoutId(): Int = R.layout.should_tag_book_main_layout

}

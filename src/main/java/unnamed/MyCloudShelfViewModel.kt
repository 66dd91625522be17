/*
 * Holds the cloud shelf's view state: the sort settings, the loaded and selected books, and edit
 * mode. It also holds observable flags and LiveData for visibility, loading and the book list. The
 * cloud empty-shelf texts go to ShelfViewModel.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import com.belroto.meb.view.mutableLiveDataOf

class MyCloudShelfViewModel : ShelfViewModel(
    notFoundTitle = R.string.empty_shelf_title_cloud.getString(),
    notFoundSubtitle = R.string.empty_shelf_description_cloud.getString(),
) {

    var sortOrder: Int? = null
    var sortIndex: Int? = null
    var books: MutableList<Book2>? = null
    var editing = false
    val selectedBooks = mutableListOf<Book2>()
    val emptyVisible = ObservableBoolean(false)
    val booksLiveData = mutableLiveDataOf(emptyList<Book2>())
    val gridDecoration = LoadMoreItem()
    val listDecoration = TapToRetryItemViewModel()
    val loadingLiveData = mutableLiveDataOf(false)
    // The page's names: the empty-shelf state, the busy overlay, and the total the store reported.
    val progressVisible get() = contentNotFound
    val retryVisible get() = isBusy
    /**
     * Returns 0 while sortIndex is still null.
     */
    fun getTotalCount(): Int = sortIndex ?: 0
}

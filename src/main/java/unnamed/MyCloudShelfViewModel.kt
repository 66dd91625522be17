package unnamed

import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import com.belroto.meb.view.mutableLiveDataOf

class MyCloudShelfViewModel : ShelfViewModel(
    isOfflineShelf = false,
    iconResourceId = AppConfig.MY_CLOUD,
    emptyTitle = R.string.empty_shelf_title_cloud.toLocalizedString(),
    emptyDescription = R.string.empty_shelf_description_cloud.toLocalizedString(),
) {

    /**
     * Null means no sort choice has been made yet.
     */
    var sortOrder: Int? = null
    var sortIndex: Int? = null
    var books: MutableList<Book2>? = null
    var editing = false
    /**
     * Mutable and held by the model; changes are not observed.
     */
    val selectedBooks = mutableListOf<Book2>()
    val emptyVisible = ObservableBoolean(false)
    val booksLiveData = mutableLiveDataOf(emptyList<Book2>())
    /**
     * Both decorations size themselves from the same height dimension, converted to whole pixels.
     */
    val gridDecoration = LoadMoreItem(spaceHeight = R.dimen.my_cloud_item_height.toDimension().toInt())
    val listDecoration = TapToRetryItemViewModel(sideHorizontalMargin = R.dimen.my_cloud_item_height.toDimension().toInt())
    val loadingLiveData = mutableLiveDataOf(false)
    /** The search text of the list; empty shows all of My Cloud. */
    val title = mutableLiveDataOf("")
    /** The search banner shows while a search text is set. */
    val isBannerVisible = ObservableBoolean(false)
}

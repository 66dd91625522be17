/*
 * Keeps an integer percent in step with the inherited fractional progress so the large-cover
 * layout can bind to a whole number.
 */
package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import kotlin.math.roundToInt

/**
 * Download item for the large cover layout that mirrors the download progress as a whole percent for binding.
 */
class MyShelfLargeCoverItem(bookRowId: Int,
                            bookId: Int,
                            title: String,
                            thumbnailFilePath: String,
                            progressText: String?,
                            progress: Int,
                            pageCount: Int,
                            stats: String?,
                            isFree: Boolean,
                            isSelected: Boolean,
                            isPaused: Boolean) : DownloadableItem(bookRowId, bookId, title, thumbnailFilePath, progressText,
        progress, pageCount, stats, isFree, isSelected, isPaused) {

    /**
     * Starts at 0 and is set in init from the current progress before any change arrives.
     */
    val percent = ObservableInt(0)

    init {
        // Seeds once from the current value, because the callback fires only on later changes.
        applyProgress(this.progress.get())
        this.progress.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The sender is this item's progress field, which is read as an ObservableDouble.
                val value = (sender as ObservableDouble).get()
                applyProgress(value)
            }
        })
    }

    override fun getLayoutId() = R.layout.recycler_view_item_my_shelf_book_large_cover

    private fun applyProgress(value: Double) {
        // Rounds to the nearest whole percent, so 0.456 gives 46.
        percent.set((value * 100).roundToInt())
    }
}

/*
 * A large-cover shelf item for a book pack. It keeps a whole-number percentage in step with the
 * fractional progress held by its base class.
 */
package unnamed

import androidx.annotation.LayoutRes
import androidx.databinding.Observable
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import kotlin.math.roundToInt

/**
 * MyShelf - Book Pack item cell list item view model
 */
class MyShelfBookPackLargeItem(
        id: Int,
        totalBooks: Int,
        title: String,
        uid: Int,
        ownedBooks: Int,
        sortedBookList: List<Book2>,
        coverUrl: String?,
        price: Int,
        // Optional
        estimatedPrice: String?,
        isFree: Boolean,
        isNew: Boolean,
        isOwned: Boolean
) : BookPackItem(id, totalBooks, uid, ownedBooks, sortedBookList, coverUrl.orEmpty(), price, estimatedPrice.orEmpty(), isFree, isNew, isOwned) {


    /**
     * Exposes the constructor title as a property.
     */
    val title4 = title

    // Progress
    val roundedProgressPercent = ObservableInt(0)

    /**
     * Scales the fraction by 100 and rounds it. For example, 0.456 becomes 45.6, which rounds to
     * 46.
     */
    fun updateProgress(d: Double?) {
        roundedProgressPercent.set(d.or().times(100).roundToInt())
    }

    /**
     * Seeds the percentage from the current progress first, then updates it whenever progress
     * changes.
     */
    init {
        updateProgress(progress.get())
        progress.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The cast assumes the sender is an ObservableDouble.
                updateProgress((sender as ObservableDouble).get())
            }
        })
    }
    /**
     * Inflates this layout for the cell.
     */
    @LayoutRes
    override fun getLayoutId(): Int = R.layout.recycler_view_item_my_shelf_book_pack_large_cover
}

/*
 * List row model for a book with its category and series ids. It offers an hourly-changing
 * thumbnail URL and value equality over its four constructor fields.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class ShouldTagBookItemViewModel(
    val bookId: Int,
    val categoryId: Int,
    val bookName: String,
    val seriesId: Int,
) : IBaseAdapterItemViewModel {
    /**
     * Read once from resources when the row is built.
     */
    val isTablet = GlobalVariables.getGlobalContext().resources.getBoolean(R.bool.isTablet)

    override fun getLayoutId(): Int = R.layout.should_tag_book_item

    val thumbnailUrl: String
        get() {
            // Hour-based query value, so the cached thumbnail is refreshed once an hour
            val diff = Clock.now().time / (60 * 60 * 1000)
            return "https://assets.bookshop.example/shop/server1/$bookId/Thumbnail/large.gif?$diff"
        }

    override fun equals(other: Any?): Boolean = if (this === other) {
        true
    } else if (other is ShouldTagBookItemViewModel) {
        val rhs = other
        bookId == rhs.bookId &&
                categoryId == rhs.categoryId &&
                bookName == rhs.bookName &&
                seriesId == rhs.seriesId
    } else {
        false
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, combined with the multiplier 31. isTablet is left out of
        // both.
        return ((((bookId * 31) + categoryId) * 31 + bookName.hashCode()) * 31) + seriesId
    }

    override fun toString(): String {
        return "ShouldTagBookViewModel(bookId=$bookId, categoryId=$categoryId, bookName=$bookName, seriesId=$seriesId)"
    }
}

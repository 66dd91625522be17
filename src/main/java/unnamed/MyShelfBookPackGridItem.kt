/*
 * Shelf grid cell for a book pack with its own grid layout. It passes all the pack data except the
 * title to BookPackItem and keeps the title itself. It also exposes base-class values under the
 * names the cell binding reads.
 */
package unnamed

import com.belroto.meb.R

class MyShelfBookPackGridItem(
    shelfId: Int,
    bookPackId: Int,
    title: String,
    status: Int,
    position: Int,
    sortedBookList: List<Book2>,
    storeImageUrl: String?,
    searchScore: Int,
    categoryTitle: String?,
    hasUpdatingBook: Boolean,
    isSelected: Boolean,
    isCollapse: Boolean
) : BookPackItem(shelfId, bookPackId, status, position, sortedBookList, storeImageUrl, searchScore, categoryTitle, hasUpdatingBook, isSelected, isCollapse) {

    /**
     * The title is not forwarded to BookPackItem, so this property, also returned by getTitle3, is
     * the cell's only source for it.
     */
    val packTitle = title

    // The names the pack cell's binding reads.
    val bannerState get() = stats
    val themeSelectorVisible get() = selected
    val statusText get() = progressText
    fun isFree() = free
    fun getTitle3() = packTitle

    override fun getLayoutId(): Int = R.layout.recycler_view_item_my_shelf_book_pack_grid
}

/*
 * A shelf-screen book pack row that adds title, author and publisher on top of BookPackItem. All
 * other arguments pass straight to the parent, and the row inflates the shelf pack list layout.
 */
package unnamed

import com.belroto.meb.R

class ShelfBookPackItem(
    id: Int,
    sortType: Int,
    sortOrder: Int,
    page: Int,
    sortedBookList: List<Book2>,
    override val title: String,
    val author: String,
    val publisher: String,
    thumbUrl: String?,
    priority: Int,
    badgeText: String?,
    showBadge: Boolean,
    isFullVolume: Boolean,
    forBusiness: Boolean
) : BookPackItem(id, sortType, sortOrder, page, sortedBookList, thumbUrl, priority, badgeText, showBadge, isFullVolume, forBusiness) {

    init {
        UIUtils.getCountry()
    }

    override fun getLayoutId(): Int =
        R.layout.recycler_view_item_my_shelf_book_pack_list
}

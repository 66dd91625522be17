/*
 * Adapter item for a cloud book pack row, built on BaseBookItem. subtitle and body reuse author
 * and publisher.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class MyCloudBookPackItem(
    transactionId: Int,
    title: String,
    author: String,
    publisher: String,
    folderCount: Int,
    orderNo: Int,
    sortedBookList: List<Book2>,
    storeName: String?,
    expireCode: Int,
    val isSelectMode: Boolean,
) : BaseBookItem(transactionId, title, author, publisher) {
    val count: Int = folderCount
    val orderNo: Int = orderNo
    val sortedBooks: List<Book2> = sortedBookList
    /**
     * This mirrors isSelectMode, so every item built in select mode reads as selected.
     */
    val isSelected get() = isSelectMode
    val subtitle get() = author
    val body get() = publisher

    override fun getLayoutId(): Int = R.layout.recycler_view_item_my_cloud_book_pack_list

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is MyCloudBookPackItem &&
            item.id == id
    }

    /**
     * Count, order number and sorted books are not compared, so a change in them alone does not
     * count as a content change.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return (item is MyCloudBookPackItem) &&
            item.title == title &&
            item.author == author &&
            item.publisher == publisher &&
            item.isSelectMode == this.isSelectMode
    }
}

/*
 * Adapter item for a cloud book row that extends BaseBookItem with a position, a thumbnail path, a
 * local path, progress and a downloaded flag exposed read-only.
 */
package unnamed

import androidx.annotation.LayoutRes
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class MyCloudBookItem(
    id: Int,
    title: String,
    author: String,
    publisher: String,
    val position: Int,
    val thumbnailFilePath: String,
    val localPath: String?,
    val progress: Int,
    private val downloaded: Boolean
) : BaseBookItem(id = id, title = title, author = author, publisher = publisher) {
    val isDownloaded: Boolean
        get() = downloaded

    /**
     * Identity is the book id alone.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is MyCloudBookItem && item.id == id
    }

    /**
     * Position, paths and progress are not compared, so a change in them alone leaves contents
     * equal; the downloaded flag is compared.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is MyCloudBookItem && item.title == title &&
                item.author == author && item.publisher == publisher &&
                item.downloaded == downloaded
    }

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.recycler_view_item_my_cloud_book_list
    }
}

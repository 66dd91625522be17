/*
 * A DownloadableItem that passes every constructor argument to its base unchanged and only fixes
 * which layout it is drawn with.
 */
package unnamed

import com.belroto.meb.R

class MyShelfBookGridItem(
    bookRowId: Int,
    bookId: Int,
    title: String,
    thumbnailFilePath: String,
    thumbnailUrl: String?,
    progress: Int,
    efpProgress: Int,
    progressText: String?,
    isProgressVisible: Boolean,
    isIndicatorVisible: Boolean,
    contentEnabled: Boolean
) : DownloadableItem(
    bookRowId,
    bookId,
    title,
    thumbnailFilePath,
    thumbnailUrl,
    progress,
    efpProgress,
    progressText,
    isProgressVisible,
    isIndicatorVisible,
    contentEnabled
) {
    /**
     * Every instance returns the same layout resource, recycler_view_item_my_shelf_book_grid.
     */
    override fun getLayoutId(): Int {
        return R.layout.recycler_view_item_my_shelf_book_grid
    }
}

package unnamed

import android.view.View
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel

/**
 * Callbacks for selection, mode changes, clicks and menus in the bookmark list.
 */
interface ReaderBookmarkListener {
    fun onItemSelectChanged(view: View, isChecked: Boolean, item: BookmarkAdapterItem)

    fun onSelectAllClicked(view: View, viewModel: ReaderBookmarkViewModel)

    fun onModeChanged(newMode: Int, viewModel: ReaderBookmarkViewModel)

    fun onItemClick(view: View, item: BookmarkAdapterItem)

    /**
     * The Boolean return is the long-click result.
     */
    fun onItemLongClick(view: View, position: Int, item: BookmarkAdapterItem): Boolean

    fun onItemMenuClick(view: View, item: BookmarkAdapterItem)
}

/*
 * Callback contract for the bookmark list. It has abstract selection, mode and click handlers, and
 * onPendingBookmark has an empty default. The remaining defaults forward to those handlers and
 * pass their arguments through as they are, so a parameter's meaning changes in the forward. For
 * example, onBookmarkDeleted hands its count to onModeChanged as the new mode.
 */
package unnamed

import android.view.View
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel

interface ReaderBookmarkListener {
    /** A bookmark the reader hands over to be kept pending (the EPUB reader's position bookmark). */
    fun onPendingBookmark(bookmark: MebBookmark) {}

    fun onItemSelectChanged(view: View, isChecked: Boolean, item: BookmarkAdapterItem)

    fun onSelectAllClicked(view: View, viewModel: ReaderBookmarkViewModel)

    fun onModeChanged(newMode: Int, viewModel: ReaderBookmarkViewModel)

    fun onItemClick(view: View, item: BookmarkAdapterItem)

    fun onItemLongClick(view: View, position: Int, item: BookmarkAdapterItem): Boolean

    fun onItemMenuClick(view: View, item: BookmarkAdapterItem)

    // The names the bookmark row and bookmark list layouts call.
    fun onTextClick(view: View, item: BookmarkAdapterItem) = onItemClick(view, item)

    fun onButtonClick(view: View, item: BookmarkAdapterItem) = onItemMenuClick(view, item)

    /**
     * hasFocus is passed on as the isChecked value.
     */
    fun onInputFocusChange(view: View, hasFocus: Boolean, item: BookmarkAdapterItem) = onItemSelectChanged(view, hasFocus, item)

    /**
     * actionId is passed on as the position argument, and the long-click result becomes the editor
     * action result.
     */
    fun onInputEditorAction(view: View, actionId: Int, item: BookmarkAdapterItem): Boolean = onItemLongClick(view, actionId, item)

    fun onButtonClick(view: View, viewModel: ReaderBookmarkViewModel) = onSelectAllClicked(view, viewModel)

    fun onBookmarkDeleted(count: Int, viewModel: ReaderBookmarkViewModel) = onModeChanged(count, viewModel)
}

package unnamed

import com.belroto.meb.asynctask.webservice.IGenericCallback
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The badge of a book detail page's comment box: how many comments the book has. */
object BookViewTracker {

    /** Counts the book's comments in the background and reports the count on the main thread. */
    fun loadBadgeCount(bookId: Int, callback: IGenericCallback<Int>) {
        BackgroundScope.launch {
            val result = GetCommentsByBookId(bookId, SpoilerPreferences(ServiceLocator.reviewPreferences)).execute(1)
            withContext(UiScope.dispatcher()) {
                val comments = result.success
                if (comments != null) {
                    callback.onSuccess(comments.getTotalCount())
                } else {
                    callback.onFailure(-1, result.failure, null)
                }
            }
        }
    }
}

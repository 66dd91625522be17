/*
 * Fetches a book's detail and resumes the continuation with either a failure or the detail. A
 * successful detail is normalized and status-updated. If it has package book ids, their thumbnails
 * are fetched and added before resuming. A thumbnail error still resumes with the detail as it
 * stands.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.book.BooksPackage
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookThumbnailPathBookData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

suspend fun bookDetailSuspend(
    continuation: Continuation<ErrorOrBookDetail>,
    storeManager: StoreManager,
    bookId: Int,
    requestInfo: BookRequestInfo?
) {
    val text = requestInfo?.getText() ?: null
    // These three calls run before any resume, so every success path carries the adjusted detail.
    val onBookDetail: Function1<BookDetail, Unit> = { bookDetail ->
        StoreManager.callNormalizeSortKeys(storeManager, bookDetail)
        StoreManager.callNormalizeAuthorName(storeManager, bookDetail)
        StoreManager.callApplyStatusUpdate(storeManager, bookDetail, requestInfo)

        val packageBookIds = bookDetail.packageBookIds
        if (!packageBookIds.isNullOrEmpty()) {
            // A thumbnail error still resumes with the book detail
            val onThumbnailError: Function1<String, Unit> = {
                continuation.resume(ErrorOrBookDetail.success(bookDetail))
            }
            // Each thumbnail becomes one BooksPackage appended to packageBooks; for example, two
            // thumbnails returned add two entries.
            val onThumbnails: Function1<List<GetBookThumbnailPathBookData>, Unit> = { thumbs ->
                bookDetail.packageBooks.addAll(
                    thumbs.map { thumb ->
                        BooksPackage(
                            thumb.book_id,
                            thumb.book_thumbnail_path,
                            thumb.thumbnail_edition
                        )
                    }
                )
                continuation.resume(ErrorOrBookDetail.success(bookDetail))
            }
            ServiceLocator.getBookService()
                .getBookThumbnailPaths(packageBookIds.toList(), onThumbnailError, onThumbnails)
        } else {
            continuation.resume(ErrorOrBookDetail.success(bookDetail))
        }
    }

    val onError: Function1<ErrorInfo, Unit> = { error ->
        continuation.resume(ErrorOrBookDetail.failure(error))
    }
    // The continuation is resumed only from these callbacks, never directly by this function.
    storeManager.getBookDetail(bookId, text, onBookDetail, onError)
}

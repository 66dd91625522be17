package com.belroto.meb.store.buybook

import com.belroto.meb.util.NetworkUtil
import unnamed.AudioFormat
import unnamed.Book2
import unnamed.BookFormat
import unnamed.DownloadFailed
import unnamed.EpubFormat
import unnamed.MobileNetworkRequired
import unnamed.MyBookManager
import unnamed.OpenBookFail
import unnamed.PdfFormat
import unnamed.PurchaseRequired
import unnamed.RentalEnded

/**
 * Opening a book from the store (the buy flow's open button). Only a book on the user's shelf
 * opens: one that isn't there needs a purchase, a borrowed one past its date has ended. A book
 * whose files aren't on the device must be downloaded first: without a network that fails, and
 * over mobile data a download above the user's limit is asked first (onCheck) unless forceOpen.
 * Otherwise onFormat gets the format to download and read it in.
 */
fun MyBookManager.openBook(
    book: Book2,
    forceOpen: Boolean,
    onFail: (OpenBookFail) -> Unit,
    onCheck: (OpenBookFail) -> Unit,
    onFormat: (BookFormat) -> Unit
) {
    val stored = getBook(book.bookId)
    if (stored == null || !hasBook(book.bookId)) return onFail(PurchaseRequired)
    if (isExpired(stored.borrowExpiredDate)) return onFail(RentalEnded)
    if (!isDownloaded(stored)) {
        if (!NetworkUtil.isNetworkAvailable) return onCheck(DownloadFailed)
        if (!forceOpen && NetworkUtil.isMobileConnected && checkBookFiles(listOf(stored)).isFailure()) {
            return onCheck(MobileNetworkRequired(calculateRating(stored)))
        }
    }
    onFormat(
        when {
            stored.isEPUB() -> EpubFormat
            stored.isAudio() -> AudioFormat
            else -> PdfFormat
        }
    )
}

/*
 * Builds and parses reader navigation. createReaderIntent picks a viewer activity by content
 * format and attaches a reader URI carrying the book id, plus optional flags. buildReaderUri and
 * parseReaderUri convert between that URI and ReaderNavigationData.
 */
@file:JvmName("ReaderIntentKt")

package unnamed

import android.content.Context
import android.content.Intent
import com.belroto.meb.ASKEpubViewerActivity
import com.belroto.meb.ASKPdfViewerActivity
import com.belroto.meb.audiobook.ui.AudioBookActivity

fun createReaderIntent(context: Context, fileType: ContentFormat, bookId: Int, isOpenFromPreviousIssue: Boolean?, allowCaptureCode: String?, wifiOnly: Boolean, hasStruct: Boolean?, hasToc: Boolean?, validThroughDate: String?): Intent {
    // Formats other than EPUB, PDF and AUDIO fall back to the PDF viewer.
    val intent = when (fileType) {
        ContentFormat.EPUB -> Intent(context, ASKEpubViewerActivity::class.java)
        ContentFormat.PDF -> Intent(context, ASKPdfViewerActivity::class.java)
        ContentFormat.AUDIO -> AudioBookActivity.createIntent(context, bookId)
        else -> Intent(context, ASKPdfViewerActivity::class.java)
    }
    val readerUri = ReaderNavigationData(bookId)
    intent.putExtra("activity_navigation_uri", buildReaderUri(readerUri))
    // Nullable extras are put only when non-null, which leaves the key absent otherwise; wifiOnly
    // is always put.
    if (isOpenFromPreviousIssue != null) {
        intent.putExtra("isOpenFromPreviousIssue", isOpenFromPreviousIssue)
    }
    if (allowCaptureCode != null) {
        intent.putExtra("allowCaptureCode", allowCaptureCode)
    }
    intent.putExtra("wifiOnly", wifiOnly)
    if (hasStruct != null) {
        intent.putExtra("hasStruct", hasStruct)
    }
    if (hasToc != null) {
        intent.putExtra("hasToc", hasToc)
    }
    if (validThroughDate != null) {
        intent.putExtra("valid_through_date", validThroughDate)
    }
    return intent
}

fun parseReaderUri(navigationUri: String): ReaderNavigationData? {
    val segment = splitSegments(navigationUri, "meb:reader").getSegment(0)
    // toInt throws NumberFormatException on a non-numeric segment, while a missing segment yields
    // null.
    return segment?.let { ReaderNavigationData(it.toInt()) }
}

fun buildReaderUri(navigationData: ReaderNavigationData): String {
    return buildUri("meb:reader", navigationData.bookId.toString())
}

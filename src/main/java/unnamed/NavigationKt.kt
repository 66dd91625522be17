/*
 * Extension functions that let a Fragment open other screens by passing its host activity, with
 * the given arguments, to the matching Navigator function. Each call does nothing and yields null
 * when the fragment has no activity, such as after it is detached. Otherwise it yields whatever
 * the Navigator call returns. Default values for optional parameters are applied here before the
 * call is forwarded.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.myreview.review.FullReviewInitialData
import com.belroto.meb.webview.model.WebViewPageInitialData

/**
 * Takes url before title, while navigateToWebViewWithUrl below takes title first, so each caller
 * must match its own function's order.
 */
fun Fragment.navigateToWebViewClientActivity(url: String, title: String) = activity?.let {
    Navigator.navigateToWebViewClientActivity(it, url, title)
}

fun Fragment.navigateToWebViewWithUrl(title: String, url: String, map: String?) = activity?.let{
    Navigator.navigateToWebViewWithUrl(it, title, url, map)
}

fun Fragment.navigateToWriteComment(buffetBookId: Int, bookName: String, bookId: Int) = activity?.let {
    Navigator.navigateToWriteComment(it, buffetBookId, bookName, bookId)
}

fun Fragment.navigateToBookDetail(data: BookDetailArgs) = activity?.let{
    Navigator.navigateToBookDetail(it, data)
}

fun Fragment.navigateToChangePassword() = activity?.let{
    Navigator.navigateToChangePassword(it)
}

fun Fragment.navigateToChangePasswordExternal(username: String) = activity?.let{
    Navigator.navigateToChangePasswordExternal(it, username)
}

fun Fragment.navigateToCollection(bookId: Int, sectionId: Int? = null) = activity?.let{
    Navigator.navigateToCollection(it, bookId, sectionId)
}

fun Fragment.navigateToDownloadListPage() = activity?.let{
    Navigator.navigateToDownloadListPage(it)
}

fun Fragment.navigateToEditFollow() = activity?.let{
    Navigator.navigateToEditFollow(it)
}

fun Fragment.navigateToEditProfile() = activity?.let{
    Navigator.navigateToEditProfile(it)
}

fun Fragment.navigateToEditProfileExternal(token: String) = activity?.let{
    Navigator.navigateToEditProfileExternal(it, token)
}

fun Fragment.navigateToExternalBrowser(url: String) = activity?.let{
    Navigator.navigateToExternalBrowser(it, url)
}

fun Fragment.navigateToFullReviewPage(data: FullReviewInitialData) = activity?.let{
    Navigator.navigateToFullReviewPage(it, data)
}

/**
 * All four identifiers are optional and are forwarded unchanged, including nulls.
 */
fun Fragment.navigateToMyDevice(subtag: String? = null, token: String? = null, businessId: String? = null, businessSubtag: String? = null) = activity?.let{
    Navigator.navigateToMyDevice(it, subtag, token, businessId, businessSubtag)
}

fun Fragment.navigateToMyShelf(mealTicket: Boolean = false, airPassenger: Boolean = false) = activity?.let{
    Navigator.navigateToMyShelf(it, mealTicket, airPassenger)
}

fun Fragment.navigateToMyStamp(token: String, businessId: String, query: String?) = activity?.let{
    Navigator.navigateToMyStamp(it, token, businessId, query)
}

/**
 * The sample flag sent to the reader is true only when isSample is set and AppConfig2 reports
 * isDisabled(). For example, isSample true with isDisabled() false opens the reader with the flag
 * false.
 */
fun Fragment.navigateToReader(fileType: ContentFormat, bookId: Int, collectionEnabled: Boolean? = null, bookName: String? = null, isSample: Boolean = false, goToFirstPage: Boolean? = null, goToLastPage: Boolean? = null) = activity?.let{
    Navigator.navigateToReader(it, fileType, bookId, collectionEnabled, bookName, (AppConfig2.instance.isDisabled() && isSample), goToFirstPage, goToLastPage)
}

/**
 * An empty promoCode is sent when none is given.
 */
fun Fragment.navigateToScannerPage(useFullFeature: Boolean, promoCode: String = "") = activity?.let{
    Navigator.navigateToScannerPage(it, useFullFeature, promoCode)
}

fun Fragment.navigateToSeeAllPickedComment() = activity?.let{
    Navigator.navigateToSeeAllPickedComment(it)
}

fun Fragment.navigateToSeeAllShouldReview() = activity?.let{
    Navigator.navigateToSeeAllShouldReview(it)
}

/**
 * bookName is forwarded before bookId, the reverse of this function's parameter order.
 */
fun Fragment.navigateToShareFaceBook(link: String, bookId: Int, bookName: String) = activity?.let{
    Navigator.navigateToShareFaceBook(it, link, bookName, bookId)
}

fun Fragment.navigateToStore() = activity?.let{
    Navigator.navigateToStore(it)
}

fun Fragment.navigateToWebCheckoutActivity(paysbuyUrl: String) = activity?.let{
    Navigator.navigateToWebCheckoutActivity(it, paysbuyUrl)
}

/**
 * Takes a prepared initial-data object instead of separate URL and title values.
 */
fun Fragment.navigateToWebViewActivityNew(data: WebViewPageInitialData) = activity?.let{
    Navigator.navigateToWebViewActivityNew(it, data)
}

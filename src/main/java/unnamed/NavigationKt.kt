package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.myreview.review.FullReviewInitialData
import com.belroto.meb.webview.model.WebViewPageInitialData

/**
 * Each wrapper forwards to the host activity's extension of the same name; while the fragment is
 * detached the activity is null and the call does nothing, returning null.
 */
fun Fragment.navigateToWebViewClientActivity(url: String, title: String) = activity?.let {
    it.navigateToWebViewClientActivity(url, title)
}

fun Fragment.navigateToWebViewWithUrl(title: String, url: String, map: String?) = activity?.let{
    it.navigateToWebViewWithUrl(title, url, map)
}

fun Fragment.navigateToWriteComment(buffetBookId: Int, bookName: String, bookId: Int) = activity?.let {
    it.navigateToWriteComment(buffetBookId, bookName, bookId)
}

fun Fragment.navigateToBookDetail(data: BookDetailArgs) = activity?.let{
    it.navigateToBookDetail(data)
}

fun Fragment.navigateToChangePassword() = activity?.let{
    it.navigateToChangePassword()
}

fun Fragment.navigateToChangePasswordExternal(username: String) = activity?.let{
    it.navigateToChangePasswordExternal(username)
}

fun Fragment.navigateToCollection(bookId: Int, sectionId: Int? = null) = activity?.let{
    it.navigateToCollection(bookId, sectionId)
}

fun Fragment.navigateToDownloadListPage() = activity?.let{
    it.navigateToDownloadListPage()
}

fun Fragment.navigateToEditFollow() = activity?.let{
    it.navigateToEditFollow()
}

fun Fragment.navigateToEditProfile() = activity?.let{
    it.navigateToEditProfile()
}

fun Fragment.navigateToEditProfileExternal(token: String) = activity?.let{
    it.navigateToEditProfileExternal(token)
}

fun Fragment.navigateToExternalBrowser(url: String) = activity?.let{
    it.navigateToExternalBrowser(url)
}

fun Fragment.navigateToFullReviewPage(data: FullReviewInitialData) = activity?.let{
    it.navigateToFullReviewPage(data)
}

/**
 * All four values are optional and passed through unchanged, so the activity decides what a null
 * subtag, token or business id means.
 */
fun Fragment.navigateToMyDevice(subtag: String? = null, token: String? = null, businessId: String? = null, businessSubtag: String? = null) = activity?.let{
    it.navigateToMyDevice(subtag, token, businessId, businessSubtag)
}

fun Fragment.navigateToMyShelf(mealTicket: Boolean = false, airPassenger: Boolean = false) = activity?.let{
    it.navigateToMyShelf(mealTicket, airPassenger)
}

fun Fragment.navigateToMyStamp(token: String, businessId: String, query: String?) = activity?.let{
    it.navigateToMyStamp(token, businessId, query)
}

/**
 * isSample is passed on only when AppConfig2.instance.isDisabled() is true; otherwise the reader
 * always receives false, whatever the caller asked for.
 */
fun Fragment.navigateToReader(fileType: ContentFormat, bookId: Int, collectionEnabled: Boolean? = null, bookName: String? = null, isSample: Boolean = false, goToFirstPage: Boolean? = null, goToLastPage: Boolean? = null) = activity?.let{
    it.navigateToReader(fileType, bookId, collectionEnabled, bookName, (AppConfig2.instance.isDisabled() && isSample), goToFirstPage, goToLastPage)
}

fun Fragment.navigateToScannerPage(useFullFeature: Boolean, promoCode: String = "") = activity?.let{
    it.navigateToScannerPage(useFullFeature, promoCode)
}

fun Fragment.navigateToSeeAllPickedComment() = activity?.let{
    it.navigateToSeeAllPickedComment()
}

fun Fragment.navigateToSeeAllShouldReview() = activity?.let{
    it.navigateToSeeAllShouldReview()
}

/**
 * The parameter order differs from the activity call: bookName goes before bookId there, so the
 * swap here is deliberate and must stay in step with that signature.
 */
fun Fragment.navigateToShareFaceBook(link: String, bookId: Int, bookName: String) = activity?.let{
    it.navigateToShareFaceBook(link, bookName, bookId)
}

fun Fragment.navigateToStore() = activity?.let{
    it.navigateToStore()
}

fun Fragment.navigateToWebCheckoutActivity(paysbuyUrl: String) = activity?.let{
    it.navigateToWebCheckoutActivity(paysbuyUrl)
}

fun Fragment.navigateToWebViewActivityNew(data: WebViewPageInitialData) = activity?.let{
    it.navigateToWebViewActivityNew(data)
}

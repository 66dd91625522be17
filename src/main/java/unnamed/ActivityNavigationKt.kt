package unnamed

import android.app.Activity
import com.belroto.meb.myreview.review.FullReviewInitialData
import com.belroto.meb.webview.model.WebViewPageInitialData

// The activity forms of the Navigator's pages, as the notification actions open them.

fun Activity.navigateToBookDetail(data: BookDetailArgs) = Navigator.navigateToBookDetail(this, data)

fun Activity.navigateToFullReviewPage(data: FullReviewInitialData) = Navigator.navigateToFullReviewPage(this, data)

fun Activity.navigateToExternalBrowser(url: String) = Navigator.navigateToExternalBrowser(this, url)

fun Activity.navigateToWebViewActivityNew(data: WebViewPageInitialData) = Navigator.navigateToWebViewActivityNew(this, data)

/** The publisher's page: its books listed with condition ALL, as the fragment form opens it. */
fun Activity.navigateToPublisherPage(publisherName: String, publisherId: Int, enabled: Boolean, contentType: TypeFilter) =
    navigateToCachePage(
        publisherName,
        com.belroto.meb.business.store.model.cache.CacheValue.fromCode(publisherId.toString()),
        PageCache.PUBLISHER_ID,
        ListCategory.ALL,
        contentType,
        enabled,
        StoreCacheType.TOP_PAID
    )

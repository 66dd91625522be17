/*
 * Maps string navigation URIs to fragments and builds those URIs. Each route is a prefix such as
 * "meb:web_view" followed by segments. Builders pass values to buildUri in a fixed order, and the
 * fragment factories read them back by the same index through splitSegments and parseSegmentAt, so
 * both sides must change together. Some routes carry no data in the URI: the advance-search,
 * full-review and news-feed screens read Parcelables from the extras Bundle, and the book pager
 * keeps its data in ObjectCache with only the row id in the URI. Deep-link and push-notification
 * URIs wrap a child URI that the ChildEntry readers unwrap again.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.myreview.review.FullReviewFragment
import com.belroto.meb.myreview.review.FullReviewInitialData
import com.belroto.meb.myreview.review.SeeAllShouldReviewFragment
import com.belroto.meb.myshelf.downloadlist.DownloadListFragment
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import com.belroto.meb.search.categories.AdvanceSearchCategoriesInitialData
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialData
import com.belroto.meb.webview.WebViewFragment
import com.belroto.meb.webview.model.WebViewPageInitialData

/**
 * Checks prefixes top to bottom and returns the first match, so order matters where one prefix
 * begins with another. A "meb:web_view_new" URI also starts with "meb:web_view", so it is sent to
 * createWebViewFragment here. Routes whose factory takes extras get their data from the Bundle,
 * not the URI. A URI that matches no branch yields null.
 */
fun createFragmentForUri(uri: String, extras: Bundle?): Fragment? {
    if (uri.startsWith("meb:navigation_app_bar")) {
        return createNavigationAppBarFragment(uri, extras)
    } else if (uri.isDownloadListPageUri()) {
        return createDownloadListFragment(uri)
    } else if (uri.startsWith("meb:pager_detail")) {
        return createBookDetailPagerFragment(uri)
    } else if (uri.startsWith("store:seeallshortcut")) {
        return createSeeAllShortcutFragment(uri)
    } else if (uri.startsWith("store:cachecategory")) {
        return createCacheCategoryFragment(uri)
    } else if (uri.startsWith("store:promotion")) {
        return createPromotionFragment(uri)
    } else if (uri.startsWith("store:settingshortcut")) {
        return createSettingShortcutFragment(uri)
    } else if (uri.startsWith("meb:web_view")) {
        return createWebViewFragment(uri)
    } else if (uri.startsWith("store:mainsearch")) {
        return createMainSearchFragment(uri)
    } else if (uri.startsWith("store:advance_search")) {
        return createAdvanceSearchFragment(extras)
    } else if (uri.startsWith("store:category_group_advance_search")) {
        return createAdvanceSearchCategoryGroupFragment(extras)
    } else if (uri.startsWith("store:category_advance_search")) {
        return createAdvanceSearchCategoryFragment(extras)
    } else if (uri.startsWith("store:content_type_advance_search")) {
        return createAdvanceSearchContentTypeFragment(extras)
    } else if (CollectionNavigator.isCollectionUri(uri)) {
        return CollectionNavigator.createFragment(uri)
    } else if (uri.startsWith("meb:series_page")) {
        return createSeriesPageFragment(uri)
    } else if (uri.startsWith("meb:edit_follow_page")) {
        return createEditFollowFragment(uri)
    } else if (uri.startsWith("meb:full_review")) {
        return createFullReviewFragment(extras)
    } else if (uri.startsWith("meb:change_password_page")) {
        return createChangePasswordFragment(uri)
    } else if (uri.startsWith("meb:edit_profile_page")) {
        return createEditProfileFragment(uri)
    } else if (uri.startsWith("meb:see_all_should_review")) {
        return openSeeAllShouldReviewFragment(uri)
    } else if (uri.startsWith("meb:see_all_picked_comment_page")) {
        return createPickedCommentFragment(uri)
    } else if (uri.startsWith("meb:my_cart_page")) {
        return createMyCartFragment(uri)
    } else if (uri.startsWith("meb:scanner_root")) {
        return createScannerFragment(uri)
    } else if (uri.startsWith("puc:ar_root")) {
        return createDefaultFragment(uri)
    } else if (uri.startsWith("meb:store_single_page")) {
        return createStoreSinglePageFragment(uri)
    } else if (uri.startsWith("meb:sub_setting_page")) {
        return openSettingFragment(uri)
    } else if (uri.startsWith("_my_cloud")) {
        return createMyCloudFragment(uri)
    } else if (uri.startsWith("meb:news_feed_popup")) {
        return createNewsFeedPopupFragment(extras)
    } else {
        return null
    }
}

/**
 * The uri is not read, since create() takes nothing from it.
 */
fun createMyCloudFragment(uri: String): Fragment {
    return MyCloudFragment.create()
}

fun createNavigationAppBarUri(contentFragmentUri: String): String {
    return buildUri("meb:navigation_app_bar", contentFragmentUri)
}

fun createNavigationAppBarFragment(uri: String, extras: Bundle?): Fragment {
    // What follows the prefix is the content fragment's URI, as written by
    // createNavigationAppBarUri. ToolbarFragment gets it together with the same extras.
    val fragmentUri = startsWithPrefix(uri, "meb:navigation_app_bar")
    return ToolbarFragment.newInstance(fragmentUri, extras)
}

fun String.isDownloadListPageUri(): Boolean {
    return startsWith("meb:download")
}

fun downloadUri(): String {
    return buildUri("meb:download")
}

fun createDownloadListFragment(uri: String): Fragment {
    return DownloadListFragment.newInstance()
}

fun createBookDetailPagerFragment(uri: String): Fragment {
    // Reads segment 0 as the book row id written by createBookDetailPagerUri. If parseSegmentAt
    // yields null, id 0 is used.
    return BookDetailViewPagerFragment.newInstance(
            BookDetailViewPagerInitialData(
                    parseSegmentAt<Long>(splitSegments(uri, "meb:pager_detail"), 0) { toLong() } ?: 0L
            ))
}

fun createWebViewFragment(uri: String): Fragment {
    // Segment order follows createWebViewUri (url, enrichData, postData). Index 0 is the url and
    // index 2 the post data; index 1, the enrich data, is not read here.
    val segments = splitSegments(uri, "meb:web_view")
    return WebViewFragment.newInstance(
            WebViewPageInitialData.createWithPostData(url = parseSegmentAt(segments, 0) { toString() }.orDefault(),
                    postData = parseSegmentAt(segments, 2) { toString() }.orDefault())
    )
}

fun createWebViewUri(url: String, enrichData: String?, postData: String?): String {
    return buildUri("meb:web_view", url, enrichData, postData)
}

fun String.createWebViewActivityNewDataFromUri(): WebViewPageInitialData? {
    if (!startsWith("meb:web_view_new")) return null

    // These indexes match the argument order that createWebViewNewUri passes to buildUri after its
    // prefix.
    val NAVIGATION_PARAM_URL = 0
    val NAVIGATION_PARAM_TITLE = 1
    val NAVIGATION_PARAM_REQUIRE_TOKEN = 2
    val NAVIGATION_PARAM_OPEN_INTERNAL = 3

    val segments: List<String> = splitSegments(this, "meb:web_view_new")
    // A missing url aborts with null, the title defaults to empty and both flags default to false.
    // The flags go through String.toBoolean, so only "true" in any letter case gives true; for
    // example, "false" and "yes" both give false.
    val url: String = parseSegmentAt(segments, NAVIGATION_PARAM_URL) { this } ?: return null
    val title: String? = parseSegmentAt(segments, NAVIGATION_PARAM_TITLE) { this }
    val requireToken: Boolean = parseSegmentAt(segments, NAVIGATION_PARAM_REQUIRE_TOKEN) { toBoolean() } ?: false
    val openInternal: Boolean = parseSegmentAt(segments, NAVIGATION_PARAM_OPEN_INTERNAL) { toBoolean() } ?: false

    return WebViewPageInitialData(
            originalUrl = url,
            pageTitle = title.orEmpty(),
            openInternal = openInternal,
            requireToken = requireToken
    )
}

fun String.isWebViewActivityNewUri(): Boolean {
    return startsWith("meb:web_view_new")
}

fun createWebViewNewUri(url: String, requireToken: Boolean, title: String, openInternal: Boolean): String {
    // The booleans are written as the text "true" or "false", which
    // createWebViewActivityNewDataFromUri reads back with toBoolean.
    return buildUri("meb:web_view_new", url, title, "$requireToken", "$openInternal")
}

fun createFullReviewFragment(extras: Bundle?): Fragment {
    // Precondition: extras must hold a FullReviewInitialData under "intentInitialData". A null
    // Bundle or a missing entry makes !! throw a NullPointerException.
    return FullReviewFragment.newInstance(extras?.getParcelable<FullReviewInitialData>("intentInitialData")!!)
}

fun fullReviewUri(): String {
    return buildUri("meb:full_review")
}

/**
 * Same precondition as createFullReviewFragment, using the key
 * "store:advance_search_initial_data". The two factories below follow the same rule with their own
 * keys.
 */
fun createAdvanceSearchFragment(extras: Bundle?): Fragment {
    return AdvanceSearchFragment.newInstance(extras?.getParcelable<AdvanceSearchInitialData>("store:advance_search_initial_data")!!)
}

fun createAdvanceSearchCategoryGroupFragment(extras: Bundle?): Fragment {
    return AdvanceSearchCategoryGroupsFragment.newInstance(extras?.getParcelable<AdvanceSearchCategoryGroupsInitialData>("store:advance_search_category_group_initial_data")!!)
}

fun createAdvanceSearchCategoryFragment(extras: Bundle?): Fragment {
    return AdvanceSearchCategoriesFragment.newInstance(extras?.getParcelable<AdvanceSearchCategoriesInitialData>("store:advance_search_category_initial_data")!!)
}

fun createAdvanceSearchContentTypeFragment(extras: Bundle?): Fragment {
    val tabName = extras?.getString("store:advance_search_content_type_data_tab_name").orDefault()
    // The type falls back to TypeFilter.ALL when extras is null, the key is absent or
    // toBookContentType gives null.
    val type = extras?.getString("store:advance_search_content_type_data_type")?.toBookContentType()
            ?: TypeFilter.ALL
    return AdvanceSearchSelectContentTypeFragment.newInstance(tabName, type)
}

fun createDeepLinkBookUri(bookId: Int): String {
    // Both book URI builders go through createBookDetailPagerUri, so building either one writes
    // the book's data into ObjectCache, even if the URI is never opened.
    return createDeepLinkUri(createBookDetailPagerUri(BookDetailArgs.create(bookId)))
}

fun createBookUri(bookId: Int): String {
    // Unlike createDeepLinkBookUri, this wraps the pager URI in the push-notification route
    // instead of the deep-link one.
    return wrapInPushNotificationUri(createBookDetailPagerUri(BookDetailArgs.create(bookId)))
}

fun createBookDetailPagerUri(data: BookDetailArgs): String {
    // The pager data is kept in the cache; the uri only carries its key.
    ObjectCache.getInstance().cache().put(data.cacheKey.bookRowId, data.cacheData)
    // The row id is both the cache key and the only segment, which createBookDetailPagerFragment
    // parses back as a Long.
    return buildUri("meb:pager_detail", data.cacheKey.bookRowId.toString())
}

fun createDeepLinkUri(childUri: String): String {
    return buildUri("meb:deeplink", childUri)
}

fun String.isDeepLinkUri(): Boolean {
    return startsWith("meb:deeplink")
}

fun String.getDeepLinkNavigationDataFromUri(): ChildEntry? {
    if (!isDeepLinkUri()) return null
    val childUri = startsWithPrefix(this, "meb:deeplink")
    // Only a book pager child gets a navigation event, hosted by STORE. Any other child yields a
    // ChildEntry with a null event that still carries the child URI.
    val childNavigationEvent = if (childUri.startsWith("meb:pager_detail")) {
        NavigationEvent.EventHost.STORE to NavigationEvent.PagerDetailEvent
    } else null
    return ChildEntry(childNavigationEvent, childUri)
}

fun String.getPushNotiNavigationDataFromUri(): ChildEntry? {
    if (!isPushNotificationUri()) return null
    val childUri = startsWithPrefix(this, "meb:push_notification")
    // Every push child, whatever its route, is paired with the CONTACT host and BackEvent.
    val childNavigationEvent = NavigationEvent.EventHost.CONTACT to NavigationEvent.BackEvent
    return ChildEntry(childNavigationEvent, childUri)
}

fun createAuthorUri(authorName: String): String {
    // The last flag is true only when AuthorParser finds exactly one author in the name.
    val categoryQuery = StoreSearchInitialData(
            "authorName",
            authorName,
            false,
            AuthorParser.extractAuthorList(authorName).size == 1
    )
    return wrapInPushNotificationUri(buildMainSearchUri(categoryQuery))
}

fun createCategoryUri(categoryName: String, categoryId: Int): String {
    return wrapInPushNotificationUri(
            ListPageRoutes.buildCategoryUri(
                    categoryName,
                    CacheValue(categoryId.toString()),
                    PageCache.CATEGORY_ID,
                    ListCategory.NEW,
                    null,
                    false,
                    -1
            )
    )
}

fun createListUri(listId: Int, listName: String): String {
    return wrapInPushNotificationUri(ListPageRoutes.buildListUri(listId, listName))
}

fun createPublisherUri(publisherId: Int, publisherName: String): String {
    return wrapInPushNotificationUri(
            buildCacheCategoryUri(
                    publisherName,
                    PageCache.PUBLISHER_ID,
                    StoreCacheType.TOP_PAID,
                    CacheValue.of(publisherId.toString()),
                    ListCategory.ALL,
                    TypeFilter.BOOK,
                    false)
    )
}

fun createOpenWebViewPushUri(url: String, requireToken: Boolean, title: String, openInternal: Boolean): String {
    // The web-view-new URI goes inside the push wrapper, so getPushNotiNavigationDataFromUri later
    // returns it as the child URI.
    return buildUri("meb:push_notification", createWebViewNewUri(url, requireToken, title, openInternal))
}

fun NotificationItem.createPushNotificationUri(): String =
        when (val actionType = this.actionType) {
            is NotificationActionData.ActionType.OpenWebView -> createOpenWebViewPushUri(actionType.url, actionType.isRequireToken, title, true)
            is NotificationActionData.ActionType.OpenExternalBrowser -> createOpenWebViewPushUri(actionType.url, actionType.isRequireToken, title, false)
            is NotificationActionData.ActionType.GoToBook -> createBookUri(actionType.bookId)
            is NotificationActionData.ActionType.GoToPublisher -> createPublisherUri(actionType.publisherId, actionType.publisherName)
            is NotificationActionData.ActionType.GoToCategory -> createCategoryUri(actionType.categoryName, actionType.categoryId)
            is NotificationActionData.ActionType.GoToList -> createListUri(actionType.listId, actionType.listName)
            is NotificationActionData.ActionType.GoToSeries -> wrapInPushNotificationUri(createNavigationAppBarUri(
                    buildSeriesPageUri(actionType.seriesName, CacheValue.of(actionType.seriesId.toString()), PageCache.SERIESID, false)
            ))
            is NotificationActionData.ActionType.GoToAuthor -> createAuthorUri(actionType.authorName)
            is NotificationActionData.ActionType.GoToComment -> createBookUri(actionType.bookId)
            is NotificationActionData.ActionType.GoToReplyComment -> createBookUri(actionType.bookId)
            else -> createPushNotificationRootUri()
        }

fun createPushNotificationRootUri(): String {
    // Used for notification actions that have no specific screen.
    return wrapInPushNotificationUri("")
}

fun wrapInPushNotificationUri(childUri: String): String {
    return buildUri("meb:push_notification", childUri)
}

fun String.isPushNotificationUri(): Boolean {
    return startsWith("meb:push_notification")
}

fun seeAllShouldReviewUri(): String {
    return buildUri("meb:see_all_should_review")
}

fun openSeeAllShouldReviewFragment(uri: String): Fragment {
    // Segments are parsed but not used.
    splitSegments(uri, "meb:see_all_should_review")
    return SeeAllShouldReviewFragment()
}

fun createNewsFeedPopupFragment(extras: Bundle?): Fragment {
    // A null Bundle or a missing array gives an empty list. Entries that are not
    // NewsFeedAdapterItem are dropped instead of causing a failure.
    val data = extras
            ?.getParcelableArray(NewsFeedPopupFragment.getItemsArgumentKey())
            ?.mapNotNull { it as? NewsFeedAdapterItem }
            ?.toList()
            .orEmpty()

    return NewsFeedPopupFragment.newInstance(data)
}

/**
 * Root URIs for the top-level sections. Of these, only "meb:scanner_root", "puc:ar_root" and
 * "_my_cloud" have their own prefix branch in createFragmentForUri.
 */
val MY_SHELF_ROOT_URI = "meb:my_shelf"

val SCANNER_ROOT_URI = "meb:scanner_root"

val SETTING_ROOT_URI = "meb:setting"

val STORE_ROOT_URI = "meb:store"

val AR_ROOT_URI = "puc:ar_root"

val CONTACT_ROOT_URI = "meb:contact_root"

/**
 * Has no scheme before the name, and createFragmentForUri matches it by this exact text.
 */
val MY_CLOUD_URI = "_my_cloud"

val MY_LIST_ROOT_URI = "meb:my_list"

fun myShelfUri(): String = MY_SHELF_ROOT_URI

fun scannerRootUri(): String = SCANNER_ROOT_URI

fun settingUri(): String = SETTING_ROOT_URI

fun storeUri(): String = STORE_ROOT_URI

fun arRootUri(): String = AR_ROOT_URI

fun contactRootUri(): String = CONTACT_ROOT_URI

fun myCloudUri(): String = MY_CLOUD_URI

fun myListUri(): String = MY_LIST_ROOT_URI

/**
 * The uri builders of this file under the names the callers use for them.
 */
object NavigationUris {
    @JvmStatic fun createFragmentForUri(uri: String, extras: Bundle?): Fragment? = unnamed.createFragmentForUri(uri, extras)
    @JvmStatic fun createNavigationAppBarUri(contentFragmentUri: String): String = unnamed.createNavigationAppBarUri(contentFragmentUri)
    @JvmStatic fun myShelfUri(): String = MY_SHELF_ROOT_URI
    @JvmStatic fun contactRootUri(): String = CONTACT_ROOT_URI
    @JvmStatic fun storeNavigation(): String = STORE_ROOT_URI
    @JvmStatic fun scannerNavigation(): String = SCANNER_ROOT_URI
    @JvmStatic fun downloadListNavigation(): String = downloadUri()
    @JvmStatic fun fullReviewNavigation(): String = fullReviewUri()
    @JvmStatic fun seeAllShouldReviewNavigation(): String = seeAllShouldReviewUri()
    @JvmStatic fun deepLinkBookDetailNavigation(bookId: Int): String = createDeepLinkBookUri(bookId)
    @JvmStatic fun bookDetailNavigation(data: BookDetailArgs): String = createBookDetailPagerUri(data)
    /** A web page in the app's web view; the e-mail goes with the page as its enrich data. */
    @JvmStatic fun webViewWithUrlNavigation(url: String, email: String?, title: String): String = createWebViewUri(url, email, null)
    /** The screen a tapped notification opens. */
    @JvmStatic fun fromNavigationData(data: NavigationData): String = data.createPushNotificationUri()
}

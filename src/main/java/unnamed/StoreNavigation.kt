/*
 * Builds intents that carry a page uri under the "activity_navigation_uri" extra, plus Activity
 * extensions that build such an intent and start it through Navigator.navigate. Most builders
 * start from getMainActivityIntent, add any initial data under a "store:" key, and attach a uri
 * made by buildUri or a more specific uri builder. Some uris are wrapped by
 * createNavigationAppBarUri and others are not, so the choice of build function decides that
 * wrapping. The push-notification helpers at the end pick the main screen or the login screen and
 * pass along the notification's own uri.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import com.belroto.meb.search.categories.AdvanceSearchCategoriesInitialData
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData

/**
 * showAll is passed to buildCacheIntent before bookType, an order that differs from this
 * function's parameters. Without arguments, the id is -1 and the category id is null.
 */
fun Activity.navigateToCachePage(
    pageName: String,
    cacheValue: CacheValue,
    pageCache: PageCache,
    condition: ListCategory = ListCategory.NEW,
    bookType: TypeFilter,
    showAll: Boolean,
    type: StoreCacheType,
    id: Int = -1,
    categoryId: String? = null
) {
    navigateWithIntent(
        buildCacheIntent(
            this,
            pageName,
            cacheValue,
            pageCache,
            condition,
            showAll,
            bookType,
            type,
            id,
            categoryId
        )
    )
}

/**
 * pageName becomes the list name for seriesUri, so this opens the series-id list uri, which is
 * wrapped by createNavigationAppBarUri.
 */
fun Activity.navigateToListPage(pageName: String, id: Int) {
    navigateWithIntent(buildListIntent(this, pageName, id))
}

fun Activity.navigateToMainStoreSinglePage(type: StoreTabType, id: Int, categoryId: String?) {
    navigateWithIntent(
        buildMainStoreSinglePageIntent(
            this,
            StoreTabType.CAMPAIGN_PAGE,
            id,
            categoryId
        )
    )
}

fun Activity.navigateToMyCart() {
    navigateWithIntent(buildMyCartIntent(this))
}

fun Activity.navigateToPopularCategoryPage(
    pageName: String,
    cacheValue: CacheValue,
    pageCache: PageCache
) {
    navigateWithIntent(buildPopularCategoryIntent(this, pageName, cacheValue, pageCache))
}

fun Activity.navigateToSearchPage(data: StoreSearchInitialData) {
    navigateWithIntent(buildSearchIntent(this, data))
}

/**
 * limit may be null and is passed on as it is. All values reach buildSeeAllShortcutUri unchanged.
 */
fun Activity.navigateToSeeAllShortcut(
    pageName: String,
    categoryGroupId: CategoryGroupId,
    limit: Int?,
    showAll: Boolean,
    id: Int,
    showOnlyFree: Boolean,
    count: Int
) {
    navigateWithIntent(
        buildSeeAllShortcutIntent(
            this,
            pageName,
            categoryGroupId,
            limit,
            showAll,
            id,
            showOnlyFree,
            count
        )
    )
}

fun Activity.navigateToSeriesPage(
    seriesName: String,
    id: Int,
    showAll: Boolean
) {
    navigateWithIntent(buildSeriesIntent(this, seriesName, id, showAll))
}

fun Activity.navigateToSettingShortcutPage(
    categoryGroupId: CategoryGroupId,
    storeTabType: StoreTabType
) {
    navigateWithIntent(
        buildSettingShortcutIntent(
            this,
            categoryGroupId,
            storeTabType
        )
    )
}

/**
 * Unlike navigateToCachePage, this passes no id or category id, and the resulting uri is wrapped
 * by createNavigationAppBarUri.
 */
fun Activity.navigateToSingleCachePage(
    pageName: String,
    cacheValue: CacheValue,
    pageCache: PageCache,
    condition: ListCategory,
    bookType: TypeFilter,
    showAll: Boolean,
    type: StoreCacheType
) {
    navigateWithIntent(
        buildSingleCacheIntent(
            this,
            pageName,
            cacheValue,
            pageCache,
            condition,
            showAll,
            bookType,
            type
        )
    )
}

/**
 * The initial data travels as an extra beside the uri, so its type must match one of
 * Intent.putExtra's overloads.
 */
fun buildAdvanceSearchCategoryGroupsIntent(
    context: Context,
    initialData: AdvanceSearchCategoryGroupsInitialData
): Intent {
    return getMainActivityIntent(context).apply {
        putExtra("store:advance_search_category_group_initial_data", initialData)
        putExtra("activity_navigation_uri", categoryGroupAdvanceSearchUri())
    }
}

fun buildAdvanceSearchCategoriesIntent(
    context: Context,
    initialData: AdvanceSearchCategoriesInitialData
): Intent {
    return getMainActivityIntent(context).apply {
        putExtra("store:advance_search_category_initial_data", initialData)
        putExtra("activity_navigation_uri", categoryAdvanceSearchUri())
    }
}

/**
 * Only selectedContentType.data is stored, not the TypeFilter itself, alongside the tab name under
 * its own key.
 */
fun buildAdvanceSearchContentTypeIntent(
    context: Context,
    tabName: String,
    selectedContentType: TypeFilter
): Intent {
    return getMainActivityIntent(context).apply {
        putExtra("store:advance_search_content_type_data_tab_name", tabName)
        putExtra("store:advance_search_content_type_data_type", selectedContentType.data)
        putExtra("activity_navigation_uri", contentTypeAdvanceSearchUri())
    }
}

fun buildAdvanceSearchIntent(context: Context, initialData: AdvanceSearchInitialData): Intent {
    return getMainActivityIntent(context).apply {
        putExtra("store:advance_search_initial_data", initialData)
        putExtra("activity_navigation_uri", advanceSearchUri())
    }
}

/**
 * The four advance-search uri helpers differ only in the key passed to buildUri, and none of them
 * calls createNavigationAppBarUri.
 */
fun advanceSearchUri(): String {
    return buildUri("store:advance_search")
}

fun categoryAdvanceSearchUri(): String {
    return buildUri("store:category_advance_search")
}

fun categoryGroupAdvanceSearchUri(): String {
    return buildUri("store:category_group_advance_search")
}

fun contentTypeAdvanceSearchUri(): String {
    return buildUri("store:content_type_advance_search")
}

fun buildListIntent(context: Context, seriesName: String, id: Int): Intent {
    return getMainActivityIntent(context).apply {
        putExtra("activity_navigation_uri", seriesUri(id, seriesName))
    }
}

/**
 * The id is turned into a CacheValue through its decimal text, e.g. 42 becomes
 * CacheValue.parse("42"), and tagged as PageCache.SERIESID.
 */
fun seriesUri(id: Int, listName: String): String {
    return createNavigationAppBarUri(
        buildCacheListUri(
            listName,
            CacheValue.parse(id.toString()), PageCache.SERIESID
        )
    )
}

/**
 * buildCacheCategoryUri takes pageCache before type and cacheValue, which differs from this
 * function's order. Its result is put on the intent without createNavigationAppBarUri, unlike
 * buildSingleCacheIntent.
 */
fun buildCacheIntent(
    context: Context,
    pageName: String, cacheValue: CacheValue,
    pageCache: PageCache,
    condition: ListCategory,
    showAll: Boolean,
    bookType: TypeFilter,
    type: StoreCacheType,
    id: Int,
    categoryId: String?
): Intent {
    return getMainActivityIntent(context).apply {
        putExtra(
            "activity_navigation_uri",
            buildCacheCategoryUri(
                pageName,
                pageCache,
                type,
                cacheValue,
                condition,
                bookType,
                showAll,
                categoryId,
                id,
            )
        )
    }
}

/**
 * condition and categoryId come before showAll and id here, which is the order cacheCategoryUri
 * expects.
 */
fun buildCacheCategoryIntent(
    context: Context,
    pageName: String,
    cacheValue: CacheValue,
    pageCache: PageCache,
    condition: ListCategory,
    categoryId: String?,
    showAll: Boolean,
    id: Int
): Intent {
    return getMainActivityIntent(context).apply {
        putExtra(
            "activity_navigation_uri",
            cacheCategoryUri(pageName, cacheValue, pageCache, condition, categoryId, showAll, id)
        )
    }
}

/**
 * Forwards every argument unchanged and in the same order to buildNewEntryUri.
 */
fun cacheCategoryUri(
    pageName: String,
    cacheValue: CacheValue,
    pageCache: PageCache,
    condition: ListCategory, categoryId: String?,
    showAll: Boolean,
    id: Int
): String {
    return buildNewEntryUri(
        pageName,
        cacheValue,
        pageCache,
        condition,
        categoryId,
        showAll,
        id
    )
}

/**
 * Carries no extra data besides the uri, which is buildUri on the cart key alone and is not passed
 * through createNavigationAppBarUri.
 */
fun buildMyCartIntent(context: Activity): Intent {
    return getMainActivityIntent(context).apply {
        putExtra(
            "activity_navigation_uri",
            buildUri("meb:my_cart_page")
        )
    }
}

/**
 * The uri from buildPopularUri is stored as it is, with no createNavigationAppBarUri wrapping.
 */
fun buildPopularCategoryIntent(
    context: Context,
    pageName: String,
    cacheValue: CacheValue,
    pageCache: PageCache
): Intent {
    return getMainActivityIntent(context).apply {
        putExtra(
            "activity_navigation_uri", buildPopularUri(
                pageName,
                cacheValue,
                pageCache
            )
        )
    }
}

/**
 * The search data goes into the uri through buildMainSearchUri rather than into a separate extra,
 * unlike the advance-search intents.
 */
fun buildSearchIntent(activity: Activity, data: StoreSearchInitialData): Intent {
    return getMainActivityIntent(activity).apply {
        putExtra("activity_navigation_uri", buildMainSearchUri(data))
    }
}

/**
 * The shortcut uri is wrapped by createNavigationAppBarUri before it is put on the intent.
 */
fun buildSeeAllShortcutIntent(
    context: Context,
    pageName: String,
    categoryGroupId: CategoryGroupId,
    limit: Int?,
    showAll: Boolean,
    id: Int,
    showOnlyFree: Boolean,
    count: Int
): Intent {
    return getMainActivityIntent(context).apply {
        putExtra(
            "activity_navigation_uri",
            createNavigationAppBarUri(
                buildSeeAllShortcutUri(
                    pageName,
                    categoryGroupId,
                    limit,
                    showAll,
                    id,
                    showOnlyFree,
                    count
                )
            )
        )
    }
}

/**
 * As in seriesUri, the id becomes CacheValue.parse of its decimal text tagged PageCache.SERIESID
 * (42 becomes "42"). Here buildSeriesPageUri also receives showAll.
 */
fun buildSeriesIntent(
    context: Context, seriesName: String,
    id: Int,
    showAll: Boolean
): Intent {
    return getMainActivityIntent(context).apply {
        putExtra(
            "activity_navigation_uri",
            createNavigationAppBarUri(
                buildSeriesPageUri(
                    seriesName,
                    CacheValue.parse(id.toString()), PageCache.SERIESID, showAll
                )
            )
        )
    }
}

/**
 * The group id and tab type go to buildSettingShortcutUri as given, and its result is not wrapped.
 */
fun buildSettingShortcutIntent(
    context: Context, categoryGroupId: CategoryGroupId,
    storeTabType: StoreTabType
): Intent {
    return getMainActivityIntent(context).apply {
        putExtra(
            "activity_navigation_uri",
            buildSettingShortcutUri(categoryGroupId, storeTabType)
        )
    }
}

fun buildSingleCacheIntent(
    context: Context,
    pageName: String, cacheValue: CacheValue,
    pageCache: PageCache,
    condition: ListCategory,
    showAll: Boolean,
    bookType: TypeFilter,
    type: StoreCacheType
): Intent {
    return getMainActivityIntent(context).apply {
        putExtra(
            "activity_navigation_uri",
            createNavigationAppBarUri(
                buildCacheCategoryUri(
                    pageName,
                    pageCache,
                    type,
                    cacheValue,
                    condition,
                    bookType,
                    showAll,
                )
            )
        )
    }
}

/**
 * buildUri gets the page key, then the tab's pageNameStringId as decimal text, the id as text and
 * the category id, which may be null. For example, id 7 is sent as "7".
 */
fun buildMainStoreSinglePageIntent(
    context: Activity,
    type: StoreTabType,
    id: Int, categoryId: String?
): Intent {
    return getMainActivityIntent(context).apply {
        putExtra(
            "activity_navigation_uri",
            buildUri(
                "meb:store_single_page",
                type.pageNameStringId.toString(),
                id.toString(),
                categoryId
            )
        )
    }
}

/**
 * Each of these four advance-search extensions only builds the matching intent above and starts it
 * from this activity.
 */
fun Activity.navigateToAdvanceSearch(initialData: AdvanceSearchInitialData) {
    navigateWithIntent(buildAdvanceSearchIntent(this, initialData))
}

fun Activity.navigateToAdvanceSearchCategory(initialData: AdvanceSearchCategoriesInitialData) {
    navigateWithIntent(buildAdvanceSearchCategoriesIntent(this, initialData))
}

fun Activity.navigateToAdvanceSearchCategoryGroups(initialData: AdvanceSearchCategoryGroupsInitialData) {
    navigateWithIntent(buildAdvanceSearchCategoryGroupsIntent(this, initialData))
}

fun Activity.navigateToAdvanceSearchContentType(tabName: String, selectedContentType: TypeFilter) {
    navigateWithIntent(buildAdvanceSearchContentTypeIntent(this, tabName, selectedContentType))
}

/**
 * With the defaults, an id of -1 and ListCategory.NEW are sent when the caller gives none.
 */
fun Activity.navigateToCacheCategoryPage(
    pageName: String,
    cacheValue: CacheValue,
    pageCache: PageCache,
    condition: ListCategory = ListCategory.NEW,
    categoryId: String?,
    showAll: Boolean = false,
    id: Int = -1
) {
    navigateWithIntent(
        buildCacheCategoryIntent(
            this,
            pageName,
            cacheValue,
            pageCache,
            condition,
            categoryId,
            showAll,
            id
        )
    )
}

/** Starts the intent from this activity (Navigator.navigate). */
fun Activity.navigateWithIntent(intent: Intent) = Navigator.navigate(this, intent)

/**
 * The JVM name keeps this two-argument form apart from the extension above, which also compiles to
 * a static method taking (Activity, Intent).
 */
@JvmName("navigateWithIntentFrom")
fun navigateWithIntent(activity: Activity, intent: Intent) = Navigator.navigate(activity, intent)

/** The main screen's intent, which the helpers here put a page uri on. */
fun getMainActivityIntent(context: Context): Intent = Navigator.getMainActivityIntent(context)

/**
 * currentPath may be null and is handed to Navigator as it is.
 */
fun Activity.navigateToZoomActivity(currentPath: String?) = Navigator.navigateToZoomActivity(this, currentPath)

/** The main screen opening the given page uri (a tapped push's "childUriFromNoti"). */
fun getMainActivityIntentWithChildUri(context: Context, uri: String): Intent =
    Navigator.getMainActivityIntentWithExtraChildUri(context, uri)

/** A signed-in user's tapped push: the main screen opens the notification's page. */
fun getMainActivityIntentWithPushData(context: Context, notification: NotificationItem): Intent =
    getMainActivityIntentWithChildUri(context, notification.createPushNotificationUri())

/** A signed-out user's tapped push: the login screen, which opens the notification's page after login. */
fun getMyLibraryIntent(context: Context, notification: NotificationItem): Intent =
    Navigator.getLoginIntent(context, childUriFromNoti = notification.createPushNotificationUri())

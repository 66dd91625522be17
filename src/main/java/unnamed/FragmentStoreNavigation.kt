/*
 * Adds Fragment extension functions for store and search navigation that each hand off to the
 * matching function on the hosting activity. Every path reaches the activity through activity?, so
 * when the fragment is not attached the call does nothing and returns null. The magazine and
 * publisher helpers first turn a numeric id into a CacheValue code and fill in fixed page
 * settings, then route through the single cache page and cache page helpers. Several helpers
 * supply defaults, such as index -1, that callers may leave out.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import com.belroto.meb.search.categories.AdvanceSearchCategoriesInitialData
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData

fun Fragment.navigateToAdvanceSearch(initialData: AdvanceSearchInitialData) =
    activity?.navigateToAdvanceSearch(initialData)

fun Fragment.navigateToAdvanceSearchCategory(initialData: AdvanceSearchCategoriesInitialData) =
    activity?.navigateToAdvanceSearchCategory(initialData)

fun Fragment.navigateToAdvanceSearchCategoryGroups(initialData: AdvanceSearchCategoryGroupsInitialData) =
    activity?.navigateToAdvanceSearchCategoryGroups(initialData)

fun Fragment.navigateToAdvanceSearchContentType(tabName: String, selectedContentType: TypeFilter) =
    activity?.navigateToAdvanceSearchContentType(tabName, selectedContentType)

fun Fragment.navigateToCacheCategoryPage(
    pageName: String,
    cacheValue: CacheValue,
    pageCache: PageCache,
    condition: ListCategory = ListCategory.NEW,
    category: String? = null,
    enabled: Boolean = false,
    index: Int = -1,
) =
    activity?.navigateToCacheCategoryPage(pageName, cacheValue, pageCache, condition, category, enabled, index)

/**
 * Forwarding reorders the arguments: bookType goes ahead of enabled, and type and index go ahead
 * of extra, to match the activity function's parameter order.
 */
fun Fragment.navigateToCachePage(
    pageName: String,
    cacheValue: CacheValue = CacheValue.code148,
    pageCache: PageCache = PageCache.ALL,
    condition: ListCategory = ListCategory.NEW,
    enabled: Boolean,
    bookType: TypeFilter,
    extra: String? = null,
    type: StoreCacheType,
    index: Int = -1
) =
    activity?.navigateToCachePage(
        pageName,
        cacheValue,
        pageCache,
        condition,
        bookType,
        enabled,
        type,
        index,
        extra
    )

fun Fragment.navigateToListPage(
    pageName: String,
    pageId: Int
) = activity?.navigateToListPage(pageName, pageId)

/**
 * For example, magazineId 42 becomes CacheValue.fromCode("42") and opens as a book-type magazine
 * page keyed by category group id with the default list category.
 */
fun Fragment.navigateToMagazinePage(
    magazineName: String,
    enabled: Boolean,
    magazineId: Int,
) = navigateToSingleCachePage(
    magazineName,
    CacheValue.fromCode(magazineId.toString()),
    PageCache.CATEGORY_GROUP_ID,
    ListCategory.DEFAULT,
    enabled,
    TypeFilter.BOOK,
    StoreCacheType.MAGAZINE
)

fun Fragment.navigateToMainStoreSinglePage(
    type: StoreTabType,
    id: Int,
    title: String?
) = activity?.navigateToMainStoreSinglePage(StoreTabType.CAMPAIGN_PAGE, id, title)

fun Fragment.navigateToMyCart() =
    activity?.navigateToMyCart()

fun Fragment.navigateToPopularCategoryPage(
    pageName: String,
    cacheValue: CacheValue,
    pageCache: PageCache
) = activity?.navigateToPopularCategoryPage(pageName, cacheValue, pageCache)

/**
 * enabled and contentType are passed by position into navigateToCachePage's enabled and bookType
 * slots, so reordering that function's parameters would change this call without an error; extra
 * stays null and index stays -1.
 */
fun Fragment.navigateToPublisherPage(
    publisherName: String,
    publisherId: Int,
    enabled: Boolean,
    contentType: TypeFilter
) = navigateToCachePage(
    publisherName,
    CacheValue.fromCode(publisherId.toString()),
    PageCache.PUBLISHER_ID,
    ListCategory.ALL,
    enabled,
    contentType,
    type = StoreCacheType.TOP_PAID
)

fun Fragment.navigateToSearchPage(
    data: StoreSearchInitialData
) = activity?.navigateToSearchPage(data)

fun Fragment.navigateToSeeAllShortcut(
    pageName: String = "",
    categoryGroupId: CategoryGroupId,
    categoryId: Int? = null,
    enabled: Boolean = false,
    index: Int = -1,
    showAll: Boolean,
    showType: Int = -1,
) = activity?.navigateToSeeAllShortcut(
    pageName,
    categoryGroupId,
    categoryId,
    enabled,
    index,
    showAll,
    showType
)

fun Fragment.navigateToSeriesPage(
    seriesName: String,
    seriesId: Int,
    showAll: Boolean = false
) = activity?.navigateToSeriesPage(seriesName, seriesId, showAll)

fun Fragment.navigateToSettingShortcutPage(
    categoryGroupId: CategoryGroupId,
    storeTabType: StoreTabType
) = activity?.navigateToSettingShortcutPage(categoryGroupId, storeTabType)

/**
 * As in navigateToCachePage, bookType is passed ahead of enabled when forwarding.
 */
fun Fragment.navigateToSingleCachePage(
    pageName: String,
    cacheValue: CacheValue,
    pageCache: PageCache,
    condition: ListCategory,
    enabled: Boolean,
    bookType: TypeFilter,
    type: StoreCacheType
) = activity?.navigateToSingleCachePage(
    pageName,
    cacheValue,
    pageCache,
    condition,
    bookType,
    enabled,
    type
)

/**
 * A null currentPath is passed through unchanged.
 */
fun Fragment.navigateToZoomActivity(currentPath: String?) = activity?.navigateToZoomActivity(currentPath)

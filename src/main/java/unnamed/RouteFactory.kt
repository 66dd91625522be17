/*
 * Maps navigation URIs to fragments and builds those URIs. Each create function splits a URI after
 * its scheme prefix into positional segments, reads each segment by index with a fallback, and
 * passes the values to a fragment or factory. Each build function writes values with buildUri in
 * the same order that its matching create function reads them. Reordering either side shifts every
 * field after the change.
 */
package unnamed

import androidx.fragment.app.Fragment

import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.scanner.ScannerFragment
import com.belroto.meb.search.SearchTagInitialData
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.setting.EditProfileFragment
import com.belroto.meb.store.cache.PickedCommentFragment
import com.belroto.meb.store.mycart.MyCartFragment

fun createDefaultFragment(uri: String): Fragment {
    return DefaultFragment.newInstance()
}

fun createCacheCategoryFragment(uri: String): Fragment {
    // Segment order is name, cache value, page cache, page type, filter, bundle flag, book type,
    // suffix and period index, the same order buildCacheCategoryUri writes.
    val segments = uri.splitSegments("store:cachecategory")
    val name = segments.getSegment(0) ?: ""
    val cacheValue = segments.getSegment(1) ?: ""
    val pageCache = segments.getSegment(2) ?: ""
    val pageType = segments.getSegment(3) ?: ""
    val filter = segments.getSegment(4) ?: ""
    val isBundle = segments.getSegment(5)?.toBoolean() ?: false
    val bookType = segments.getSegment(6) ?: ""
    val suffix = segments.getSegment(7)
    // A null periodIndex is written as the text "null". toIntOrNull turns that back into null, so
    // the value here becomes -1.
    val periodIndex = segments.getSegment(8)?.toIntOrNull() ?: -1


    val type = PageType.fromValue(pageType)
    // The parsed page type picks the factory, and each branch uses a different set of the parsed
    // values.
    return when (type) {
        // LIST and MAGAZINE use only type, cache value, page cache, name and filter. The bundle
        // flag, book type, suffix and period index are not passed on.
        PageType.LIST, PageType.MAGAZINE -> {
            CategoryFragmentFactory.newListInstance(
                type, CacheValue.fromValue(cacheValue), PageCache.fromValue(pageCache),
                name, ContentFilter.fromValue(filter)
            )
        }
        // The single-page instance gets no name and no type, but it does get the bundle flag.
        PageType.SINGLE_CACHE_PAGE -> {
            CategoryFragmentFactory.newSinglePageInstance(
                cacheValue = CacheValue.fromValue(cacheValue),
                pageCache = PageCache.fromValue(pageCache), isBundle = isBundle,
                condition = ContentFilter.fromValue(filter)
            )
        }
        else -> {
            // Any other page type comes here. This is the only branch that passes book type,
            // suffix and period index.
            val factory = SingleCacheFactory.newInstance(
                type, CacheValue.fromValue(cacheValue), PageCache.fromValue(pageCache), name, isBundle,
                TypeFilter.fromTypeData(bookType), ContentFilter.fromValue(filter), suffix, periodIndex
            )
            factory
        }
    }
}

//no params

fun createChangePasswordFragment(uri: String): Fragment {
    val segments = uri.splitSegments("meb:change_password_page")


    return ChangePasswordFragment()
}

fun createEditFollowFragment(uri: String): Fragment {
    val segments = uri.splitSegments("meb:edit_follow_page")


    return EditMyFollowFragment()
}

fun createEditProfileFragment(uri: String): Fragment {
    val segments = uri.splitSegments("meb:edit_profile_page")


    return EditProfileFragment()
}

fun createMyCartFragment(uri: String): Fragment {
    val segments = uri.splitSegments("meb:my_cart_page")


    return MyCartFragment()
}

fun createPickedCommentFragment(uri: String): Fragment {
    val segments = uri.splitSegments("meb:see_all_picked_comment_page")


    return PickedCommentFragment()
}

fun createPromotionFragment(uri: String): Fragment? {
    val segments = uri.splitSegments("store:promotion")

    val code = segments.getSegment(0)?.toInt()


    return null
}

fun createScannerFragment(uri: String): Fragment {
    val segments = ScannerUriUtils.parseNavigationUri(uri)


    return ScannerFragment.newInstance()
}

fun createMainSearchFragment(uri: String): Fragment {

    val segments = uri.splitSegments("store:mainsearch")
    val tab = segments.getSegment(0) ?: ""
    val keyword = segments.getSegment(1) ?: ""
    val isBundle = segments.getSegment(2)?.toBoolean() ?: false
    val exactKeyword = segments.getSegment(3)?.toBoolean() ?: false
    // -1 means no tag. The tag check below drops it.
    val tagId = segments.getSegment(4)?.toIntOrNull() ?: -1
    val tagName = segments.getSegment(5) ?: ""
    // Missing or non-numeric group ids become 0.
    val categoryGroupId = segments.getSegment(6)?.toIntOrNull() ?: 0


    // A tag is kept only when tagId is above 0. So both the -1 fallback and the 0 that
    // buildMainSearchUri writes for "no tag" give a null tag.
    val searchTagValue = SearchTagInitialData(tagId, tagName)
    val searchData = StoreSearchInitialData(
        tab, keyword, isBundle, exactKeyword,
        if (searchTagValue.tagId > 0) searchTagValue else null, categoryGroupId)
    return SearchFragmentFactory.newInstance(searchData)
}

fun createSeeAllShortcutFragment(uri: String): Fragment {

    val segments = uri.splitSegments("store:seeallshortcut")
    val shortcutCode = segments.getSegment(0) ?: ""
    // toInt throws NumberFormatException on a non-numeric segment. A missing segment gives -1.
    val categoryGroupId = segments.getSegment(1)?.toInt() ?: -1
    // An age category written as "null" parses to null here, not to a number.
    val ageCategoryId = segments.getSegment(2)?.toIntOrNull()
    val isChild = segments.getSegment(3)?.toBoolean() ?: false
    val sortPageId = segments.getSegment(4)?.toInt() ?: -1
    val sortable = segments.getSegment(5)?.toBoolean() ?: false
    val campaignId = segments.getSegment(6)?.toIntOrNull()


    return SeeAllShortcutFactory.create(
        shortcutCode, CategoryGroupId(categoryGroupId), ageCategoryId,
        isChild, sortPageId, sortable, campaignId
    )
}

fun createSeriesPageFragment(uri: String): Fragment {
    val segments = uri.splitSegments("meb:series_page")
    val pageName = segments.getSegment(0) ?: ""
    val cacheValue = segments.getSegment(1) ?: ""
    val entryValue = segments.getSegment(2) ?: ""
    val isBundle = segments.getSegment(3)?.toBoolean() ?: false


    return SeriesPageFactory.create(
        pageName, cacheValue, entryValue,
        isBundle
    )
}

fun createSettingShortcutFragment(uri: String): Fragment {
    val segments = uri.splitSegments("store:settingshortcut")
    // Both ids use toInt, so a non-numeric segment throws, and a missing one gives -1.
    val categoryGroupId = segments.getSegment(0)?.toInt() ?: -1
    val storeTypeValue = segments.getSegment(1)?.toInt() ?: -1


    return SettingShortcutFactory.create(
        CategoryGroupId(categoryGroupId), storeTypeValue
    )
}

fun createStoreSinglePageFragment(uri: String): Fragment {
    val segments = uri.splitSegments("meb:store_single_page")
    // Segments are read by index, not with getSegment. Only the two numbers have fallbacks: 0 for
    // bookId and -1 for entryId.
    val bookId = segments[0].toIntOrNull() ?: 0
    val entryId = segments[1].toIntOrNull() ?: -1
    val sheet = segments[2]

    return StoreSinglePageFactory.create(
        bookId, sheet, entryId
    )
}


//building routes segment

fun buildChangePasswordUri(): String {
    return buildUri("meb:change_password_page")
}

fun buildEditFollowUri(): String {
    return buildUri("meb:edit_follow_page")
}

fun buildEditProfileUri(): String {
    return buildUri("meb:edit_profile_page")
}

/**
 * Defaults: NEW filter, BOOK type, not bundled, and no suffix or period index.
 */
fun buildCacheCategoryUri(
    pageName: String, pageCache: PageCache, type: PageType, cacheValue: CacheValue,
    condition: ContentFilter = ContentFilter.NEW, bookType: TypeFilter = TypeFilter.BOOK,
    isBundle: Boolean = false, suffix: String? = null, periodIndex: Int? = null,
): String {
    // The argument order must match the indices in createCacheCategoryFragment. A null suffix is
    // passed to buildUri as is, while a null periodIndex becomes the text "null".
    return buildUri(
        "store:cachecategory",
        pageName,
        cacheValue.value,
        pageCache.data,
        type.type,
        condition.data,
        isBundle.toString(),
        bookType.data,
        suffix, periodIndex.toString()
    )
}

fun buildCacheListUri(
    pageName: String, cacheValue: CacheValue, pageCache: PageCache,
    condition: ContentFilter = ContentFilter.NEW,
): String {
    // A list page always uses PageType.LIST and leaves book type, bundle flag, suffix and period
    // index at their defaults.
    return buildCacheCategoryUri(
        pageName, pageCache, PageType.LIST, cacheValue, condition
    )
}

fun buildNewEntryUri(
    pageName: String, cacheValue: CacheValue, pageCache: PageCache, condition: ContentFilter,
    suffix: String?,
    isBundle: Boolean,
    periodIndex: Int,
): String {
    // New-entry pages pass suffix, bundle flag and period index by name and keep the default BOOK
    // type.
    return buildCacheCategoryUri(
        pageName, pageCache, PageType.NEW_ENTRY, cacheValue, condition, suffix = suffix,
        isBundle = isBundle, periodIndex = periodIndex
    )
}

fun buildPopularUri(
    pageName: String, cacheValue: CacheValue, pageCache: PageCache,
    condition: ContentFilter = ContentFilter.POPULAR,
): String {
    // Popular pages are always marked as bundled and default to the POPULAR filter.
    return buildCacheCategoryUri(
        pageName, pageCache, PageType.POPULAR, cacheValue, condition, isBundle = true
    )
}

fun buildMainSearchUri(data: StoreSearchInitialData): String {
    // With no tag, 0 is written as the tag id and a null name is passed on.
    // createMainSearchFragment then treats that as no tag.
    return buildUri(
        "store:mainsearch",
        data.startTab,
        data.initialSearchValue, data.isBundle.toString(), data.exactKeyword.toString(),
        (data.initialSearchTagValue?.tagId ?: 0).toString(), data.initialSearchTagValue?.tagName,
        data.initialAdvanceSearchSelectCategoryGroupId.toString()
    )
}

fun buildSeeAllShortcutUri(
    pageName: String,
    categoryGroupId: CategoryGroupId,
    categoryId: Int?,
    isChild: Boolean,
    sortPageId: Int,
    sortable: Boolean,
    campaignId: Int?,
): String {
    // pageName takes the slot that createSeeAllShortcutFragment reads as the shortcut code. A null
    // categoryId or campaignId is written as "null" and parses back to null.
    return buildUri(
        "store:seeallshortcut", pageName, categoryGroupId.id.toString(), categoryId.toString(),
        isChild.toString(),
        sortPageId.toString(), sortable.toString(), campaignId.toString()
    )
}

fun buildSeriesPageUri(
    pageName: String, cacheValue: CacheValue, pageCache: PageCache,
    isBundle: Boolean,
): String {
    // The third segment, pageCache.data, is read back by createSeriesPageFragment as its entry
    // value.
    return buildUri(
        "meb:series_page",
        pageName,
        cacheValue.value,
        pageCache.data,
        isBundle.toString()
    )
}

fun buildSettingShortcutUri(
    categoryGroupId: CategoryGroupId,
    storeType: StoreTabType,
): String {
    // The store type goes in as its pageNameStringId, which createSettingShortcutFragment parses
    // back with toInt as the store type value.
    return buildUri(
        "store:settingshortcut",
        categoryGroupId.id.toString(), storeType.pageNameStringId.toString()
    )
}

fun buildPickedCommentUri(): String {
    return buildUri("meb:see_all_picked_comment_page")
}

/*
 * Store helpers that give a page title for each cache type, decide whether a page cache is
 * visible, and test book ids against a fixed list.
 */
package unnamed

import com.belroto.meb.R

/**
 * Gives the same result as isKnownBookId.
 */
fun isSpecialBookId(bookId: String): Boolean {
    return isKnownBookId(bookId)
}

/**
 * The first three branches and the fallback use getLocalizedStringByKey, the others getString; any
 * type not listed gets the new-entry title.
 */
val StoreCacheType.categoryPageTitle: String
    get() = when (this) {
        StoreCacheType.PROMOTION -> LocalizationHelper.getLocalizedStringByKey(R.string.promotion_text)
        StoreCacheType.TOP_PAID -> LocalizationHelper.getLocalizedStringByKey(R.string.top_paid_text)
        StoreCacheType.TOP_FREE -> LocalizationHelper.getLocalizedStringByKey(R.string.top_free_text)
        StoreCacheType.POPULAR -> LocalizationHelper.getString(R.string.popular_text)
        StoreCacheType.HALL_OF_FAME -> LocalizationHelper.getString(R.string.halloffame_tablabel)
        StoreCacheType.RECOMMEND -> LocalizationHelper.getString(R.string.filter_recommend)
        StoreCacheType.SERIES -> LocalizationHelper.getString(R.string.series_tab_name)
        StoreCacheType.COMING_SOON -> LocalizationHelper.getString(R.string.coming_soon_tab_name)
        else -> LocalizationHelper.getLocalizedStringByKey(R.string.store_new_entry_title_short)
    }

/**
 * Publisher pages are never shown; other pages only when not on the legacy plan.
 */
fun shouldShowPageCache(pageCache: PageCache): Boolean {
    // Compares the page's data with that of PUBLISHER_ID, so a matching page stays hidden whatever
    // the flag holds.
    val isNotKeepLegacy = pageCache.data != PageCache.PUBLISHER_ID.data
    return isNotKeepLegacy && !FeatureFlags.isLegacyPlan
}

fun isKnownBookId(bookId: String): Boolean {
    // Exact, case-sensitive string match, so "62834" matches but " 62834" or "062834" does not.
    return bookId in arrayOf(
        "2493962",
        "62834",
        "257178",
        "273343",
        "310235",
        "422037",
        "530158",
        "567866",
        "1091987",
        "1151953"
    )
}

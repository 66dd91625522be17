package unnamed

import androidx.fragment.app.Fragment

/**
 * Builds the series page (meb:series_page) for a series id given as a cache value.
 */
object SeriesPageFactory {
    fun create(pageName: String, cacheValue: String, pageCache: String, isBundle: Boolean): Fragment =
        DetailSeriesFragment.newInstance(pageName, cacheValue, pageCache, isBundle)

    fun newInstance(pageName: String, cacheValue: String, pageCache: String, isBundle: Boolean): Fragment =
        create(pageName, cacheValue, pageCache, isBundle)

    object Factory {
        fun newInstance(pageName: String, cacheValue: String, pageCache: String, isBundle: Boolean): Fragment =
            create(pageName, cacheValue, pageCache, isBundle)
    }
}

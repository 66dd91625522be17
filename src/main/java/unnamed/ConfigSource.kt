/*
 * Reads each layout choice from shared preferences on every call, so a newly saved value is seen
 * at once. The shared instance is the only way to get one, because the constructor is private.
 */
package unnamed

import android.content.Context

/**
 * Where the layout choices come from: the "config_" values saved in MyPrefs, else the defaults
 * below.
 */
class ConfigSource private constructor() {
    /**
     * For example, when no config_shelf_mode is saved, shelfMode() returns "grid"; a stored null
     * also falls back to the default.
     */
    private fun value(key: String, default: String): String =
        GlobalState.getAppContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
            .getString("config_$key", default) ?: default

    fun homeBanner() = value("home_banner", "banner")
    fun homeRowGroup() = value("home_row_group", "default")
    fun bookDetailTab() = value("book_detail_tab", "detail")
    fun shelfSorting() = value("shelf_sorting", "date")
    fun storeSorting() = value("store_sorting", "popular")
    fun wishlistSorting() = value("wishlist_sorting", "date")
    fun storeTab() = value("store_tab", "all")
    fun cloudFilter() = value("cloud_filter", "all")
    fun shelfFilter() = value("shelf_filter", "all")
    fun cloudSorting() = value("cloud_sorting", "date")
    fun shelfMode() = value("shelf_mode", "grid")

    companion object {
        @JvmStatic
        val instance = ConfigSource()
    }
}

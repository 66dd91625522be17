package unnamed

import android.content.SharedPreferences

/**
 * The store's saved settings: the rating filter that tag searches apply to what they display
 * (none until one is saved) and the category ids that the fiction and cartoon tabs show.
 */
class StoreSettings(private val prefs: SharedPreferences) {

    fun getRatingFilter(): Int? = if (prefs.contains(KEY_RATING_FILTER)) prefs.getInt(KEY_RATING_FILTER, 0) else null

    fun setFictionCategoryIds(ids: List<Int>) = prefs.edit().putString(KEY_FICTION_IDS, ids.joinToString(",")).apply()

    fun setCartoonCategoryIds(ids: List<Int>) = prefs.edit().putString(KEY_CARTOON_IDS, ids.joinToString(",")).apply()

    /** The stored fiction (code-root cache) and cartoon (code-N cache) category ids, as the cache pages send them. */
    fun codeRootIds(): List<Int> = readIds(KEY_FICTION_IDS)
    fun codeNIds(): List<Int> = readIds(KEY_CARTOON_IDS)
    private fun readIds(key: String): List<Int> =
        prefs.getString(key, "").orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }

    /** The buffet bundle the reader was last shown, so the buffet tab opens on it again. */
    fun saveLastBundleId(id: Int) = prefs.edit().putInt(KEY_LAST_BUNDLE_ID, id).apply()

    private companion object {
        const val KEY_RATING_FILTER = "rating_filter"
        const val KEY_FICTION_IDS = "fiction_category_ids"
        const val KEY_CARTOON_IDS = "cartoon_category_ids"
        const val KEY_LAST_BUNDLE_ID = "last_bundle_id"
    }
}

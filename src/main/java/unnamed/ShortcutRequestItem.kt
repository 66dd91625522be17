package unnamed

/** One shortcut row to fetch: the category group it belongs to, its kind and its campaign (if any). */
data class ShortcutRequestItem(
    val categoryGroupId: Int,
    val type: String,
    val campaignId: Int = -1
)

package unnamed

import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut
import com.belroto.meb.dataaccess.webservice.personalize.response.ShortcutCache

/**
 * Handles shortcut list callback.
 * If categoryGroupId is group2, invokes callback directly.
 * Otherwise loads shortcuts via the shortcut fetcher.
 */
class ShortcutListCallback(
    private val categoryGroupId: Int,
    private val callback: (List<CategoryShortcut>, List<ShortcutCache>, Boolean) -> Unit
) : (List<CategoryShortcut>, List<ShortcutCache>, Boolean) -> Unit {

    override fun invoke(shortcuts: List<CategoryShortcut>, caches: List<ShortcutCache>, isGroup: Boolean) {
        val group2Id = CategoryGroupId.group2.id
        // For group2 the results go straight to the callback; for any other group, the callback is
        // handed to the shortcut fetcher, which decides when it is invoked.
        if (categoryGroupId == group2Id) {
            callback.invoke(shortcuts, caches, isGroup)
        } else {
            // The original shortcuts, caches and flag are passed along unchanged with the group
            // id.
            ServiceLocator.shortcutFetcher.saveShortcuts(categoryGroupId, shortcuts, caches, isGroup, callback)
        }
    }
}

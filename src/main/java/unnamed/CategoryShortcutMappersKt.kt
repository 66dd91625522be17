/*
 * Converts between store setting shortcut items and category shortcuts in both directions, one
 * element for one, keeping list order.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut

fun List<StoreSettingShortcutItem>.toCategoryShortcuts(): List<CategoryShortcut> {
    return map {
        CategoryShortcut(
            targetId = it.index,
            color = it.colorHexCode,
            name = it.categoryName
        )
    }
}

fun List<CategoryShortcut>.toStoreSelectShortcutItems(
    isEditMode: Boolean = false
): List<StoreSettingShortcutItem> {
    // A null shortName falls back to shortCutName, a null color becomes a fixed hex code, and
    // every item's selected flag equals isEditMode.
    return map { item ->
        StoreSettingShortcutItem(
            name = item.shortName ?: item.shortCutName,
            index = item.targetId,
            colorHexCode = item.color ?: "b0d237",
            selected = isEditMode
        )
    }
}

package unnamed

import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut

/**
 * Categories of a store page as see-all rows; a category with sub-categories opens them.
 */
fun List<SearchCategory>.toShortcutCategoryItems(): List<ShortcutCategoryItem> =
    map { ShortcutCategoryItem(it.name, it.id, it.childData) }

/**
 * Shortcuts the user may add, as see-all rows keyed by their target category.
 */
fun List<CategoryShortcut>.toShortcutListItems(): List<ShortcutCategoryItem> =
    map { ShortcutCategoryItem(it.shortCutName, it.targetId) }

/**
 * Shortcuts the user may add, as rows of the category picker.
 */
fun List<CategoryShortcut>.toSelectShortcutItems(): List<SelectCategoryItem> =
    map { SelectCategoryItem(it.shortCutName, it.targetId) }

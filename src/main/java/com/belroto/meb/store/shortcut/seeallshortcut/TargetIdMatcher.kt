package com.belroto.meb.store.shortcut.seeallshortcut

import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut
import unnamed.ShortcutCategoryItem

// Matches items whose category is already the target of the given shortcut
class TargetIdMatcher(private val shortcut: CategoryShortcut) : (ShortcutCategoryItem) -> Boolean {
    /**
     * Comparison on ids only, used as a removeAll predicate against every stored shortcut.
     */
    override fun invoke(item: ShortcutCategoryItem): Boolean {
        return item.categoryId == shortcut.targetId
    }
}

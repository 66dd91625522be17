package com.belroto.meb.store.shortcut.seeallshortcut

import unnamed.ShortcutCategoryItem

// Orders items that have children before leaf items
class ShortcutSortComparator<T> : Comparator<T> {
    /**
     * Arguments are swapped so true sorts ahead of false; any other element type throws
     * ClassCastException.
     */
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as ShortcutCategoryItem).hasItems(), (o1 as ShortcutCategoryItem).hasItems())
    }
}

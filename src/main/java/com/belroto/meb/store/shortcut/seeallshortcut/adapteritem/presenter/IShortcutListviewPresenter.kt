/*
 * Handles a tap on one shortcut or category row.
 */
package com.belroto.meb.store.shortcut.seeallshortcut.adapteritem.presenter

import unnamed.ShortcutCategoryItem

interface IShortcutListviewPresenter {
    fun onClickShortcutListview(viewModel: ShortcutCategoryItem)

}

/*
 * Contract for the shortcut settings rows' presenter: it handles touch events and more-menu clicks
 * on a given item.
 */
package com.belroto.meb.store.shortcut.settingshortcut.adapteritem.presenter

import android.view.View
import unnamed.StoreSettingShortcutItem

interface ISelectShortcutPresenter: View.OnTouchListener {

    fun onClickMoreMenu(view: View, item: StoreSettingShortcutItem)
}

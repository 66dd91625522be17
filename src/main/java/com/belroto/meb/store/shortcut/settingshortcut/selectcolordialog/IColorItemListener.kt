/*
 * Callback that receives the color item the user clicked.
 */
package com.belroto.meb.store.shortcut.settingshortcut.selectcolordialog

import unnamed.ColorShortcutItem

interface IColorItemListener {
    fun onClickColorItem(colorShortcutItem: ColorShortcutItem)
}

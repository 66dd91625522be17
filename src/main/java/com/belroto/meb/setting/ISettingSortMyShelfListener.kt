/*
 * Supplies the shelf sort modes and receives the one the user chooses.
 */
package com.belroto.meb.setting

import unnamed.SettingOption

interface ISettingSortMyShelfListener {
    fun onClickSelectSortShelf(sortMode: SettingOption)

    fun getSortShelfOptions(): List<SettingOption>
}

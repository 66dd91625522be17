/*
 * Supplies page refresh count options and receives a pick together with its screen type.
 */
package com.belroto.meb.setting

import unnamed.SettingMenuItem
import unnamed.SettingOption

interface ISettingRefreshPageCounterListener {
    fun onClickSetRefreshPageCount(item: SettingOption, refreshScreenType: SettingMenuItem)

    fun getRefreshPageCountOptions(): List<SettingOption>
}

/*
 * Supplies the book series sort modes and receives the one the user chooses.
 */
package com.belroto.meb.setting

import unnamed.SettingOption

interface ISettingSortBookSeriesListener {
    fun onClickSelectSortBookSeries(sortMode: SettingOption)

    fun getSortBookSeriesOptions(): List<SettingOption>
}

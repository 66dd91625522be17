/*
 * Supplies the reading format options and receives the format the user selects from them.
 */
package com.belroto.meb.setting

import unnamed.SettingOption

interface ISettingPreferredReadingFormatListener {
    fun onClickSetPreferredReadingFormat(preferredReadingFormatType: SettingOption)
    fun getReadingFormatOptions(): List<SettingOption>
}

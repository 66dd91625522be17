/*
 * Supplies the language choices and receives the one the user selects.
 */
package com.belroto.meb.setting

import unnamed.SettingOption

interface ISettingChangeLanguageListener {
    fun onClickSelectLanguage(languageSelect: SettingOption)
    fun getLanguageOptions(): List<SettingOption>
}

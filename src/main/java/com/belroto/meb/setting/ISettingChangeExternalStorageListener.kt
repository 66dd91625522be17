/*
 * Callback from a switch row asking to move storage to the SD card.
 */
package com.belroto.meb.setting

import unnamed.SettingOptionSwitchItemViewModel

interface ISettingChangeExternalStorageListener {
    fun onClickMoveToSdCardStorage(item: SettingOptionSwitchItemViewModel)
}

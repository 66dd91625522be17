/*
 * Supplies the mobile network options and receives the user's chosen one.
 */
package com.belroto.meb.setting

import unnamed.SettingOption

interface ISettingMobileNetworkListener {
    fun onClickSetMobileNetwork(MobileNetworkType: SettingOption)
    fun getMobileNetworkOptions(): List<SettingOption>
}

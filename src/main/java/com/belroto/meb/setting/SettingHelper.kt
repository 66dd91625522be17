package com.belroto.meb.setting

/**
 * The settings screen's helper, made on first use.
 */
class SettingHelper private constructor() {
    companion object {
        @JvmStatic
        fun create(): SettingHelper = SettingHelper()
    }
}

/*
 * Pairs each reader theme with a label resource, a stored string key and a base light or dark
 * mode.
 */
package com.belroto.meb.reader.model

import com.belroto.meb.R
import unnamed.AppConfig
import unnamed.LocalizationHelper
import unnamed.ThemeMode

enum class ReaderTheme(val res_id: Int, val strValue: String, val baseTheme: ThemeMode) {
    NORMAL(R.string.normal_theme_text,"normal",ThemeMode.Light),
    SEPIA(R.string.sepia_theme_text,"sepia",ThemeMode.Light),
    /**
     * Read once when the enum loads: NIGHT and DARK both get Light if the app theme is light, else
     * Dark.
     */
    NIGHT(R.string.night_theme_text,"night", if (AppConfig.isLightColorTheme) ThemeMode.Light else ThemeMode.Dark),
    DARK(R.string.dark_theme_text,"dark",if (!AppConfig.isLightColorTheme) ThemeMode.Dark else ThemeMode.Light);

    val displayText : String  get() {
        return LocalizationHelper.getLocalizedStringFromKey(res_id)
    }

    companion object {
        @JvmStatic
        fun fromStringValue(value: String) : ReaderTheme {
            for (item in values()) {
                if (item.strValue.equals(value)) return item
            }
            // Matching is case-sensitive; any unknown key, such as "Sepia", yields NORMAL.
            return NORMAL
        }
    }
}

/*
 * Settings rows built on CoverImage, where a null title becomes an empty string.
 */
package unnamed

import com.belroto.meb.R

sealed class SettingsItem(titleResource: String?) : CoverImage(titleResource ?: "") {

    object ThemeSettingsItem : SettingsItem("Theme"), CoverImage.UrlCover {
        /**
         * Read on each access, so it follows the currently selected theme.
         */
        override val text: String get() = ServiceLocator.themeManager.getSelectedTheme().themeName

        override val label: String get() = UIUtils.getString(R.string.myshelf_option_dialog_theme_label)
    }
}

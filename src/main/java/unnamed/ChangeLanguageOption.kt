/*
 * Language choices, each holding a string resource id that toString turns into localized display
 * text.
 */
package unnamed

import androidx.annotation.StringRes
import com.belroto.meb.R

enum class ChangeLanguageOption(@StringRes var stringId:Int) {
    CHANGE_LANGUAGE_THAI(R.string.thai_language),
    CHANGE_LANGUAGE_ENG(R.string.english_language);

    /**
     * Resolved on each call, so the label follows the current localization rather than a value
     * captured once.
     */
    override fun toString(): String {
        return LocalizationHelper.getLocalizedStringFromKey(stringId)
    }
}

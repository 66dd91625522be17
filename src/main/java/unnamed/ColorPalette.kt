/*
 * Maps uppercase hex color codes to ten named palette entries. fromHexCode upper-cases its input
 * in the default locale and falls back to COLOR_1 when no entry matches.
 */
package unnamed

import android.annotation.SuppressLint
import java.util.Locale

enum class ColorPalette(val colorHexCode: String) {
    COLOR_1("00C26E"),
    COLOR_2("FFB44A"),
    COLOR_3("FF8B4A"),
    COLOR_4("EB5A46"),
    COLOR_5("C984FE"),
    COLOR_6("1779BF"),
    COLOR_7("00B9C2"),
    COLOR_8("4DC484"),
    COLOR_9("FF8ACB"),
    COLOR_10("344563");

    companion object {
        @SuppressLint("DefaultLocale")
        fun fromHexCode(colorHexCode: String) =
            values().find {
                it.colorHexCode == colorHexCode.uppercase(Locale.getDefault())
            } ?: COLOR_1
    }
}

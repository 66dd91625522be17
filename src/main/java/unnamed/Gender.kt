/*
 * Maps stored integer gender codes to enum constants, each carrying the string resource for its
 * display title.
 */
package unnamed

import com.belroto.meb.R

enum class Gender(val type: Int, val genderTitleId: Int) {
    UNDEFINE(0, R.string.gender_undefine_text),
    MALE(1, R.string.gender_male_text),
    FEMALE(2, R.string.gender_female_text),
    OTHER(3, R.string.gender_other_text);

    companion object {

        /**
         * Searches the four constants in order; null or an unknown code falls back to UNDEFINE, so
         * 2 gives FEMALE and 9 gives UNDEFINE.
         */
        @JvmStatic
        fun fromTypeValue(integer: Int?): Gender {
            val values = Gender.values()
            return values.firstOrNull { it.type == integer } ?: UNDEFINE
        }
    }
}

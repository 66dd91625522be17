/*
 * Three reading-format choices, each pairing a label resource with a stored integer; toString
 * returns the localized label, so the enum can be shown directly.
 */
package unnamed

import com.belroto.meb.R

enum class PreferredReadingFormat(// For display
        var stringId: Int, val value: Int
) {
    PREFERRED_READING_FORMAT_ASK_FIRST(R.string.preferred_reading_format_ask_first, 0),
    PREFERRED_READING_FORMAT_PDF(R.string.preferred_reading_format_pdf, 1),
    PREFERRED_READING_FORMAT_EPUB(R.string.preferred_reading_format_epub, 2);

    override fun toString(): String {
        return LocalizationHelper.getLocalizedStringFromKey(stringId)
    }

    companion object {

        /**
         * Maps 1 to PDF and 2 to EPUB; any other value, such as 0, 7 or -1, falls back to
         * ask-first.
         */
        fun fromValue(value: Int): PreferredReadingFormat {
            return if (value == PREFERRED_READING_FORMAT_PDF.value) {
                PREFERRED_READING_FORMAT_PDF
            } else if (value == PREFERRED_READING_FORMAT_EPUB.value) {
                PREFERRED_READING_FORMAT_EPUB
            } else
                PREFERRED_READING_FORMAT_ASK_FIRST
        }

    }
}

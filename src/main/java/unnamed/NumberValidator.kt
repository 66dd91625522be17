package unnamed

/** Whether a text is a plain decimal number (optional sign, digits, optional fraction). */
class NumberValidator private constructor() {
    private val pattern = Regex("[+-]?(\\d+\\.?\\d*|\\.\\d+)")

    fun isValid(text: String): Boolean = pattern.matches(text.trim())

    companion object {
        @JvmStatic
        val instance = NumberValidator()
    }
}

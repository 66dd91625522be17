/*
 * Parse a String, returning null when NumberValidator rejects it or parsing fails.
 */
package unnamed

fun String.toDoubleOrNull(): Double? =
    try {
        if (NumberValidator.instance.isValid(this))
            this.toDouble()
        else null
    } catch (e: NumberFormatException) {
        null
    }

fun String.toFloatOrNull(): Float? =
    try {
        if (NumberValidator.instance.isValid(this))
            this.toFloat()
        else null
    } catch (e: NumberFormatException) {
        null
    }

/*
 * Parses signed whole numbers in radix 2 to 36 without throwing. Empty input, a lone sign, any
 * non-digit and overflow all give null. The value is built up as a negative number, because the
 * negative range holds one more value than the positive one. It is negated at the end only for
 * unsigned or plus-signed input. The Int and Long parsers follow the same steps with their own
 * bounds.
 */
package unnamed

fun String.toIntOrNull(): Int? = toIntOrNull(10)

fun String.toIntOrNull(radix: Int): Int? {
    checkRadix(radix)
    val length = length
    if (length == 0) return null

    var result = 0
    // This is the lowest value the result may reach: -Int.MAX_VALUE by default, widened to
    // Int.MIN_VALUE after a minus sign.
    var limit = -Int.MAX_VALUE
    var index = 0

    var negative = false
    val firstC = this[0]
    when (firstC) {
        '-' -> {
            negative = true
            limit = Int.MIN_VALUE
            index++
            if (length == 1) return null
        }

        '+' -> {
            index++
            if (length == 1) return null
        }

        else -> Unit
    }

    // -Int.MAX_VALUE / 36, the bound for the largest radix
    var multmin = -0x38e38e3
    while (index < length) {
        val digit = digitOf(this[index], radix)
        // Any non-digit, such as a space or a second sign, rejects the whole string.
        if (digit < 0) return null
        // The starting multmin is the bound for radix 36, the closest to zero any radix needs, so
        // passing it proves that result*radix cannot overflow. Only when it fails is the exact
        // bound limit/radix worked out, once, and the check repeated. A later failure after that
        // is certain overflow.
        if (result < multmin) {
            if (multmin == -0x38e38e3) {
                multmin = limit / radix
                if (result < multmin) return null
            } else {
                return null
            }
        }
        result *= radix
        // result - digit must stay at or above limit, and comparing against limit + digit avoids
        // overflowing the subtraction. For "2147483648", result is -2147483640 and limit + 8 is
        // -2147483639, giving null. With a leading minus, limit + 8 is -2147483640, which passes
        // and yields Int.MIN_VALUE.
        if (result < limit + digit) return null

        result -= digit
        index++
    }
    // The result is never positive. Negating it is safe for positive input because limit kept it
    // at or above -Int.MAX_VALUE.
    return if (negative) result else -result
}

fun String.toLongOrNull(): Long? = toLongOrNull(10)

fun String.toLongOrNull(radix: Int): Long? {
    checkRadix(radix)
    val length = length
    if (length == 0) return null

    var result = 0L
    // Same bound rule as the Int parser, widened to Long.MIN_VALUE after a minus sign.
    var limit = -Long.MAX_VALUE
    var index = 0

    var negative = false
    val firstC = this[0]
    when (firstC) {
        '-' -> {
            negative = true
            limit = Long.MIN_VALUE
            index++
            if (length == 1) return null
        }

        '+' -> {
            index++
            if (length == 1) return null
        }

        else -> Unit
    }

    // -Long.MAX_VALUE / 36, the bound for the largest radix
    var multmin = -0x38e38e38e38e38eL
    while (index < length) {
        val digit = digitOf(this[index], radix)
        if (digit < 0) return null
        // Same two-stage overflow check as the Int parser, using the radix-36 bound for Long.
        if (result < multmin) {
            if (multmin == -0x38e38e38e38e38eL) {
                multmin = limit / radix
                if (result < multmin) return null
            } else {
                return null
            }
        }
        result *= radix
        // As in the Int parser, "9223372036854775808" fails here unless it has a leading minus,
        // which yields Long.MIN_VALUE.
        if (result < limit + digit) return null

        result -= digit
        index++
    }
    return if (negative) result else -result
}

/** The radix itself when it is a valid one (2 to 36). */
private fun checkRadix(radix: Int): Int {
    // Any other radix throws IllegalArgumentException, before any input is read.
    if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
        throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
    }
    return radix
}

/** The value of the digit in the radix, or -1 when it isn't one. */
private fun digitOf(char: Char, radix: Int): Int = Character.digit(char.code, radix)

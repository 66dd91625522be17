/*
 * Gathers string helpers for the screens: localized text looked up through LocalizationHelper, and
 * null-safe conversions that turn a missing or unparsable server value into a default (empty text,
 * 0, 0.0 or false). Many functions are aliases that give the same result under another name.
 * Number formatting goes through one DecimalFormat pattern builder, and the version parser folds a
 * dotted version into one Double. The inline runners call their block or not depending on a
 * Boolean, and @JvmStatic lets Java callers reach these as static methods.
 */
package unnamed

import java.text.DecimalFormat

/**
 * Localized strings and the null-safe conversions the screens use on server values.
 */
object StringResources {

    @JvmStatic
    fun getString(resId: Int, vararg formatArgs: Any?): String = LocalizationHelper.getString(resId, *formatArgs)

    @JvmStatic
    fun stringOf(resId: Int): String = LocalizationHelper.getString(resId)

    @JvmStatic
    fun getText(resId: Int): String = LocalizationHelper.getString(resId)

    @JvmStatic
    fun getLocalizedString(resId: Int, vararg formatArgs: Any?): String = LocalizationHelper.getString(resId, *formatArgs)

    /**
     * quantity is passed twice: once to pick the plural form and once as the format argument, e.g.
     * quantity 3 fills the chosen form's placeholder with 3.
     */
    @JvmStatic
    fun getPluralString(resId: Int, quantity: Int): String = LocalizationHelper.getQuantityString(resId, quantity, quantity)

    @JvmStatic
    fun getLanguage(): Int = LocalizationHelper.getLanguage()

    /**
     * This and orEmpty, orEmptyString, stringOrEmpty and toNonNullString below all return the
     * value, or "" for null.
     */
    @JvmStatic
    fun orDefault(value: String?): String = value ?: ""

    @JvmStatic
    fun orDefault(value: String?, default: String): String = value ?: default

    /**
     * A present value, even 0, is returned as it is; only null becomes 0.
     */
    @JvmStatic
    fun orDefault(value: Int?): Int = value ?: 0

    @JvmStatic
    fun orDefault(value: Long?): Long = value ?: 0L

    @JvmStatic
    fun orDefault(value: Double?): Double = value ?: 0.0

    @JvmStatic
    fun orDefault(value: Boolean?): Boolean = value ?: false

    @JvmStatic
    fun getOrDefault(value: String?, default: String): String = value ?: default

    @JvmStatic
    fun <T> orElse(value: T?, other: T): T = value ?: other

    @JvmStatic
    fun orEmpty(value: String?): String = value ?: ""

    @JvmStatic
    fun orEmptyString(value: String?): String = value ?: ""

    @JvmStatic
    fun stringOrEmpty(value: String?): String = value ?: ""

    @JvmStatic
    fun toNonNullString(value: String?): String = value ?: ""

    @JvmStatic
    fun toJson(value: Any?): String = GsonHelper.toJson(value)

    /**
     * null gives "", anything else its toString, e.g. 5 gives "5"; toStringOrDefault gives the
     * same.
     */
    @JvmStatic
    fun asString(value: Any?): String = value?.toString() ?: ""

    @JvmStatic
    fun toStringOrDefault(value: Any?): String = value?.toString() ?: ""

    @JvmStatic
    fun intOrDefault(value: Int?): Int = value ?: 0

    @JvmStatic
    fun toIntOrDefault(value: Int?): Int = value ?: 0

    /**
     * Trims before parsing, so " 12 " gives 12; "1.5", plain text or a number beyond Int range all
     * give 0, the same as null. toIntSafe(String) works the same way.
     */
    @JvmStatic
    fun toIntOrDefault(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0

    @JvmStatic
    fun toIntSafe(value: Int?): Int = value ?: 0

    @JvmStatic
    fun toIntSafe(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0

    @JvmStatic
    fun toDoubleSafe(value: Double?): Double = value ?: 0.0

    /**
     * Trims and parses; "" or "abc" gives 0.0, while a form like "1e3" parses to 1000.0.
     */
    @JvmStatic
    fun toDoubleSafe(value: String?): Double = value?.trim()?.toDoubleOrNull() ?: 0.0

    @JvmStatic
    fun toDoubleOrDefault(value: Double?, default: Double): Double = value ?: default

    @JvmStatic
    fun toDoubleOrDefault(value: String?, default: Double): Double = value?.trim()?.toDoubleOrNull() ?: default

    @JvmStatic
    fun valueOrDefault(value: Boolean?): Boolean = value ?: false

    /**
     * Returns null when the condition is false; the caller works out value beforehand in both
     * cases, unlike ifTrue.
     */
    @JvmStatic
    fun <T> valueIf(condition: Boolean, value: T): T? = if (condition) value else null

    @JvmStatic
    fun <T> typedListOrEmpty(list: List<T>?): List<T> = list ?: emptyList()

    /** "1" or "0", as the database keeps flags. */
    @JvmStatic
    fun boolToString(value: Boolean): String = if (value) "1" else "0"

    /** A version as a number, e.g. "3.12" gives 3.12 and "3.12.1" gives 3.121; null if none. */
    @JvmStatic
    fun toVersionNumber(version: String?): Double? {
        // Empty segments are dropped, so "3..5" and "3.5." both become [3, 5]; null input returns
        // null at once.
        val parts = version?.trim()?.split('.')?.filter { it.isNotEmpty() } ?: return null
        // Reached for blank text: "  " trims to "", whose single empty segment the filter removes.
        if (parts.isEmpty()) return null
        // The first segment is the whole part and the rest are joined as decimals: "3.12.1" gives
        // "3.121", and one segment "7" stays "7".
        val text = if (parts.size == 1) parts[0] else parts[0] + "." + parts.drop(1).joinToString("")
        // A non-numeric segment, e.g. "3.1a", fails the parse and yields null.
        return text.toDoubleOrNull()
    }

    /** e.g. 1234.5 with 2 decimals gives "1,234.50". */
    @JvmStatic
    fun formatDecimal(value: Double?, decimals: Int): String {
        // Zero or negative decimals use the integer pattern with no decimal point; 2 decimals give
        // "#,##0.00".
        val pattern = if (decimals > 0) "#,##0." + "0".repeat(decimals) else "#,##0"
        // Null formats as zero; DecimalFormat uses the default locale's separators and rounds
        // half-even, so 2.5 with 0 decimals gives "2".
        return DecimalFormat(pattern).format(value ?: 0.0)
    }

    @JvmStatic
    fun formatDouble(value: Double?, decimals: Int): String = formatDecimal(value, decimals)

    @JvmStatic
    fun formatNumber(value: Number?, decimals: Int): String = formatDecimal(value?.toDouble(), decimals)

    @JvmStatic
    fun formatPrice(value: Number?, decimals: Int): String = formatDecimal(value?.toDouble(), decimals)

    /** The server sends image paths as full URLs; a missing one reads as "". */
    @JvmStatic
    fun resolveImageUrl(path: String?): String = path ?: ""

    /**
     * Only delegates, so the path comes back unchanged, or "" for null.
     */
    @JvmStatic
    fun formatPath(path: String?): String = resolveImageUrl(path)

    @JvmStatic
    inline fun runIf(condition: Boolean, block: () -> Unit) {
        if (condition) block()
    }

    /** Runs the block once nothing is pending any more (pending is false). */
    @JvmStatic
    inline fun whenDone(pending: Boolean, block: () -> Unit) = runIfFalse(pending, block)

    /**
     * Runs the block only when the condition is false; whenDone(pending, block) relies on this.
     */
    @JvmStatic
    inline fun runIfFalse(condition: Boolean, block: () -> Unit) {
        if (!condition) block()
    }

    /**
     * The block is evaluated only when the condition is true; otherwise the result is null.
     */
    @JvmStatic
    inline fun <T> ifTrue(condition: Boolean, block: () -> T): T? = if (condition) block() else null

    /** Runs [block] once [value] has been worked out (whatever it is) and hands the value on. */
    inline fun <T> whenDone(value: T, block: () -> Unit): T {
        // The block runs first and the value comes back unchanged. A Boolean first argument
        // selects the more specific Boolean whenDone above instead, which runs the block only for
        // false.
        block()
        return value
    }
}

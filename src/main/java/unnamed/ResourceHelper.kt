/*
 * Turns loosely typed server values into plain Kotlin types with zero, empty or caller-given
 * fallbacks, and formats numbers as grouped decimal text. It hands string lookups to
 * LocalizationHelper and JSON writing to GsonHelper. Every member is a stateless function, and a
 * null input gives a fallback instead of an error.
 */
package unnamed

import java.text.DecimalFormat
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads loosely typed server values (flags may come as booleans, numbers or strings), with
 * fallbacks, and fetches localized strings.
 */
object ResourceHelper {

    @JvmStatic
    fun getString(resId: Int, vararg formatArgs: Any?): String = LocalizationHelper.getString(resId, *formatArgs)

    /** true, a non-zero number, "1" or "true". */
    @JvmStatic
    fun asBoolean(value: Any?): Boolean = when (value) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        is String -> value == "1" || value.equals("true", ignoreCase = true)
        else -> false
    }

    /**
     * A boolean counts as 1 or 0. A string is read as a double first, so "3.9" gives 3 (truncated
     * toward zero) and "abc" gives 0.
     */
    @JvmStatic
    fun asInt(value: Any?): Int = when (value) {
        is Boolean -> if (value) 1 else 0
        is Number -> value.toInt()
        is String -> value.toDoubleOrNull()?.toInt() ?: 0
        else -> 0
    }

    /**
     * Unlike asInt, a boolean falls to the else branch here and gives 0.0.
     */
    @JvmStatic
    fun asDouble(value: Any?): Double = when (value) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull() ?: 0.0
        else -> 0.0
    }

    @JvmStatic
    fun asString(value: Any?): String = value?.toString() ?: ""

    @JvmStatic
    fun intOrDefault(value: Int?, default: Int): Int = value ?: default

    @JvmStatic
    fun doubleOrDefault(value: Double?, default: Double): Double = value ?: default

    @JvmStatic
    fun booleanOrDefault(value: Boolean?, default: Boolean): Boolean = value ?: default

    @JvmStatic
    fun orDefault(value: Int?, default: Int): Int = value ?: default

    @JvmStatic
    fun orDefault(value: Boolean?, default: Boolean): Boolean = value ?: default

    @JvmStatic
    fun orDefault(value: String?): String = value ?: ""

    @JvmStatic
    fun stringOrDefault(value: String?, default: String): String = value ?: default

    @JvmStatic
    fun textOrDefault(value: String?): String = value ?: ""

    @JvmStatic
    fun toJson(value: Any?): String = GsonHelper.toJson(value)

    @JvmStatic
    fun toIdList(ids: List<String>?): List<String> = ids ?: emptyList()

    /** The JSON object in [json], or null when it is not one. */
    @JvmStatic
    fun parseObject(json: String?): JSONObject? = try {
        // A null text gives null without parsing. Text that is a JSON array or is not JSON at all
        // throws JSONException, so it also gives null.
        if (json == null) null else JSONObject(json)
    } catch (e: JSONException) {
        null
    }

    /** e.g. 1234.5 with 2 decimals gives "1,234.50". */
    @JvmStatic
    fun decimalFormat(value: Double?, decimals: Int): String {
        // With 2 decimals the pattern is "#,##0.00", so the decimals are always shown and padded
        // with zeros. Zero or a negative count gives "#,##0", which rounds to a whole number.
        val pattern = if (decimals > 0) "#,##0." + "0".repeat(decimals) else "#,##0"
        // A null value formats as zero, e.g. "0.00". The grouping and decimal signs follow the
        // default locale.
        return DecimalFormat(pattern).format(value ?: 0.0)
    }

    @JvmStatic
    fun formatPrice(value: Double?, decimals: Int): String = decimalFormat(value, decimals)

    @JvmStatic
    fun formatPrice(value: Int?, decimals: Int): String = decimalFormat(value?.toDouble(), decimals)

    /** A file type as shown to the reader, e.g. "epub" gives "EPUB". */
    @JvmStatic
    fun formatFileType(fileType: String?): String = fileType?.uppercase() ?: ""

    /**
     * This is a member extension, so it can only be called with this object in scope. A null gives
     * 0.
     */
    fun Int?.opt(): Int = this ?: 0
}

/*
 * Null-to-default helpers plus JSON conversions: parsing a string gives null for malformed JSON,
 * and toJson hands serialization to JsonCodec.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

fun Double?.doubleOrDefault(defaultValue: Double = 0.0): Double {
    return this ?: defaultValue
}

fun Int?.intOrDefault(defaultValue: Int = 0): Int {
    return this ?: defaultValue
}

fun Long?.longOrDefault(defaultValue: Long): Long {
    return this ?: defaultValue
}

fun Boolean?.booleanOrDefault(defaultValue: Boolean): Boolean {
    return this ?: defaultValue
}

/**
 * Malformed text prints the stack trace and returns null instead of throwing.
 */
fun String.toJSONObjectOrNull(): JSONObject? {
    return try {
        JSONObject(this)
    } catch (e: JSONException) {
        e.printStackTrace()
        null
    }
}

fun Any.toJson(): String {
    return JsonCodec.toJson(this)
}

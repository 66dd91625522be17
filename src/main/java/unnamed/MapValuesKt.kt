/*
 * Reads loosely typed map values by coercing numbers and numeric strings, and falls back to
 * parsing a value's text as JSON for nested maps; the OrZero and OrEmpty variants also accept a
 * null map.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.dorvoza.lib.gsonx.JsonParseException

/**
 * Typed getters for the values of a Map<String, *>, such as a parsed JSON object.
 */

fun Map<String, *>.getInt(key: String): Int? {
    // Doubles and floats are truncated toward zero, so 2.9 gives 2; non-numeric strings, longs and
    // other types give null.
    return when (val v = this[key]) {
        is Int -> v
        is Double -> v.toInt()
        is Float -> v.toInt()
        is String -> v.toIntOrNull()
        else -> null
    }
}

// Only a stored 1 is read as true.
fun Map<String, *>.getBoolean(key: String): Boolean? {
    val intValue = this.getInt(key)
    return intValue?.let { it == 1 }
}

fun Map<String, *>.getMap(key :String): Map<String, Any?>? {
    val value =get(key)
    // An existing Map is cast unchecked; any other non-null value's toString is parsed as JSON,
    // and a JsonParseException yields null.
    return if (value is Map<*, *>) {
        value as? Map<String, Any?>
    } else {
        value?.toString()?.let {
            try {
                JsonCodec.fromJson(it, object :
                    TypeToken<Map<String, Any?>>() {}.type)
            } catch (e: JsonParseException) {
                null
            }
        }
    }
}

/**
 * No coercion: a number stored under the key gives null.
 */
fun Map<String, *>.getString(key: String): String? {
   return when (val value = get(key)) {
        is String -> value
       else -> null
    }
}

fun Map<String, *>?.getIntOrZero(key: String): Int {
    return this?.getInt(key).toIntOrZero()
}

fun Map<String, *>?.getStringOrEmpty(key: String): String {
    // A missing value or null map goes through Kotlin's Any?.toString, giving the text "null",
    // before toStringOrEmpty runs.
    return this?.get(key).toString().toStringOrEmpty()
}

package unnamed

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Values kept in cache files are stored as JSON, so any text (a whole script included) survives
 * the round trip through jsonDecodeToType.
 */
fun Any.encodeForStorage(): String = Gson().toJson(this)

/**
 * Reads a value stored by encodeForStorage; an empty or missing file gives null.
 */
fun <T> String.jsonDecodeToType(type: Type): T = Gson().fromJson(this, type)

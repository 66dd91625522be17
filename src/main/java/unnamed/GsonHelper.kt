package unnamed

import com.dorvoza.lib.gsonx.JsonParseException
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * The app's one JSON codec (Gson). Dates travel as "yyyy-MM-dd HH:mm:ss". Every parse failure
 * surfaces as the app's own [JsonParseException], which the API callers map to status -2.
 */
object GsonHelper {

    const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

    private val gson: Gson = GsonBuilder().setDateFormat(DATE_FORMAT).create()

    @JvmStatic
    fun toJson(src: Any?): String = gson.toJson(src)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = try {
        gson.fromJson<T>(json, type)
    } catch (e: RuntimeException) {
        // Gson reports bad syntax or a type mismatch as JsonParseException or as the
        // IllegalStateException / NumberFormatException it met while reading.
        throw JsonParseException()
    }

    @JvmStatic
    fun <T> parseJson(json: String?, type: Class<T>): T = fromJson(json, type)

    @JvmStatic
    fun <T> parseJson(json: String?, type: Type): T = fromJson(json, type)

    @JvmStatic
    fun <T> parse(json: String?, type: Type): T = fromJson(json, type)
}

typealias JsonCodec = GsonHelper

typealias JsonUtil = GsonHelper

typealias JsonConvert = GsonHelper

fun <T> String?.fromJson(type: Type): T = GsonHelper.fromJson(this, type)

@JvmName("fromJsonText")
fun <T> fromJson(json: String?, type: Type): T = GsonHelper.fromJson(json, type)

inline fun <reified T> String?.parse(): T = GsonHelper.fromJson(this, object : TypeToken<T>() {}.type)

fun <T> parseJson(json: String?, type: Type): T = GsonHelper.fromJson(json, type)

fun <T> typeTokenFromJson(json: String?, type: Type): T = GsonHelper.fromJson(json, type)

fun Any?.toJsonString(): String = GsonHelper.toJson(this)

fun Any?.requestToString(): String = GsonHelper.toJson(this)

fun requestJson(request: Any?): String = GsonHelper.toJson(request)

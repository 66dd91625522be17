package unnamed

import android.util.Base64

// Fallbacks for the optional fields of server replies: a missing value reads as the given
// default, or as 0, false, "" or an empty list.

fun Boolean?.orDefault(default: Boolean = false): Boolean = this ?: default

fun Int?.orDefault(default: Int = 0): Int = this ?: default

fun Long?.orDefault(default: Long = 0L): Long = this ?: default

fun Double?.orDefault(default: Double = 0.0): Double = this ?: default

fun String?.orDefault(default: String = ""): String = this ?: default

fun <T> List<T>?.orDefault(default: List<T> = emptyList()): List<T> = this ?: default

fun <T> List<T>?.orEmptyList(): List<T> = this ?: emptyList()

fun <T : Any> List<T?>?.toNonNullList(): List<T> = this?.filterNotNull() ?: emptyList()

fun String?.orEmpty(): String = this ?: ""

fun String?.defaultString(): String = this ?: ""

fun String?.stringOrDefault(default: String = ""): String = this ?: default

fun String?.stringOr(default: String = ""): String = this ?: default

fun Int?.intOr(default: Int = 0): Int = this ?: default

fun Int?.defaultInt(): Int = this ?: 0

fun Int?.toIntOrDefault(default: Int = 0): Int = this ?: default

fun Boolean?.boolOr(default: Boolean = false): Boolean = this ?: default

fun Boolean?.defaultBoolean(): Boolean = this ?: false

fun Double?.doubleOr(default: Double = 0.0): Double = this ?: default

fun Double?.defaultDouble(): Double = this ?: 0.0

fun Double?.orZero(): Double = this ?: 0.0

/** The 1/0 flag the API takes for a yes/no field. */
fun Boolean.toFlag(): Int = if (this) 1 else 0

/** True when the server's message carries the given key. */
fun String?.matchesText(key: String): Boolean = this?.contains(key) == true

// Conditionals: `flag.ifTrue(x).orElse(y)` reads as `if (flag) x else y`.

fun <T> Boolean.ifTrue(value: T): T? = then(value)

inline fun <T> Boolean.ifTrue(block: () -> T): T? = if (this) block() else null

/** `ifTrue(flag, x)`: the value when the flag is set, else null, as the URL helpers call it. */
@JvmName("ifTrueValue")
fun <T> ifTrue(condition: Boolean, value: T): T? = condition.then(value)

@JvmName("orDefaultText")
fun orDefault(value: String?, default: String): String = value ?: default

fun <T> Boolean.ifThen(value: T): T? = then(value)

fun <T> T?.orElse(other: T): T = this ?: other

inline fun <T> T?.orElse(block: () -> T): T = this ?: block()

fun <T> T?.otherwise(other: T): T = this ?: other

inline fun <T> T?.otherwise(block: () -> T): T = this ?: block()

inline fun <T> runIf(condition: Boolean, block: () -> T): T? = if (condition) block() else null

/** The receiver form of [runIf]: `(a != b).runIf { ... }`. */
@JvmName("runIfTrue")
inline fun <T> Boolean.runIf(block: () -> T): T? = runIf(this, block)

/** [runIf] as `onActionClicked(item).executeIf { ... }` calls it. */
inline fun <T> Boolean.executeIf(block: () -> T): T? = runIf(this, block)

/** The other branch of [runIf]: runs when the value is missing (the condition didn't hold). */
inline fun <T> T?.runElse(block: () -> T): T = this ?: block()

inline fun doWhen(condition: Boolean, block: () -> Unit) {
    if (condition) block()
}

/** Ids kept as text, as the JSON list they are read back from. */
fun List<Int>.joinIds(): String = GsonHelper.toJson(this)

/** Serializes a request for the parse-error log of a call. */
object RequestSerializer {
    @JvmStatic
    fun serialize(request: Any?): String = GsonHelper.toJson(request)
}

/** Base64 of bytes as the API takes it: one line, no wrapping. */
object Base64Encoder {
    @JvmStatic
    fun encodeToString(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}

/** Runs the block when this is true: `flag then { ... }`; its result, or null when false. */
inline infix fun <T> Boolean.then(block: () -> T): T? = if (this) block() else null

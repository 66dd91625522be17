package unnamed

import androidx.annotation.StringRes

/** A missing text as an empty one. */
fun String?.toNonNullString(): String = this ?: ""

/** A missing text as an empty one. */
fun String?.orEmptyText(): String = this ?: ""

/** A missing list as an empty one. */
fun <T> List<T>?.orDefaultList(): List<T> = this ?: emptyList()

/** The list, or the fallback when the list is missing or empty. */
fun <T> List<T>?.orFallback(fallback: List<T>): List<T> = if (this.isNullOrEmpty()) fallback else this

/** The value, or the default when it is missing. */
@JvmName("valueOrOn")
fun <T> T?.valueOr(default: T): T = this ?: default

/** The value, or the default when it is missing. */
fun <T> valueOr(value: T?, default: T): T = value ?: default

/** The value as text, or "-" when it is missing. */
fun Any?.orDash(): String = this?.toString() ?: "-"

/** A price, or the default price when it is missing. */
fun Number?.orDefaultPrice(default: Double): Double = this?.toDouble() ?: default

/** A string resource in the app's current language. */
fun getResString(@StringRes id: Int): String = LocalizationHelper.getString(id)

/** A string resource in the app's current language. */
fun resString(@StringRes id: Int): String = LocalizationHelper.getString(id)

/** The book id of an "ebook_<id>" key (or of a plain number), null when there is none. */
fun ebookIntValue(ebookId: String?): Int? = ebookId?.removePrefix("ebook_")?.toIntOrNull()

/** The URL of the large thumbnail under this thumbnail folder URL. */
fun String.buildImageUrl(bookId: Int): String = toThumbnailUrl(bookId)

fun Double?.orDoubleZero(): Double = this ?: 0.0

fun Int?.orIntZero(): Int = this ?: 0

fun Int?.valueOrDefault(): Int = this ?: 0

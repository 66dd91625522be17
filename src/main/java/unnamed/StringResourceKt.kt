package unnamed

import androidx.annotation.StringRes

/** The text of a string resource in the app's language. */
fun string(@StringRes resId: Int): String = StringResources.getString(resId)

/** The text of this string resource id in the app's language. */
val Int.string: String
    get() = string(this)

/** The text of this string resource id in the app's language. */
fun Int.fromResource(): String = string(this)

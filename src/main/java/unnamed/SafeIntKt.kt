/*
 * Maps the receiver Int through DisplayUtils.getThemeColor and returns that result.
 */
package unnamed

fun Int.toSafeInt(): Int = DisplayUtils.getThemeColor(this)

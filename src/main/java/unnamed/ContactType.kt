/*
 * Maps a string to a support category through SupportCategory.fromData.
 */
package unnamed

fun String.toContactType() = SupportCategory.fromData(this)

/*
 * Maps an integer id to a DisplayMode through DisplayMode.fromValue.
 */
package unnamed

object OrderKindUtils {
    fun fromId(id: Int): DisplayMode {
        return DisplayMode.Companion.fromValue(id)
    }
}

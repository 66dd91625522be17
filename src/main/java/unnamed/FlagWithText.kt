/*
 * Holds an on/off flag with an optional text that defaults to null.
 */
package unnamed

class FlagWithText(
    val enabled: Boolean,
    val text: String? = null
)

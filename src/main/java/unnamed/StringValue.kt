/*
 * Wraps a string so that toString returns it unchanged.
 */
package unnamed

class StringValue(
    private val value: String,
) {

    override fun toString(): String = value
}

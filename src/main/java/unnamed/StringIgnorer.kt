/*
 * A (String) -> Unit callback that discards the string it receives.
 */
package unnamed

object StringIgnorer : (String) -> Unit {
    override fun invoke(s: String) {}
}

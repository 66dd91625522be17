/*
 * A no-argument callback that does nothing when it is invoked.
 */
package unnamed

object NoOpAction : () -> Unit {
    override fun invoke() {}
}

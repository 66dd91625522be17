/*
 * A (String) -> Unit function object that ignores its argument entirely.
 */
package unnamed

object EmptyStringConsumer : (String) -> Unit {
    override fun invoke(p1: String) {
        // Do nothing
    }
}

/*
 * A string callback that accepts any message and ignores it.
 */
package unnamed

object StringNoOpCallback : Function1<String, Unit> {
    override fun invoke(message: String) {}
}

/*
 * A (current, total) callback whose handler has no effect on either value.
 */
package unnamed

object PageProgressListener : (Int, Int) -> Unit {
    override fun invoke(current: Int, total: Int) = reportProgress(current, total)

    private fun reportProgress(current: Int, total: Int) {
    }
}

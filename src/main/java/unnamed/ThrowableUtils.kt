/*
 * Records a suppressed exception through platformImplementations, skipping self-suppression.
 */
package unnamed

fun Throwable.addSuppressed(exception: Throwable) {
    if (this !== exception) {
        platformImplementations.addSuppressed(this, exception)
    }
}

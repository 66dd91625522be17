/*
 * Open CancellableJob subclass whose isCancellable always reports false.
 */
package unnamed

open class NonCancellableJob : CancellableJob() {

    override fun isCancellable(): Boolean {
        return false
    }
}

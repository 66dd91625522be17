/*
 * Declares a single dispose operation for implementers to release what they hold.
 */
package unnamed

interface Disposable {
    fun dispose()
}

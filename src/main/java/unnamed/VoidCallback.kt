/*
 * Callback with no arguments and no result, invoked through perform.
 */
package unnamed

interface VoidCallback {
    fun perform()
}

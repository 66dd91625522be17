/*
 * Adapts a plain callback to StringResultCallback, running it on success and on failure alike and
 * ignoring the payload.
 */
package unnamed

class StringSuccessCallback(private val callback: () -> Unit) : StringResultCallback {
    override fun onFailure(errorMessage: String) = callback.invoke()
    override fun onSuccess(response: String) = callback.invoke()
}

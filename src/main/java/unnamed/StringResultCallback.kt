package unnamed

/** Answer of a call whose outcome is text either way: the response on success, the message on failure. */
interface StringResultCallback {
    fun onSuccess(response: String)
    fun onFailure(errorMessage: String)
}

package unnamed

/**
 * Callback carrying an OpenApiResult code with its message.
 */
interface ResultListener2 {
    fun onResult(@OpenApiResult code: Int, message: String)
}

/*
 * Callback that receives an OpenApiResult code and a message for a tag click.
 */
package unnamed

interface TagClickListener {
    fun onResult(@OpenApiResult code: Int, message: String)
}

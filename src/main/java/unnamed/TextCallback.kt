/*
 * Callback that receives a piece of text, which may be null.
 */
package unnamed

interface TextCallback {
    fun onText(str: String?)
}

/*
 * Callback contract for a boolean result or an error with position, message and cause.
 */
package unnamed

interface ResultListener {
    companion object Holder

    fun onResult(result: Boolean)

    fun onError(pos: Int, txnmsg: String?, exception: Throwable?)

}

/*
 * Listener for a LINE match request that forwards errors and, on a result, marks the user as
 * LINE-matched.
 */
package unnamed

class LineMatchCallback(
    private val user: User,
    private val callback: (Boolean) -> Unit,
    private val error: (Int, String) -> Unit
) : ResultListener {
    override fun onError(i: Int, description: String?, e: Throwable?) {
        // A null description reaches the error callback as "".
        error.invoke(i, description.orEmpty())
    }

    override fun onResult(success: Boolean) {
        // The database row, then the in-memory flag, are updated before the callback runs.
        executeDbAsyncDefault {
            it.execSQL("UPDATE users SET is_line_match = \"1\" WHERE user_name = ?", arrayOf(user.username))
        }
        user.isLineMatched = true
        callback.invoke(success)
    }
}

package unnamed

/**
 * The per-user key of an encrypted users column, the same one UserDatabaseHelper.makeKey makes.
 */
object KeyUtils {
    @JvmStatic
    fun createKey(username: String, column: String): String = UserDatabaseHelper.makeKey(username, column)
}

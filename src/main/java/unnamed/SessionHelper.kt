package unnamed

/**
 * Holds the state of the current app session.
 */
class SessionHelper private constructor() {

    class Session {
        /**
         * Set when the user starts a login from the login form.
         */
        @Volatile
        var isLoggedIn: Boolean = false
    }

    val session = Session()

    companion object {
        @JvmStatic
        val instance: SessionHelper by lazy { SessionHelper() }
    }
}

package unnamed

/** The signed-in account (token, user) under the name the Consent API uses: the user manager. */
object AccountManager {
    @JvmStatic
    fun getInstance(): ReaderUserService = ServiceLocator.getUserManager()
}

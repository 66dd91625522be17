package unnamed

/**
 * The audiobook key as the mybooks row keeps it (enc_optkey): encrypted with a pass phrase made
 * of this device's id and the user, so only that user on this device reads it back.
 */
object CryptoUtil {
    fun encrypt(username: String, userId: String, plain: String): String =
        CryptoUtil2.encrypt(passPhrase(username, userId), plain)

    /** Decrypts with the signed-in user, the one who stored the key. */
    fun decrypt(encrypted: String): String {
        val user = GlobalState.getCurrentUser()
        return CryptoUtil2.decrypt(passPhrase(user?.getUsername().orEmpty(), user?.getUserId().orEmpty()), encrypted)
    }

    private fun passPhrase(username: String, userId: String): String =
        GlobalState.getDeviceId(GlobalState.getAppContext()).toString() + username + userId
}

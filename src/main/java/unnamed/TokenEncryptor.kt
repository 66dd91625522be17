package unnamed

/**
 * Encrypts a login token for users.enc_token the same way the user manager does, for the user
 * currently signed in, so it can be read back with ASKSecurity.decodeUserToken.
 */
object TokenEncryptor {
    @JvmStatic
    fun encrypt(token: String): String =
        ASKSecurity.encodeUserToken(token, GlobalState.getCurrentUser().getUsername())
}

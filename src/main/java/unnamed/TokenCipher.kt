package unnamed

/**
 * The login token as users.enc_token keeps it, for the token migration: a stored value that is
 * already in the AES form decodes to the token, any other value is taken as the token it holds;
 * encode gives the AES form of the signed-in user.
 */
object TokenCipher {
    fun decodeUserToken(encToken: String): String =
        ASKSecurity.decodeUserToken(encToken, GlobalState.getCurrentUser().getUsername()) ?: encToken

    fun encode(token: String): String = TokenEncryptor.encrypt(token)
}

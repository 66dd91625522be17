package unnamed

/**
 * Writes the users.time_stamp and time_diff blobs (the encrypting side of [CipherUtils]), with
 * CryptoUtils' AES.
 */
object AES {
    @JvmStatic
    fun encrypt(key: String, plain: ByteArray): ByteArray = CryptoUtils.encrypt(key, plain)
}

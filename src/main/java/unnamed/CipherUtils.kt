package unnamed

/**
 * Reads back the users.time_stamp and time_diff blobs that UserDatabaseHelper writes with
 * CryptoUtils.encrypt.
 */
object CipherUtils {
    @JvmStatic
    fun decrypt(key: String, data: ByteArray): ByteArray = CryptoUtils.decrypt(key, data)
}

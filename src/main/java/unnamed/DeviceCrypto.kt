/*
 * Implements CryptoProvider by handing each operation to SecurityHelper, CryptoUtil3 or
 * GlobalState. The secret and salt getters are recomputed on every read, from the app context's
 * device info and the device id hash, and are not cached.
 */
package unnamed

class DeviceCrypto : CryptoProvider {
    override fun encrypt(encrypted: String, salt1: String, salt2: String): String {
        return SecurityHelper.decryptWithSalts(encrypted, salt1, salt2)
    }

    override fun decrypt(plain: String, salt1: String, salt2: String): String {
        return SecurityHelper.encryptWithSalts(plain, salt1, salt2)
    }

    override fun encodeBytes(base64: String): ByteArray = CryptoUtil3.decode(base64)

    override fun decodeBytes(md5: String): ByteArray {
        return GlobalState.md5Bytes(md5)
    }

    override val secret: String get() = GlobalState.getDeviceInfo(GlobalState.getAppContext()).toString()

    override val salt: String get() = GlobalState.getDeviceIdHash()
}

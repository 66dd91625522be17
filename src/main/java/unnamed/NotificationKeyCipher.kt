/*
 * Recovers a notification key from input bytes that hold a 16-byte IV followed by AES-CBC
 * ciphertext. The AES key is built from a user-bound transform of the encrypted private key, with
 * the salt appended.
 */
package unnamed

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class NotificationKeyCipher(
        private val salt: String,
        private val utils: CryptoProvider,
        private val currentUserProvider: CurrentUserProvider
) {
    /**
     * doFinal strips the PKCS5 padding and throws when the key or the data does not match.
     */
    private fun decryptAes(key: ByteArray, iv: ByteArray, input: ByteArray): ByteArray {
        val c = Cipher.getInstance("AES/CBC/PKCS5Padding")
        c.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        val model = c.doFinal(input)
        return model
    }

    private fun decryptForUserKey(encrypted: String): String {
        return utils.encrypt(encrypted, utils.secret, currentUserProvider.getUserId()?.toString() ?: "");
    }

    fun encryptForUserKey(plain: String): String {
        return utils.decrypt(plain, utils.secret, currentUserProvider.getUserId()?.toString() ?: "");
    }

    fun decryptNotificationKey(base64: String, encryptedNotificationPrivateKey: String): String {
        val b = utils.encodeBytes(base64)

        // Bytes 0 to 15 form the IV and the rest is ciphertext; input shorter than 16 bytes makes
        // this slice throw.
        val iv = b.sliceArray(0..15)
        val keyBuf = b.sliceArray(16..b.lastIndex)

        // The salt is appended to the user-key result before it is converted to key bytes, so the
        // combined length must suit AES.
        val secretKey = decryptForUserKey(encryptedNotificationPrivateKey) + salt;
        val decrypted = decryptAes(utils.decodeBytes(secretKey), iv, keyBuf)

        return String(decrypted, Charsets.UTF_8)
    }
}

package unnamed

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Keeps the login token stored in users.enc_token unreadable: AES-CBC with a key made from the
 * user name, the store code and the salt, a fresh IV in front of the cipher text, all in Base64.
 * decodeUserToken gives null when the stored value cannot be read back.
 */
object ASKSecurity {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    private fun key(username: String): SecretKeySpec {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest((username.lowercase() + AppConfig.storeCode + AppConfig.saltKey).toByteArray(Charsets.UTF_8))
        return SecretKeySpec(digest, "AES")
    }

    /** A user not signed in yet has no token: it is encoded as the empty one. */
    @JvmStatic
    fun encodeUserToken(token: String?, username: String): String {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key(username), IvParameterSpec(iv))
        val encrypted = cipher.doFinal(token.orEmpty().toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
    }

    @JvmStatic
    fun decodeUserToken(encToken: String, username: String): String? = try {
        val bytes = Base64.decode(encToken, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key(username), IvParameterSpec(bytes, 0, IV_SIZE))
        String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }
}

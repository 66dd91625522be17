package unnamed

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Keeps a secret (the user's notification key) encrypted at rest on this device: AES/CBC under a
 * key made from the two salts (the device's secret and the user id), a fresh IV in front, Base64.
 * decryptWithSalts undoes encryptWithSalts for the same salts.
 */
object SecurityHelper {

    private fun key(salt1: String, salt2: String): SecretKeySpec {
        val digest = MessageDigest.getInstance("SHA-256").digest("$salt1:$salt2".toByteArray(Charsets.UTF_8))
        return SecretKeySpec(digest.copyOf(16), "AES")
    }

    @JvmStatic
    fun encryptWithSalts(plain: String, salt1: String, salt2: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key(salt1, salt2), IvParameterSpec(iv))
        return Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    @JvmStatic
    fun decryptWithSalts(encrypted: String, salt1: String, salt2: String): String {
        val bytes = Base64.decode(encrypted, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key(salt1, salt2), IvParameterSpec(bytes.copyOfRange(0, 16)))
        return String(cipher.doFinal(bytes.copyOfRange(16, bytes.size)), Charsets.UTF_8)
    }
}

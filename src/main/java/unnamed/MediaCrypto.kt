package unnamed

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Audiobook chapter files are AES/CTR encrypted with the chapter's key (its UTF-8 bytes) and this
 * shared IV; CTR lets playback start anywhere in the file.
 */
object MediaCrypto {
    @JvmField
    val iv: ByteArray = ByteArray(16) { it.toByte() }

    /** A cipher that decrypts from byte [position] of the stream on. */
    fun decryptorAt(key: ByteArray, iv: ByteArray, position: Long): Cipher {
        val block = position / 16
        val counter = java.math.BigInteger(1, iv).add(java.math.BigInteger.valueOf(block))
        val bytes = counter.toByteArray().takeLast(16).toByteArray()
        val counterIv = ByteArray(16 - bytes.size) + bytes
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(counterIv))
        // Skips into the block so the stream lines up with the position.
        val skip = (position % 16).toInt()
        if (skip > 0) cipher.update(ByteArray(skip))
        return cipher
    }
}

package unnamed

import java.io.IOException

/**
 * The older Base64 helper that legacy user rows were written with (Constants.USE_LEGACY_BASE64):
 * the standard alphabet without line breaks; decoding a malformed text throws IOException.
 */
object Base64 {
    @JvmStatic
    @Throws(IOException::class)
    fun decode(text: String, options: Int): ByteArray =
        try {
            java.util.Base64.getMimeDecoder().decode(text)
        } catch (e: IllegalArgumentException) {
            throw IOException(e)
        }

    @JvmStatic
    fun encodeToString(bytes: ByteArray): String = java.util.Base64.getEncoder().encodeToString(bytes)
}

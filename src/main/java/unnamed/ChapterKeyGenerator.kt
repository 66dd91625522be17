package unnamed

/**
 * The key an audiobook chapter's files are encrypted with: MD5 (hex, 32 characters, so AES-256
 * as MediaSourceBuilder uses its UTF-8 bytes) of the book's opt-key, the device/user inputs, the
 * book id and the chapter id.
 */
object ChapterKeyGenerator {
    @JvmStatic
    fun generate(optKey: String, inputs: String, bookId: String, chapterId: String): String =
        GlobalState.md5Hex(optKey + inputs + bookId + chapterId)
}

/** The device- and user-bound part of a chapter key, joined in one fixed order. */
object KeyInputs {
    @JvmStatic
    fun combine(deviceId: String, authToken: String?, bookId: String, meb: Boolean, size: String): String =
        listOf(deviceId, authToken.orEmpty(), bookId, if (meb) "1" else "0", size).joinToString("|")
}

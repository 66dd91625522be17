package unnamed

/** Small text helpers of the account screens. */
object Utility {
    /** The MD5 digest of the text as lowercase hex, as the server takes passwords. */
    fun md5Hex(text: String): String = GlobalVariables.md5(text)
}

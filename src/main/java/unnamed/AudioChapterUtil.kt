package unnamed

/** An audio book's chapter list as the JSON text the mybooks row keeps it in. */
object AudioChapterUtil {
    @JvmStatic
    fun toJson(chapters: List<*>?): String? = chapters?.let { GsonHelper.toJson(it) }
}

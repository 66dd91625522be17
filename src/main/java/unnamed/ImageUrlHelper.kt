package unnamed

/** Image addresses as the screens load them: the server sends full URLs, a missing one is "". */
object ImageUrlHelper {
    @JvmStatic
    fun getImageUrl(path: String?): String = StringResources.resolveImageUrl(path)
}

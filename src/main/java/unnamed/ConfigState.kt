package unnamed

/**
 * The state of one picture gallery on an interactive page: its view, its pictures and the one
 * shown. The gallery screen reads and updates it through GlobalState.cachedState.
 */
class ConfigState(
    val viewName: String,
    val imageNames: List<String>,
    var imageIndex: Int,
    imageSrcPath: String?
) {
    var imageSrcPath: String? = imageSrcPath
        private set

    /** The picture names as the gallery screen takes them, separated by ':'. */
    val fileNameList: String
        get() = imageNames.joinToString(":")

    var imageGalleryIndex: Int = imageIndex
    var imageGalleryUpdated = false

    fun updateImageSrcPath(path: String?) {
        imageSrcPath = path
    }
}

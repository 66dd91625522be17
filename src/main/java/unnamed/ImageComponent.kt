package unnamed

/**
 * One image of a theme: its address, its version on the server and the file it is kept in.
 */
class ImageComponent<T>(
    val value: T?,
    val version: Int,
    val localPath: String,
)

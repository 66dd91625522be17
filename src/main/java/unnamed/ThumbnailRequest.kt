/*
 * Request for a book image, giving its id, edition, thumbnail path and whether the thumbnail or
 * large loader handles it.
 */
package unnamed

class ThumbnailRequest(
    val bookId: Int,
    val edition: Int,
    val bookThumbnailPath: String,
    val imageLoaderType: ImageLoaderType
) {
    abstract class ImageLoaderType {
        object ThumbnailImageLoaderType : ImageLoaderType()
        object LargeImageLoaderType : ImageLoaderType()
    }
}

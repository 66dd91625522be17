/*
 * Two image size choices, each carrying its lowercase text form in data.
 */
package unnamed

enum class ImageSize(val data: String) {
    LARGE("large"),
    SMALL("small");
}

/*
 * Lists two photo sources, each carrying a fixed integer code.
 */
package unnamed

enum class PhotoSourceType(val type : Int){
    OPEN_CAMERA(0),
    OPEN_GALLARY(1)
}

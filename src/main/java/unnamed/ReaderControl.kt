package unnamed

/**
 * Calls used to set a page, brightness or line spacing on a reader and to get the current page.
 */
interface ReaderControl {
    fun setPageIndex(position : Int)
    fun setBrightness(value : Double)
    fun setLineSpacing(value : Int)
    fun getCurrentPage() : Int
}

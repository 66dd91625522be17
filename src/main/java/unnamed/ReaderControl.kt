package unnamed

/**
 * Calls used to set a page, brightness or line spacing on a reader and to get the current page.
 */
interface ReaderControl {
    fun setPageIndex(position : Int)
    fun setBrightness(value : Double)
    fun setLineSpacing(value : Int)
    fun getCurrentPage() : Int
    /** The price picked on the item (0 when none); the buy flow keeps it and shows a promo price beside it. */
    fun getSelectedPrice(): Double = 0.0
    fun setSavedPrice(price: Double) {}
    fun setPromoPrice(price: Double) {}
}

package unnamed

/**
 * Screen orientation the reader uses, as stored in users.orientation.
 */
enum class ReaderStyleMode(val value: Int) {
    AUTO(0),
    PORTRAIT(1),
    LANDSCAPE(2)
}

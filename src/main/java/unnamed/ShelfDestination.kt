/*
 * Maps shelf destinations to integer codes 0 to 5. fromValue scans every entry in order and
 * returns the match; any unmatched code, such as 9, falls back to MY_SHELF.
 */
package unnamed

enum class ShelfDestination(val value: Int) {
    ARCHIVE(0),
    MY_SHELF(1),
    MY_CLOUD(2),
    COLLECTION(3),
    COPY_COLLECTION(4),
    REMOVE(5);

    companion object {

        @JvmStatic
        fun fromValue(value: Int): ShelfDestination {
            for (destination in ShelfDestination.values()) {
                if (value == destination.value) {
                    return destination
                }
            }
            return ShelfDestination.MY_SHELF // EnumがなければMY_SHELFとする
        }
    }
}

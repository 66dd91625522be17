/*
 * Holds a page index with an optional text value and turns it to and from one "index:value"
 * string. parse reads what the collectionName getter builds: the value's ':' and ',' are escaped
 * on the way out and restored on the way in. collectionId is the index and selectedCount is always
 * 1.
 */
package unnamed

class PageCursor(
    val index: Int,
    override val itemCount: Int,
    var encodedValue: String?,
) : CollectionItemViewModel {
    override val collectionId: Int
        get() = index

    // ':' and ',' inside the value are escaped so the result can be split on ':' again
    override var collectionName: String
        get() = if (encodedValue == null) {
            String.format("%d", index)
        } else {
            val encoded =
                encodedValue!!.replace(":", "\\101").replace(",", "\\039")
            String.format("%d:%s", index, encoded)
        }
        set(value) {
            // The given text is stored as the raw value, so the getter afterwards returns it
            // escaped and prefixed with the index.
            encodedValue = value
        }
    override val selectedCount: Int
        get() = 1

    companion object {
        fun parse(str: String, totalCount: Int): PageCursor {
            val parts = str.split(":")
            val numberPart = if (parts.size > 0) {
                try {
                    // A prefix that is not a number gives index 0. For example, "3:a\101b" parses
                    // to index 3 and value "a:b", while "x" gives index 0 and a null value.
                    parts[0].toInt()
                } catch (e: NumberFormatException) {
                    0
                }
            } else {
                0
            }

            val encoded = if (parts.size > 1) {
                parts[1].replace("\\101", ":").replace("\\039", ",")
            } else {
                null
            }

            return PageCursor(numberPart, totalCount, encoded)
        }
    }
}

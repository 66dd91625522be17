/*
 * Maps integer codes to collection types; both lookups fall back to SERIES for any unknown code,
 * such as 7.
 */
package unnamed

enum class CollectionType constructor(val data: Int) {
    SERIES(1), MAGAZINE(2);

    companion object {
        fun fromData(data: Int): CollectionType {
            return values().find { it.data == data } ?: SERIES
        }

        fun fromCode(data: Int): CollectionType = fromData(data)
    }
}

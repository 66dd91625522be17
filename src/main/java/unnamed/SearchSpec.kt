package unnamed

/**
 * A store search by one field: what is matched, which books are kept and how they are ordered
 * (the scanner searches the ISBN it read, newest first).
 */
object SearchSpec {
    enum class Field(val value: String) {
        ISBN("isbn")
    }

    enum class Filter(val value: String) {
        ALL("all")
    }

    enum class SortField(val value: String) {
        DATE("date")
    }

    enum class SortOrder(val value: String) {
        DESC("desc")
    }

    data class Condition(val field: Field, val value: String)

    data class Sort(val field: SortField, val order: SortOrder)
}

/*
 * Maps type strings to migration actions; fromType returns NONE for any string other than the copy
 * or delete type.
 */
package unnamed

enum class MigrationAction(val type: String) {
    COPY_BOOK("copy"), DELETE_BOOK("delete"), NONE("");

    companion object {

        fun fromType(value: String): MigrationAction =
                when (value) {
                    COPY_BOOK.type -> COPY_BOOK
                    DELETE_BOOK.type -> DELETE_BOOK
                    else -> NONE
                }
    }
}

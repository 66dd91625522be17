package unnamed

/**
 * A data class carrying a book id, a series id and a dialog flag. Equality compares all three.
 */
data class RemoveShouldAssignTagEvent(val bookId: Int,val seriesId: Int, val isFromDialogAssign: Boolean = false)

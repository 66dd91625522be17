package unnamed

/** One row of a list dialog: its text, an optional icon, the dialog theme, and whether it is the chosen one. */
class ListDialogItem(
    val title: String,
    val iconResId: Int?,
    val themeResId: Int
) {
    var isSelected: Boolean = false
}

/** Told which row of a list dialog was tapped. */
fun interface ListDialogItemClickListener {
    fun onItemClick(index: Int)
}

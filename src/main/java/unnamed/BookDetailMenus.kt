package unnamed

/** A more-menu entry that opens a dialog of its own rather than acting at once. */
interface DialogMenuItem

/** A screen that can show the dialog of a DialogMenuItem. */
interface MenuDialogView {
    fun showMenuDialog(item: DialogMenuItem)
}

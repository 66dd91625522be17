package unnamed

/**
 * Told when a dialog is dismissed.
 */
interface DialogDismissListener {
    fun onDismiss()
}

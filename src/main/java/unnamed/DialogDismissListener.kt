package unnamed

/**
 * Told when a dialog is dismissed.
 */
interface DialogDismissListener : DismissListener {
    override fun onDismiss()
}

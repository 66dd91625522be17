package unnamed

/**
 * Confirm and cancel outcomes reported back to the caller.
 */
interface ActionCallback {
    fun onConfirm()
    fun onCancel()
}

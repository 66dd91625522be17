/*
 * Builds a ListAdapterHost around a dialog. The given lambda runs on each action, and its Boolean
 * result goes to executeIf with a block that dismisses the dialog. clear dismisses the dialog
 * directly. Nothing is dismissed until setListener has been called.
 */
package unnamed

fun <T: Any> createDialogItem(
    onActionClicked: DialogActionItem<T>.() -> Boolean
): ListAdapterHost<T> {
    return object : ListAdapterHost<T> {
        var listener: BaseDialogFragment? = null
        override fun clear() {
            listener?.dismiss()
        }
        override fun setListener(dialog: BaseDialogFragment) {
            listener = dialog
        }
        override fun setAdapter(itemViewModel: DialogActionItem<T>) {
            onActionClicked(itemViewModel).executeIf {
                listener?.dismiss()
            }
        }
    }
}

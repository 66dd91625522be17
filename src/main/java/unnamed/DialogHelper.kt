/*
 * Implements DialogHost with a dismiss action and a dialog-showing query.
 */
package unnamed

class DialogHelper : DialogHost {
    fun dismiss() {
        throw NullPointerException()
    }

    override fun isDialogShowing(): Boolean {
        throw NullPointerException()
    }
}

package unnamed

/** What a [ListAdapterHost] reports to: the dialog that shows its items (dismissed once an action is done). */
typealias ListAdapterListener = BaseDialogFragment

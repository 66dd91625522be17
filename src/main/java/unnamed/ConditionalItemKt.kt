package unnamed

/** The manage dialog's row [item] when [show] is set, else null (the dialog hides a null row). */
fun conditionalItem(show: Boolean, item: ActionItem): ActionItem? = if (show) item else null

package unnamed

/** The bottom-sheet popup the shelf's dialogs are built with (title, bound layout, action icon). */
typealias PopupDialog = PopupDialog2

package unnamed

/** The bottom-sheet popup the shelf's dialogs are built with (title, bound layout, action icon): the titled dialog whose header DialogBinding binds. */
typealias PopupDialog = TitledDialogFragment

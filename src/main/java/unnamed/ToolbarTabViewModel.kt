package unnamed

/** The app bar model of a tabbed page (the shelf's toolbar): the collapsing app bar's own model. */
typealias ToolbarTabViewModel = AppBarViewModel

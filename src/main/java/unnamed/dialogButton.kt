package unnamed

/** The app-compat action mode, under the name the should-review screen's callbacks take it by. */
typealias dialogButton = androidx.appcompat.view.ActionMode

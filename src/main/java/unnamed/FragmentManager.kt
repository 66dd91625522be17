package unnamed

/** The fragment manager the shelf's popups are shown on. */
typealias FragmentManager = androidx.fragment.app.FragmentManager

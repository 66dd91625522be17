package unnamed

import androidx.fragment.app.FragmentManager

/**
 * What the screens pass to open dialogs and pages in: the fragment manager.
 */
typealias FragmentHost = FragmentManager

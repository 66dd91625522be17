package unnamed

import androidx.fragment.app.Fragment

/** Opens the screens a fragment's list events lead to, through its activity. */
object EventHandler {
    /** Does nothing while the fragment is not attached. */
    @JvmStatic
    fun navigateToBookDetail(fragment: Fragment, data: BookDetailArgs) {
        fragment.activity?.let { Navigator.navigateToBookDetail(it, data) }
    }
}

package unnamed

import androidx.fragment.app.Fragment

/**
 * The empty page shown for a route that names no known page.
 */
class DefaultFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(): DefaultFragment = DefaultFragment()
    }
}

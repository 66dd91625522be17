/*
 * Fragment exposing an AudioBookController through an instance method and a static forwarder that
 * takes the fragment.
 */
package unnamed

import androidx.fragment.app.Fragment

class HostFragment : Fragment() {

    companion object {

        @JvmStatic
        fun getHostViewModel(fragment: HostFragment):AudioBookController {
            return fragment.getViewModel()

        }
    }

    fun getViewModel(): AudioBookController {
        throw NullPointerException()
    }
}

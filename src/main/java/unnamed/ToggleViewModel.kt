/*
 * Holds one Boolean LiveEvent state that starts out true.
 */
package unnamed

class ToggleViewModel : BaseViewModel() {

    val state: LiveEvent<Boolean> = LiveEvent<Boolean>().apply {
        value = true
    }

}

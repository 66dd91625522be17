/*
 * Turns a two-string notification into an UpdateSkippedState sent to the wrapped callback. The key
 * and value are ignored.
 */
package unnamed

class PairIgnoringCallback(
    private val callback: Function1<Any, Unit>,
) : Function2<String, String, Unit> {
    fun onNoUpdate(key: String, value: String) {
        val state = UpdateSkippedState
        callback(state)
    }

    override fun invoke(key: String, value: String) {
        this.onNoUpdate(key, value)
    }
}

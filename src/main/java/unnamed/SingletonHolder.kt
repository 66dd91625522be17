/*
 * Lazily creates one T from the first argument passed, using double-checked locking on this
 * holder.
 */
package unnamed

open class SingletonHolder<out T : Any, in A>(creator: ((A) -> T)) {
    @Suppress("ObjectPropertyName")
    @Volatile
    private var _instance: T? = null
    private var creator: ((A) -> T)? = creator

    fun getInstance(argument: A): T {
        if (_instance != null) return _instance!!
        return synchronized(this) {
            if (_instance == null) {
                // Arguments from later calls are ignored, and creator is cleared after its single
                // use.
                _instance = creator!!(argument)
                creator = null
            }
            _instance!!
        }
    }
}

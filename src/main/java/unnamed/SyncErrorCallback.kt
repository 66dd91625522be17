/*
 * On any error, launches ErrorCallbackDispatch to deliver the list; the message text is ignored.
 */
package unnamed

class SyncErrorCallback(
    val owner: MyBookSyncContinuation,
    val list: ArrayList<Any?>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        CoroutineLauncher.launch(
            DispatcherHolder,
            null, ErrorCallbackDispatch(this, null),
            1,
            null
        )
    }
}

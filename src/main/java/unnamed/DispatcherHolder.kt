package unnamed

object DispatcherHolder : CoroutineLauncher() {
    /**
     * Resolved once, when the object is first accessed.
     */
    override val dispatcher: MainDispatcherBase = MainDispatcherProvider.get()
}

package unnamed

/**
 * One shared dispatcher, created once, is returned for every launch.
 */
object CoroutineDispatchers : CoroutineLauncher() {

    private val sharedDispatcher: TaskDispatcher = DispatcherProvider.create()

    override fun getDispatcher(): TaskDispatcher = sharedDispatcher
}

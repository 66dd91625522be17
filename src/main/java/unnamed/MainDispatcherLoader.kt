package unnamed

/**
 * Resolves the main dispatcher once, using the available factory with the highest load priority,
 * and falls back to an error dispatcher when none can be created.
 */
public object MainDispatcherLoader {

    @JvmField
    val FAST_SERVICE_LOADER_ENABLED = systemProp("kotlinx.coroutines.fast.service.loader", true)

    @JvmField
    val dispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    fun loadMainDispatcher(): MainCoroutineDispatcher {
        // Any throwable raised while finding or creating a factory is caught here, so loading
        // never fails and an error dispatcher is returned instead.
        return try {
            val factories = if (FAST_SERVICE_LOADER_ENABLED) {
                FastServiceLoader.loadMainDispatcherFactory()
            } else {
                MainDispatcherFactories.iterator().asSequence().toList()
            }
            // Only the factory with the highest load priority is tried; an empty list yields null
            // and falls through to the error dispatcher.
            factories.maxByOrNull { it.loadPriority }?.tryCreateDispatcher(factories)
                ?: createErrorDispatcher()
        } catch (e: Throwable) {
            createErrorDispatcher(
                e
            )
        }
    }
}

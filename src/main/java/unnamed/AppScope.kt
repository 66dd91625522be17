package unnamed

/**
 * Work that belongs to the app rather than to a screen, such as a gift code request that must
 * finish after its dialog is gone.
 */
object AppScope : CoroutineLauncher()

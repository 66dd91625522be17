/*
 * Singleton launcher whose scope is created once, at object initialization, and returned on every
 * call.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

object DefaultScope : CoroutineLauncher() {
    private val scope = CoroutineScopeFactory.create()

    override fun provideScope(): CoroutineScope = scope
}

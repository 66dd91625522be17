/*
 * Reports whether a scope's Job is active; a scope without a Job counts as allowed.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

object PolicyUtils {
    fun isAllowedByPolicy(scope: CoroutineScope): Boolean {
        val job = scope.coroutineContext[Job] ?: return true
        return job.isActive
    }
}

/*
 * A callback interface that reports only success or failure, with no payload.
 */
package unnamed

interface SyncCallback {
    fun onSuccess()
    fun onFailure()
}

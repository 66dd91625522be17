/*
 * Callback interface that reports a player's progress as a Double value.
 */
package unnamed

interface ProgressCallback {
    fun onProgressChanged(player: Player, progress: Double)
}

/*
 * Receives a Player's lifecycle events: start, pause, resume, progress and position updates,
 * cancel, completion, and errors with a position and code.
 */
package unnamed

interface ShelfListener {
    fun onStarted(player: Player)
    fun onPaused(player: Player)
    fun onResumed(player: Player)
    fun onProgressChanged(player: Player, percentage: Int)
    fun onPositionChanged(player: Player, position: Int)
    fun onCanceled(player: Player)
    fun onCompleted(player: Player)
    fun onErrorOccurred(player: Player, posI: Int, code: String)
}

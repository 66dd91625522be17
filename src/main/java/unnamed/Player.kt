/*
 * Contract for a controllable task that moves through indexed items. It offers lifecycle and seek
 * controls, separately registered progress, state and error listeners, and queries for its current
 * state, progress and index.
 */
package unnamed

interface Player {

    fun start()
    fun pause()
    fun resume()
    fun reset()
    fun cancel(mayInterrupt: Boolean = false)

    fun setMuted(isMuted: Boolean)
    fun seekTo(index: Int)

    fun addProgressListener(listener: DownloadListener)
    fun removeProgressListener(listener: DownloadListener)

    /**
     * This is the only listener registration that accepts null.
     */
    fun addStateListener(listener: ProgressCallback?)
    fun removeStateListener(listener: ProgressCallback)
    fun addErrorListener(listener: ProgressCallback)
    fun release()

    fun getState(): TaskState
    fun getProgress(): Double
    fun getCurrentIndex(): Int
    fun isPlaying(): Boolean
    fun isPaused(): Boolean
    fun isFinished(): Boolean
    fun isLoading(): Boolean
    fun isReady(): Boolean
    /** Whether the download waits for Wi-Fi (pauses on a metered network). */
    val isWifiOnly: Boolean
}

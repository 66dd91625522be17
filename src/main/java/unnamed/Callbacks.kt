/*
 * Playback lifecycle hooks: play, pause, stop and completion.
 */
package unnamed

interface Callbacks {

    fun onPlay()

    fun onPause()

    fun onStop()

    fun onComplete()
}

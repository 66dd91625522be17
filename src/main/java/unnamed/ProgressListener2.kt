/*
 * A callback that reports progress as one Double and two Ints.
 */
package unnamed

/**
 * Progress listener
 */
interface ProgressListener2 {
    fun onProgress(x: Double, y: Int, z: Int)
}

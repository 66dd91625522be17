/*
 * Lists download states, each paired with a fixed integer id.
 */
package unnamed

enum class DownloadState(val id: Int) {
    PAUSE(0), COPYING(2), FINISH(3), RESUME(4), FAIL(-1)
}

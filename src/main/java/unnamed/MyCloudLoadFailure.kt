/*
 * Outcomes for a failed cloud page load: signed out (Empty), no matches (Loading), or Error.
 */
package unnamed

sealed class MyCloudLoadFailure {
    object Loading : MyCloudLoadFailure()
    class Error(message: String) : MyCloudLoadFailure()
    object Empty : MyCloudLoadFailure()
}

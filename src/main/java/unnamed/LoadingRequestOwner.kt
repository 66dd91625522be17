package unnamed

/**
 * An activity that shows a loading state on behalf of the screens it hosts.
 */
interface LoadingRequestOwner {
    fun onLogoutSuccess(isLoading: Boolean)
}

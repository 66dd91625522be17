package unnamed

sealed class LoadState3 {
    /**
     * Carries the error message to show for an API or network failure.
     */
    data class ApiOrNetworkError(val message: String) : LoadState3()
}

package unnamed

/**
 * Loading has no payload; errors are split into unknown and network cases.
 */
sealed class LoadState2 {
    object Loading : LoadState2()
    sealed class Error : LoadState2() {
        object UnknownError : Error()
        object NetworkError : Error()
    }
}

package unnamed

/**
 * Screen state
 */
sealed class ScreenState2 {
    object Idle : ScreenState2()
    /**
     * The failure states are grouped under one parent, so a single check covers both.
     */
    sealed class Failed() : ScreenState2() {
        object Retryable : Failed()
        object Empty : Failed()
    }
}

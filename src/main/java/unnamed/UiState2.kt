package unnamed

/**
 * Sealed, so a when over it is exhaustive with Empty, Loading and Data.
 */
sealed class UiState2 {
    sealed class Placeholder : UiState2() {
        object Empty : Placeholder()
        object Loading : Placeholder()
    }
    class Data(val value: BookCollection) : UiState2()
}

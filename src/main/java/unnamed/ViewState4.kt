package unnamed

sealed class ViewState4 {
    object Loading : ViewState4()
    /**
     * The message is not stored, so it cannot be read back.
     */
    class Error(message: String) : ViewState4()
    object Empty : ViewState4()
}

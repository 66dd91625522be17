/*
 * Drives a data-bound view through content, loading, error and empty states, and holds a title, a
 * message and a typed code. Each show method sets all four flags so exactly one is true. Every
 * state except error clears the message.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

class LoadStateViewModel {
    val titleText = ObservableField("")
    val messageText = ObservableField("")
    /**
     * The screen starts in the content state, with the same flags showContent sets.
     */
    val isContent = ObservableBoolean(true)
    val isLoading = ObservableBoolean(false)
    val isEmpty = ObservableBoolean(false)
    val isError = ObservableBoolean(false)
    /** What the user typed into the dialog, e.g. a gift code. */
    val code = ObservableField("")

    fun showContent() {
        isLoading.set(false)
        isError.set(false)
        isContent.set(true)
        isEmpty.set(false)
        messageText.set("")
    }

    fun showLoading() {
        isLoading.set(true)
        isError.set(false)
        isContent.set(false)
        isEmpty.set(false)
        messageText.set("")
    }

    fun showError(message: String) {
        messageText.set(message)
        isLoading.set(false)
        isError.set(true)
        isContent.set(false)
        isEmpty.set(false)
        messageText.set(message)
    }

    /** Cancel leaves the loading, error or empty state for the input again. */
    fun cancel() = showContent()

    fun showEmpty() {
        isLoading.set(false)
        isError.set(false)
        isContent.set(false)
        isEmpty.set(true)
        messageText.set("")
    }
}

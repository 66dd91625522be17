/*
 * Sealed set of loading states, each exposing a code, a message and a retry flag. Only IdleState
 * is retryable. CountingState takes its code from the caller, while FixedLimitState fixes it at
 * 100.
 */
package unnamed

import com.belroto.meb.R

sealed class LoadingState {
    abstract val code : Int

    abstract val message: String

    abstract val isRetryable: Boolean

    class IdleState : LoadingState() {
        override val message: String = ""
        override val isRetryable: Boolean = true
        override var code: Int = 0
    }

    class CountingState(
        override val code: Int
    ): LoadingState() {
        override val message: String = ""
        override var isRetryable: Boolean = false
    }

    class FixedLimitState : LoadingState() {
        override val code: Int = 100
        override val message: String = ""
        override var isRetryable: Boolean = false
    }

    class RetryState : LoadingState() {
        /**
         * Resolved once, when the state object is constructed.
         */
        override val message: String = StringResources.getString(R.string.webview_youtube_retry_message)
        override var isRetryable: Boolean = false
        override var code: Int = 0
    }
}

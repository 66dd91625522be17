/*
 * Turns an InflateRequest into an InflateResult, optionally delegating through Chain.proceed.
 */
package unnamed

interface Interceptor {
    fun intercept(chain: Chain): InflateResult

    interface Chain {
        val request: InflateRequest

        fun proceed(request: InflateRequest): InflateResult
    }

    companion object
}

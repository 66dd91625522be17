/*
 * Runs an interceptor list in order: each chain calls the interceptor at its index and hands it a
 * chain for the next index.
 */
package unnamed

internal class InterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    override val request: InflateRequest) : Interceptor.Chain {

    override fun proceed(request: InflateRequest): InflateResult {
        // Going past the last interceptor fails at once instead of returning a result.
        if (index >= interceptors.size) throw AssertionError("no interceptors added to the chain")
        val next = InterceptorChain(interceptors, index + 1, request)
        val interceptor = interceptors[index]
        return interceptor.intercept(next)
    }
}

/*
 * Handles a view-inflation request by building the view with the request's fallback creator and
 * returning it with the same context and attributes. The result's name is the created view's class
 * name, or the requested name if no view was made.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ViewInflaterInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val request = chain.request
        val view = request.fallbackViewCreator.onCreateView(
            request.parent,
            request.name,
            request.context,
            request.attrs
        )
        return InflateResult(
            view = view,
            name = view?.javaClass?.name ?: request.name,
            context = request.context,
            attrs = request.attrs
        )
    }
}

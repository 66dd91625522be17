/*
 * Carries one view-inflation request: name, context, optional attributes and parent, plus a
 * fallback ViewCreatorInterceptor.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View

data class InflateRequest(val name: String,
                          val context: Context,
                          val attrs: AttributeSet? = null,
                          val parent: View? = null,
                          val fallbackViewCreator: ViewCreatorInterceptor)

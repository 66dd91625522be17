/*
 * Hook that receives each view creation request and may return a View, or null.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View

interface ViewCreatorInterceptor {
  fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View?
}

package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** What one inflation gave: the view (null when none was created), its class name, and the context and attributes used. */
data class InflateResult(
    val view: View?,
    val name: String,
    val context: Context,
    val attrs: AttributeSet? = null
)

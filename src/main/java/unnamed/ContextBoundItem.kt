/*
 * Exposes a nullable Context as a never-attached ContextSource, described when debugEnabled.
 */
package unnamed

internal class ContextBoundItem(private val context: Context?) : ContextSource {
    override fun isAttached(): Boolean = false

    override fun toString(): String = if (debugEnabled) context!!.describe("New") else super.toString()

    override fun getContext(): Context? = context
}

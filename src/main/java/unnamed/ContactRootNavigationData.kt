/*
 * Wraps a single SupportCategory so it can be passed as navigation data.
 */
package unnamed

data class ContactRootNavigationData(
    val type: SupportCategory
)

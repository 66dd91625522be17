/*
 * Parses, builds and recognises contact navigation URIs that sit under the contact root URI.
 */
package unnamed

/**
 * Parse - contact root uri
 */
fun parseContactUri(navigationUri: String): ContactRootNavigationData {
    val uri = navigationUri
    val contactRootUri = NavigationUris.contactRootUri()
    val segments = uri.splitSegments(contactRootUri)
    val s = segments.getSegment(0)
    // Only the first segment after the root matters. "notification" selects NOTIFICATION. Any
    // other value, "contact_us" included, gives CONTACT_US.
    return when(s) {
        "contact_us" -> {
            ContactRootNavigationData(type = SupportCategory.CONTACT_US)
        }
        "notification" -> {
            ContactRootNavigationData(type = SupportCategory.NOTIFICATION)
        }
        else -> {
            ContactRootNavigationData(type = SupportCategory.CONTACT_US)
        }
    }
}

fun getContactRootUri(): String {
    val rootUri = NavigationUris.contactRootUri()
    // Builds the root URI with the "contact_us" segment, which parseContactUri maps back to
    // CONTACT_US.
    return buildUri(rootUri, "contact_us")
}

fun String.isContactRootUri(): Boolean {
    val rootUri = NavigationUris.contactRootUri()
    // This is a plain prefix test, so any longer string that begins with the root also matches.
    return (this).startsWith(rootUri)
}

package unnamed

/**
 * Parse a navigation URI for My Shelf and extract refresh/sync flags.
 */
fun parseMyShelfUri(navigationUri: String): ToggleFlags? {
    // Returns null for any URI that does not start with the My Shelf base.
    if (!navigationUri.isMyShelfUri()) return null

    val baseUri = getMyShelfBaseUri()
    val segments = extractSegments(navigationUri, baseUri)
    // The flags are matched by position: "refresh" must be the first segment and "sync" the
    // second.
    return ToggleFlags(
        pui = segments.getSegment(0) == "refresh",
        fp = segments.getSegment(1) == "sync"
    )
}

/**
 * Build the base navigation URI for My Shelf.
 */
fun getMyShelfBaseUri(): String = buildTabNavigationUri(MyShelfTab.ContentState)

/**
 * Build a full navigation URI for My Shelf with the given toggle flags.
 */
fun buildMyShelfUri(refresh: Boolean, sync: Boolean): String {
    // Segments are placed in the order refresh, then sync, so parseMyShelfUri can read them by
    // position.
    val baseUri = getMyShelfBaseUri()
    return buildUri(
        baseUri,
        refresh.ifTrue("refresh"),
        sync.ifTrue("sync")
    )
}

/**
 * Check if the given URI is a My Shelf URI.
 */
fun String.isMyShelfUri(): Boolean = startsWith(getMyShelfBaseUri())

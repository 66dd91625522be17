package unnamed

fun parseTabNavigationUri(navigationUri: String): TabNavigationData? {
    if (navigationUri.isMyShelfRootUri()) {
        val myShelfUri = NavigationUris.myShelfUri()
        val segments = splitSegments(navigationUri, myShelfUri)
        return when (segments.getSegment(0)) {
            "_my_shelf" -> TabNavigationData(ViewState2.ContentState, parseMyShelfUri(navigationUri))
            "_my_cloud" -> TabNavigationData(ViewState2.ErrorState)
            "_collection" -> TabNavigationData(
                ViewState2.EmptyState,
                CollectionNavigator.parseNavigationUri(navigationUri)
            )
            else -> null
        }
    }
    return null
}

fun buildTabNavigationUri(tabType: ViewState2): String {
    val prefix = NavigationUris.myShelfUri()
    val segment = when (tabType) {
        ViewState2.EmptyState -> "_collection"
        ViewState2.ErrorState -> "_my_cloud"
        ViewState2.ContentState -> "_my_shelf"
    }
    return buildUri(prefix, segment)
}

fun String.isMyShelfRootUri(): Boolean {
    return startsWith(NavigationUris.myShelfUri())
}

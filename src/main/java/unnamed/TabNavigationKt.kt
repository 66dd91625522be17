/*
 * Maps my-shelf URIs to and from tab navigation data. The first segment after the my-shelf prefix
 * picks the tab, and for the shelf and collection tabs the full URI is parsed again for their own
 * data.
 */
package unnamed

fun parseTabNavigationUri(navigationUri: String): TabNavigationData? {
    if (navigationUri.isMyShelfRootUri()) {
        val myShelfUri = NavigationUris.myShelfUri()
        val segments = splitSegments(navigationUri, myShelfUri)
        // An unknown segment, or a URI that does not start with the prefix, yields null.
        return when (segments.getSegment(0)) {
            "_my_shelf" -> TabNavigationData(MyShelfTab.ContentState, parseMyShelfUri(navigationUri))
            "_my_cloud" -> TabNavigationData(MyShelfTab.ErrorState)
            "_collection" -> TabNavigationData(
                MyShelfTab.EmptyState,
                CollectionNavigator.parseNavigationUri(navigationUri)
            )
            else -> null
        }
    }
    return null
}

fun buildTabNavigationUri(tabType: MyShelfTab): String {
    val prefix = NavigationUris.myShelfUri()
    val segment = when (tabType) {
        MyShelfTab.EmptyState -> "_collection"
        MyShelfTab.ErrorState -> "_my_cloud"
        MyShelfTab.ContentState -> "_my_shelf"
    }
    return buildUri(prefix, segment)
}

fun String.isMyShelfRootUri(): Boolean {
    return startsWith(NavigationUris.myShelfUri())
}

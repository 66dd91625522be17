package unnamed

/** The shelf's collection tab uri ("_collection" under the shelf root, read back by CollectionNavigator). */
object CollectionNavigationUris {
    /** [navigationKind] and [navigationArgument] as CollectionNavigationData holds them. */
    @JvmStatic
    fun collectionNavigation(navigationKind: Int, navigationArgument: Int?): String =
        buildUri(NavigationUris.myShelfUri(), "_collection", navigationKind.toString(), navigationArgument?.toString())
}

/*
 * Converts collection-tab navigation strings to and from CollectionNavigationData. A string must
 * start with a fixed prefix. The first segment after the prefix is read as an integer kind and the
 * second as an optional integer argument. The parsed data is then used to create a
 * MyShelfFragment.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.myshelf.navigation.model.CollectionNavigationData
import com.belroto.meb.myshelf.view.MyShelfFragment

/**
 * The collection tab's navigation uris.
 */
object CollectionNavigator {

/**
 * The prefix is recomputed on every read. The JvmName keeps this getter from clashing with the
 * explicit getCollectionUriPrefix function.
 */
@get:JvmName("collectionUriPrefixValue")
val collectionUriPrefix: String
    get() = buildTabNavigationUri(MyShelfTab.EmptyState)

fun createFragment(uri: String): Fragment? {
    return parseNavigationUri(uri)?.let { data ->
        MyShelfFragment.newInstance(data)
    }
}

fun parseNavigationUri(navigationUri: String): CollectionNavigationData? {
    val prefix = collectionUriPrefix
    if (!navigationUri.isCollectionUri()) return null

    val segmentSet = splitSegments(navigationUri, prefix)
    // The kind comes from segment 0 via toIntOrNull, and the whole result is null when that yields
    // null. A non-numeric segment 1 only leaves the argument null.
    return parseSegmentAt(segmentSet, 0) { toIntOrNull() }?.let {
        CollectionNavigationData(
            navigationKind = it,
            navigationArgument = parseSegmentAt(segmentSet, 1) { toIntOrNull() }
        )
    }
}

fun buildNavigationUri(tabId: Int, categoryId: Int?): String {
    return buildUri(
        collectionUriPrefix,
        tabId.toString(),
        categoryId?.toString(),
    )
}

/**
 * Without this JvmName the extension would compile to the same JVM signature as
 * isCollectionUri(uri: String).
 */
@JvmName("stringIsCollectionUri")
fun String.isCollectionUri(): Boolean {
    return startsWith(collectionUriPrefix)
}

fun getCollectionUriPrefix(): String = collectionUriPrefix

fun isCollectionUri(uri: String): Boolean = uri.isCollectionUri()
}

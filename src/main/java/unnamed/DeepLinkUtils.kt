/*
 * Builds and parses deep-link uris whose segments are joined by the "&#/#&" separator, with null
 * segments written as the "&BLANK;" marker. buildUri writes such a uri. splitSegments strips a
 * prefix and splits the rest back into pieces. The getSegment and parseSegment helpers turn the
 * marker back into null before mapping a segment.
 */
package unnamed

fun buildUri(host: String, vararg param: String?): String {
    // The separator is also the prefix, so buildUri("h", "a", null) gives "h&#/#&a&#/#&&BLANK;".
    return host + param.joinToString(separator = "&#/#&", prefix = "&#/#&", transform = BlankSegmentMapper::invoke)
}

fun String.getChildUriNavigationData(baseDeepLinkUri: String): String {
    // replace removes every occurrence of the base plus separator, not only a leading one.
    return replace(baseDeepLinkUri + "&#/#&", "")
}

fun startsWithPrefix(uri: String, prefix: String): String {
    return uri.removePrefix(prefix + "&#/#&")
}

fun String.getSegment(): String? {
    return if (this == "&BLANK;") null else this
}

fun List<String>.getSegment(index: Int): String? {
    return getOrNull(index)?.getSegment()
}

fun splitSegments(uri: String, prefix: String, removeBlanks: Boolean = false): List<String> {
    // replace strips every occurrence of prefix, wherever it appears in the uri.
    val uriWithoutBase = uri.replace(prefix, "")
    val segments = uriWithoutBase.split("&#/#&")
    // After the prefix is removed, the rest usually starts with the separator, so the first split
    // piece is empty and is dropped. split always returns at least one element, so segments[0]
    // exists. With removeBlanks, all empty pieces are filtered instead.
    return if (segments[0].isEmpty() && !removeBlanks) {
        segments.toMutableList().apply { removeAt(0) }
    } else {
        segments
    }.let {
        if (removeBlanks) {
            it.filter { segment -> segment.isNotEmpty() }
        } else {
            it
        }
    }
}

inline fun <T> List<String>.parseSegment(index: Int, map: String.() -> T?): T? {
    val segment = getSegment(index) ?: return null
    return segment.parseSegment(map)
}

inline fun <T> String.parseSegment(map: String.() -> T?): T? {
    return getSegment()?.let(map)
}

/** [splitSegments] on this uri. */
@JvmName("splitUriSegments")
fun String.splitSegments(prefix: String, removeBlanks: Boolean = false): List<String> = splitSegments(this, prefix, removeBlanks)

/** [parseSegment] of the segment at index. */
inline fun <T> parseSegmentAt(segments: List<String>, index: Int, map: String.() -> T?): T? = segments.parseSegment(index, map)
